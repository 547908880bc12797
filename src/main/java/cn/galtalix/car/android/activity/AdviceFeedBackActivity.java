package cn.galtalix.car.android.activity;

/**
 * 带图片的意见反馈：与设置页的意见反馈相同，打开客服中心页面（传来的 picker_result 图片不用）
 */
public class AdviceFeedBackActivity extends AdviceFeedBackActivity_New {
}
