/*
 * Runs a face check. initData registers for events, reads the name and licence number and shows a
 * prompt, and the button starts liveness detection through CDPDataApi. A RESULT_OK return loads
 * the captured bitmap, turns it into a file and uploads it through SubmitEngine; any other result
 * shows a message. SubmitEngine reports the comparison and then a driver-info query, and
 * mFacePassed links the two so only a passed comparison reaches the success dialog, which finishes
 * the page on dismiss. Each failed comparison opens FaceCheckErrorDialog with the running count,
 * whose actions retry, open RealNameActivity or open HoldCardVertifyActivity.
 */
package com.cydania.cydania.ui.login;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.FaceVertifyBean;
import com.cydania.cydania.model.entity.DriverInfoEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.FaceCheckErrorDialog;
import com.cydania.cydania.ui.dialog.NormalDialog;
import com.cydania.cydania.ui.personCenter.RealNameActivity;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SubmitEngine;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.util.ImageUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

/**
 * 人脸识别提示页：说明注意事项，启动活体检测，上传人脸照做人脸比对
 * extras："name" 姓名、"driverlicencenum" 驾照号（驾驶证OCR提交后传入），"dirState"（个人信息/首页提示传入 "1"）。
 * 比对失败时弹 FaceCheckErrorDialog：第一次可重试或修改身份信息，第二次起改为上传手持身份证照。
 */
public class FaceBodyTipActivity extends BaseActivity implements SubmitEngine.SubmitCallBack,
        SubmitEngine.OnFaceSubmitListener, SubmitEngine.OnFaceCheckSubmitListener,
        FaceCheckErrorDialog.OnFaceCheckDialogListener {

    /**
     * personVerify 的认证类型：人脸识别
     */
    public static final String VERIFY_TYPE_FACE = "1";

    private TextView tvFaceName;

    /**
     * Both fall back to "" when there are no extras and are forwarded unchanged to the failure
     * dialog.
     */
    private String mName;
    private String mDriverLicenceNum;
    /**
     * 人脸比对失败次数，决定失败弹窗的样式
     */
    private int mFailCount = 0;
    /**
     * 比对通过后等驾驶证信息查询返回再结束
     */
    private boolean mFacePassed = false;
    /**
     * Kept so onDestroy can close the success dialog if it is still showing.
     */
    private NormalDialog mDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_face_body_tip;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "人脸识别";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it ActivityFinishEvent never arrives
        // here.
        EventBusUtil.register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mName = bundle.getString("name", "");
            mDriverLicenceNum = bundle.getString("driverlicencenum", "");
        } else {
            mName = "";
            mDriverLicenceNum = "";
        }
        tvFaceName = (TextView) findViewById(R.id.tv_face_name);
        // An empty name gives the generic prompt; otherwise the name is inserted between the fixed
        // phrases.
        tvFaceName.setText(TextUtils.isEmpty(mName) ? "请本人进行人脸识别" : "请 " + mName + " 本人进行人脸识别");
        findViewById(R.id.btn_start_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFaceCheck();
            }
        });
    }

    /**
     * 启动活体检测，结果回到 onActivityResult
     */
    private void startFaceCheck() {
        CDPDataApi.getInstance().startInteractiveActivity(this, getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 检测页把人脸图存在固定位置，由 IntentUtils 读回
            Bitmap bitmap = IntentUtils.getBimmapFromPath();
            // A missing picture ends the attempt with a toast and is not counted as a failed
            // comparison.
            if (bitmap == null) {
                new DialogUtil().showToastNormal(this, "未捕获到完整人脸照，请重试");
                return;
            }
            // The path of the File returned by getOcrFile is what gets uploaded.
            File faceFile = ImageUtils.getOcrFile(bitmap);
            submitFace(faceFile.getPath());
        } else {
            showErrorMessage(resultCode);
        }
    }

    private void submitFace(String path) {
        showProgressDialog(false);
        // Cleared before every upload so a pass from an earlier round cannot finish a later one.
        mFacePassed = false;
        SubmitEngine submitEngine = new SubmitEngine(this, 6);
        // All three listeners are set before SubmitFaceVerify so none of its callbacks are missed.
        submitEngine.setSubmitCallBackLinstener(this);
        submitEngine.setFaceCheckSubmitListener(this);
        submitEngine.SubmitFaceVerify(path, VERIFY_TYPE_FACE, this);
    }

    /**
     * code "0" 为比对通过，之后 SubmitEngine 自动查询驾驶证信息；其他为比对不通过
     */
    @Override
    public void onFaceSubmitSuccessListener(FaceVertifyBean faceVertifyBean) {
        // On a pass the progress dialog stays up; it is hidden in the query callbacks that follow.
        if (faceVertifyBean != null && "0".equals(faceVertifyBean.getCode())) {
            mFacePassed = true;
        } else {
            hideProgressDialog();
            if (faceVertifyBean != null && !TextUtils.isEmpty(faceVertifyBean.getMsg())) {
                new DialogUtil().showToastNormal(this, faceVertifyBean.getMsg());
            }
            // Every rejected comparison, whether it comes from the result code or a transport
            // failure, goes through onFaceCheckFail and raises the count.
            onFaceCheckFail();
        }
    }

    @Override
    public void onFaceSubmitFailListener(String msg) {
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, msg);
        onFaceCheckFail();
    }

    @Override
    public void OnQueryResultSuccess(DriverInfoEntity driverInfoEntity) {
        // 失败后也会查询一次，只有比对通过才结束
        if (mFacePassed) {
            hideProgressDialog();
            faceCheckSuccess();
        }
    }

    @Override
    public void OnQueryResultFail(String msg) {
        if (mFacePassed) {
            hideProgressDialog();
            faceCheckSuccess();
        }
    }

    @Override
    public void OnSubmitSuccess() {
    }

    /**
     * 人脸照上传失败
     */
    @Override
    public void OnSubmitFailed(String msg) {
        // An upload failure only hides the progress dialog and shows a toast; it does not count as
        // a failed comparison.
        hideProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            new DialogUtil().showToastNormal(this, msg);
        }
    }

    private void faceCheckSuccess() {
        // Cleared at once so a second query callback cannot open a second success dialog.
        mFacePassed = false;
        mDialog = new NormalDialog()
                .setStyle(NormalDialog.DIALOG_STYLE.SUCCESS)
                .setTitle("认证成功")
                .setMessage("人脸识别已通过，身份认证完成。")
                .setSubmit("我知道了")
                .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                    @Override
                    public void onDismissCallback() {
                        // Closing the success dialog is the only path that finishes the page after
                        // a pass.
                        mDialog.dismiss();
                        finish();
                    }
                });
        mDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
    }

    private void onFaceCheckFail() {
        // Never reset within this activity, so retries keep counting: the first failure passes 1
        // and the second passes 2.
        mFailCount++;
        FaceCheckErrorDialog dialog = new FaceCheckErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("count", mFailCount);
        bundle.putString("name", mName);
        bundle.putString("driverlicencenum", mDriverLicenceNum);
        dialog.setArguments(bundle);
        dialog.setOnFaceCheckDialogListener(this);
        // This dialog goes through getFragmentManager, while the success dialog uses
        // getSupportFragmentManager.
        dialog.show(getFragmentManager(), FaceCheckErrorDialog.class.getSimpleName());
    }

    @Override
    public void onRetry(View view) {
        // Retrying starts detection again and keeps mFailCount, so the next failure shows the next
        // stage of the dialog.
        startFaceCheck();
    }

    /**
     * 修改身份信息：重新拍驾驶证
     */
    @Override
    public void onRestartUploadDriver(View view) {
        startActivity(new Intent(this, RealNameActivity.class));
        // Finishing here means going back from the new page does not return to this one;
        // uploadHoldImg does the same.
        finish();
    }

    @Override
    public void uploadHoldImg(View view) {
        startActivity(new Intent(this, HoldCardVertifyActivity.class));
        finish();
    }

    /**
     * 活体检测未成功时的提示
     */
    private void showErrorMessage(int resultCode) {
        int messageId;
        // Result codes other than RESULT_OK are mapped to string resources; any code not listed
        // falls back to txt_error_action_fail.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                messageId = R.string.txt_error_canceled;
                break;
            case 2:
                messageId = R.string.txt_error_permission;
                break;
            case 3:
                messageId = R.string.txt_error_camera;
                break;
            case 9:
                messageId = R.string.txt_error_timeout;
                break;
            default:
                messageId = R.string.txt_error_action_fail;
                break;
        }
        new DialogUtil().showToastNormal(this, getString(messageId));
    }

    /**
     * 驾驶证OCR重新提交前会发送关闭本页的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent event) {
        // Only an event whose class-name list contains this class's simple name closes the page;
        // all other events are ignored.
        if (event != null && event.getClassNameList().contains(FaceBodyTipActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("人脸识别提示界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人脸识别提示界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        // The success dialog is dismissed only while resumed, and the reference is dropped in
        // either case.
        if (mDialog != null && mDialog.isResumed()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
