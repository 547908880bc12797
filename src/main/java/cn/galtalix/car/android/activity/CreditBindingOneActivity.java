/*
 * Holds the static list of open card-binding screens so the final step can finish them all
 * together.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用认证添加银行卡第一步。这一步的页面不在本版本中，这里只有认证流程各步共用的页面列表：
 * 流程完成时一起关闭
 */
public class CreditBindingOneActivity extends BaseActivity {

    public static List<Activity> activities = new ArrayList<>();
}
