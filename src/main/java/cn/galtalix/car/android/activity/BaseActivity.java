/*
 * Base for the older screens. It keeps both contexts and wires the title bar back button whenever
 * a layout is set. It manages a single loading dialog and gives every request callback a default
 * that dismisses the dialog and toasts failures or server messages. Back presses and the back
 * button both go through onBack, so a subclass changes how the screen is left in one place.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.view.LoadingDialog;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 旧版页面的基类：标题栏（txt_title、返回键 img_title_back）、加载框、请求回调的默认处理
 */
public class BaseActivity extends AppCompatActivity implements ResponseCallback {

    protected Context context;
    protected Context appContext;
    /**
     * At most one dialog is referenced at a time; showLoading dismisses the previous one before
     * replacing it.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appContext = getApplicationContext();
    }

    @Override
    public void onContentChanged() {
        // Runs after each setContentView, so the back button is wired for whatever layout a
        // subclass sets; layouts without img_title_back are skipped.
        super.onContentChanged();
        View back = findViewById(R.id.img_title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 返回：关闭页面
     */
    void onBack() {
        finish();
    }

    /**
     * 支付结果（PayHelper 交来）按支付页返回的形式（REQUEST_CODE_PAYMENT、pay_result）交给 onActivityResult
     */
    public void onPayResult(Intent data) {
        // Replays a payment result as if the payment screen had returned RESULT_OK, so subclasses
        // handle both paths in one onActivityResult.
        onActivityResult(AllPaymentUtils.REQUEST_CODE_PAYMENT, RESULT_OK, data);
    }

    public void setTitle2(Activity activity, int titleRes) {
        setTitle3(activity, activity.getString(titleRes));
    }

    public void setTitle3(Activity activity, String title) {
        // Looks the view up in the given activity, not necessarily this one; a layout without
        // txt_title leaves the title unchanged.
        TextView titleView = (TextView) activity.findViewById(R.id.txt_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void showLoading(String message) {
        dismissLoading();
        loadingDialog = new LoadingDialog(this, message);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so a visible dialog does not outlive its window.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public boolean onStart2(Object tag) {
        return false;
    }

    @Override
    public boolean onLoading(Object tag, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onSuccess(Object tag, Object result) {
        dismissLoading();
        return false;
    }

    /**
     * 网络错误：提示网络不可用
     */
    @Override
    public boolean onFailure(Object tag, HttpException e, String msg) {
        dismissLoading();
        showMessage(getString(R.string.network_ungelivable));
        return false;
    }

    /**
     * 服务端拒绝：提示服务端给的文字
     */
    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        dismissLoading();
        // An empty or null server message shows nothing; the dialog is still dismissed.
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
        return false;
    }

    @Override
    public boolean onCancel2(Object tag) {
        return false;
    }
}
