/*
 * Runs a face liveness check and submits the captured face photo for identity verification,
 * opening ModifyPhoneActivity once it passes. The submit button starts the CDPDataApi interactive
 * activity. A captured image comes back either through onActivityResult as a bitmap, which is
 * written to a file first, or through a FaceIdentityEvent on EventBus that carries a file path.
 * Both routes go to submitInfo, which shows a progress dialog and runs SubmitEngine on a new
 * thread; its callbacks hide the dialog and then either navigate or show a toast. Registering with
 * EventBus in initData is paired with unregistering in onDestroy.
 */
package com.cydania.cydania.ui.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.view.BaseActivity;
import com.cydania.cydania.model.FaceVertifyBean;
import com.cydania.cydania.model.entity.FaceIdentityEvent;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.login.ModifyPhoneActivity;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.log.GCLogger;

import java.io.File;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.Constant;
import library.cdpdata.com.cdplibrary.util.ImageUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息审核
 */
public class CheckAccountPermissionActivity extends BaseActivity implements SubmitEngine.SubmitCallBack, SubmitEngine.OnFaceSubmitListener {
    private static final String TAG=CheckAccountPermissionActivity.class.getSimpleName();

    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_return_iv)
    ImageView toolbarReturnIv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    //活体的bitmap
    private Bitmap mActiveBitmap;

    @Override
    protected int bindLayout() {
        return R.layout.activity_check_account_permission;
    }

    @Override
    public MvpBasePresenter bindPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here so onEventCome can receive FaceIdentityEvent; onDestroy undoes this
        // before the activity goes away.
        EventBusUtil.register(this);

        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarRightIv.setImageResource(R.mipmap.icon_holdcardvertify_callimg);

        // The user check against the SDK runs only when the library's key or secret is still
        // empty. Its result is only logged, so the screen goes on whether it succeeds or fails.
        if (TextUtils.isEmpty(Constant.APIKEY) || TextUtils.isEmpty(Constant.APISECRET)) {
            CDPDataApi.getInstance().checkUser(App.getApplication(), com.cydania.cydania.utils.Constant.SJB_PERSON_KEY, new CallBackListener() {
                @Override
                public void onSuccess(String result) {
                    GCLogger.debug("数据宝 onSuccess:" + result);

                }
                @Override
                public void onFailure(String message) {
                    GCLogger.error("数据宝 onFailure:" + message);
                }
            });
        }
    }

    /**
     * One handler serves all three clickable views and picks the action by view id; any other id
     * falls to the empty default.
     */
    @OnClick({R.id.btn_submit, R.id.toolbar_return_iv, R.id.toolbar_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // This only launches the liveness screen; the captured image comes back later
                // through onActivityResult or onEventCome.
                CDPDataApi.getInstance().startInteractiveActivity(CheckAccountPermissionActivity.this, getApplicationContext());

                break;
            case R.id.toolbar_return_iv:
                finish();
                break;
            case R.id.toolbar_right_iv:
                DialogUtil.showCallHotLine(this);
                break;
            default:
                break;

        }

    }

    /**
     * Delivered on the main thread, so the toast and the progress dialog in submitInfo can be
     * shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(FaceIdentityEvent faceIdentityEvent) {
        if (faceIdentityEvent != null) {

            // An event with an empty path means no usable face photo was caught, so the user is
            // asked to retry and nothing is submitted.
            if (!TextUtils.isEmpty(faceIdentityEvent.getBestImagePath())) {
                submitInfo(faceIdentityEvent.getBestImagePath());
            } else {
                new DialogUtilNoIv().showToastNormal(this, "未捕获到完整人脸照，请重试");
            }

        }
    }

    /**
     * Shows the progress dialog first; every failure and success callback below hides it again, so
     * it stays up until SubmitEngine reports back.
     */
    private void submitInfo(String bestImagePath) {
        showProgressDialog(false);

        // Submission runs on a new plain thread, so SubmitEngine's network and file work stays off
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitEngine(bestImagePath);
            }
        }).start();
    }


    private void submitEngine(String picUrl) {
        // A fresh engine is built for each submission, and this activity is registered both as its
        // submit callback and as its face-result listener.
        SubmitEngine submitEngine = new SubmitEngine(CheckAccountPermissionActivity.this, 8);
        submitEngine.setSubmitCallBackLinstener(this);
        submitEngine.SubmitIdentityVerify(picUrl, CheckAccountPermissionActivity.this);

    }

    /**
     * Left empty, so the outcome of a successful submit is handled only through
     * onFaceSubmitSuccessListener.
     */
    @Override
    public void OnSubmitSuccess() {

    }

    //提交失败，做通知提示
    @Override
    public void OnSubmitFailed(String errorid) {
        // Hides the dialog even when errorid is empty, in which case no toast is shown.
        hideProgressDialog();
        if (!TextUtils.isEmpty(errorid)) {
            new DialogUtil().showToastNormal(this, errorid);
        }
    }

    @Override
    public void onFaceSubmitSuccessListener(FaceVertifyBean faceVertifyBean) {
        hideProgressDialog();
        //成功
        if (faceVertifyBean!=null&&!"0".equals(faceVertifyBean.getCode())){
            startMyActivity(ModifyPhoneActivity.class);
            finish();
        }else {
            // A null bean has no message to show, so the fixed failure text is used.
            if (faceVertifyBean==null){
                new DialogUtil().showToastNormal(this, "认证失败");
            }else { new DialogUtil().showToastNormal(this, TextUtils.isEmpty(faceVertifyBean.getMsg())?"认证失败":faceVertifyBean.getMsg());

            }

        }

    }

    @Override
    public void onFaceSubmitFailListener(String err) {
        // Shows err as it is, with no empty check, unlike OnSubmitFailed.
        hideProgressDialog();
        //提示失败
        new DialogUtil().showToastNormal(this, err);

    }



    @Override
    protected void onDestroy() {
        // Unregisters before the parent teardown so no event is delivered to a destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

   //人脸识别返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 结果码
        if (resultCode == Activity.RESULT_OK) {

            // On success the bitmap comes from IntentUtils rather than from the returned Intent,
            // so data is not read on this path.
            Bitmap bitmap = IntentUtils.getBimmapFromPath();
            renderPhoto(bitmap);

        } else {
            showErrorMessage(resultCode);
        }

    }

    /**
     * Keeps the bitmap in mActiveBitmap, writes it to a file through ImageUtils and submits that
     * file's path, joining the same submitInfo path as the EventBus route.
     */
    private void renderPhoto(Bitmap bitmap) {
        mActiveBitmap = bitmap;
        File faceFile = ImageUtils.getOcrFile(bitmap);
        submitInfo(faceFile.getPath());
    }

    // 将活体检测SDK返回的结果码映射为提示文字
    private void showErrorMessage(int resultCode) {
        // -1 marks "no message". Result codes with no case here, such as 1, 13, 15 and 21, keep
        // -1, and no toast is shown for them.
        int messageId = -1;
        switch (resultCode) {
            case 0:
                messageId = R.string.txt_error_canceled;
                break;
            case 2:
                messageId = R.string.txt_error_permission;
                break;
            case 3:
                messageId = R.string.txt_error_camera;
                break;
            case 4:
                messageId = R.string.txt_error_license_not_found;
                break;
            case 5:
                messageId = R.string.txt_error_state;
                break;
            case 6:
                messageId = R.string.txt_error_license_expire;
                break;
            case 7:
                messageId = R.string.txt_error_license_package_name;
                break;
            // Three result codes share one license message.
            case 8:
            case 17:
            case 18:
                messageId = R.string.txt_error_license;
                break;
            case 9:
                messageId = R.string.txt_error_timeout;
                break;
            case 10:
                messageId = R.string.txt_error_model;
                break;
            case 11:
                messageId = R.string.txt_error_model_not_found;
                break;
            case 12:
                messageId = R.string.error_api_key_secret;
                break;
            case 14:
                messageId = R.string.error_server;
                break;
            case 16:
                messageId = R.string.txt_error_action_over;
                break;
            case 19:
                messageId = R.string.txt_error_face_cover_detecting;
                break;
            case 20:
                messageId = R.string.txt_error_server_timeout;
                break;
            case 22:
                messageId = R.string.invalid_arguments;
                break;
            case 23:
                messageId = R.string.txt_error_action_fail;
                break;
            default:
                break;
        }
        // Any matched case sets a real string resource id, so only a code without a case skips the
        // toast.
        if (messageId > -1) {
            ToastUtils.show(this, getResources().getString(messageId));
        }
    }

}
