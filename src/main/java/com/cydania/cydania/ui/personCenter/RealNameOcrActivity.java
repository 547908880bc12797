/*
 * Shows the driving-licence fields read by OCR from a photo, lets the user correct them, and
 * submits them for verification. initData takes the photo path from the intent extras and starts a
 * scan through RealNameOcrPresenter. OnOcrSuccess and OnOcrFail both store the result bean and
 * fill the form through initUIStyle, marking empty fields in the warning colour. The user may
 * retake the photo, pick vehicle type and dates through presenter dialogs, then submit;
 * checkOcrData validates, and submitInfo hands the data to SubmitEngine on a worker thread. A
 * passed check opens FaceBodyTipActivity, while repeated failures offer a fallback submission that
 * ends in HoldCardVertifyActivity; the shared counters OrcCount and requestFaildCount cap rescans
 * and trigger that fallback.
 */
package com.cydania.cydania.ui.personCenter;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.mvp.presenter.RealNameOcrPresenter;
import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.mvp.view.impl.MvpPictureActivity;
import com.cydania.cydania.base.view.BasePhotoActivity;
import com.cydania.cydania.base.view.dialog.ForceShowDialog;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.DriverIdentityData;
import com.cydania.cydania.model.entity.AliJSZOcrBean;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.login.FaceBodyTipActivity;
import com.cydania.cydania.ui.login.HoldCardVertifyActivity;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.ToastUtils;
import com.jph.takephoto.model.TResult;
import com.umeng.analytics.MobclickAgent;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*********************************
 * @Description: 实名认证-驾照OCR识别界面
 **********************************/
public class RealNameOcrActivity extends BasePhotoActivity implements RealNameOcrPresenter.OnOcrCallback,RealNameOcrPresenter.OnDataChangeListener, SubmitEngine.SubmitCallBack, MvpPictureActivity.OnTakePhotoListener{
    private static final String TAG = RealNameOcrActivity.class.getSimpleName();
    /**
     * Returned by reuseToolbarTitle as the toolbar text; it is not reassigned anywhere in this
     * class.
     */
    String title = "驾驶证信息";
    @Override
    protected String reuseToolbarTitle() {
        return title;
    }

    /**
     * The edit texts and text views are filled by initUIStyle and read back by checkOcrData; the
     * LinearLayout rows serve only as click targets that open the pickers.
     */
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_driver_license_no)
    EditText etDriverLicenseNo;
    @Bind(R.id.et_record_no)
    EditText etRecordNo;
    @Bind(R.id.tv_driver_type)
    TextView tvDriverType;
    @Bind(R.id.tv_certification_date)
    TextView tvCertificationDate;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.ll_certification_date)
    LinearLayout llCertificationDate;
    @Bind(R.id.ll_driver_type)
    LinearLayout llDriverType;
    @Bind(R.id.ll_valid_date)
    LinearLayout llValidDate;
    @Bind(R.id.tv_common_title_right)
    TextView tv_common_title_right;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;


    /**
     * Replaced on each retake; the original path, not the compressed one, is what checkIsEmpty and
     * every submission receive.
     */
    private String imgOriginPath;//驾驶证照原始路径
    private String imgComPressPath;//驾驶证照压缩路径
    //默认是开始时间，如果是结束时间此值为true
    private boolean isChooseEndTime = false;
    /**
     * Built in initData rather than through bindPresenter, so it stays null until initData has
     * run.
     */
    private RealNameOcrPresenter presenter;
    /**
     * Last OCR result, or null when recognition returned none; checkOcrData takes the address from
     * it and checkIsEdit compares the typed numbers against it.
     */
    private AliJSZOcrBean ocrBean;

    /**
     * Read from the intent extras and forwarded unchanged into every SubmitDriverCardOcrSecond
     * call.
     */
    private String cardFrontImg;        //  人脸识别时的身份证正面图片路径
    private String cardBehindImg;       //  人脸识别时的身份证背面图片路径
    /**
     * Counts finished scans, success and failure alike, and a new photo is scanned only while it
     * is below 3. The first scan makes it 1, two retakes raise it to 3, and any photo after that
     * is not recognised.
     */
    private int OrcCount = 0 ;
    @Override
    public int bindLayout() {
        return R.layout.activity_real_name_ocr;
    }

    @Override
    public MvpBasePresenter bindPresenter() {
        // Returns no base presenter; the screen builds its own RealNameOcrPresenter in initData
        // instead.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy so that onEventCome can close this screen
        // while it exists.
        EventBusUtil.register(this);
        // Assigns the bound fields through RealNameOcrActivity$$ViewBinder; every later access to
        // those views depends on this call.
        ButterKnife.bind(this);

        //  获取图片路径
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra is read on its own; a missing bundle leaves all three paths null.
            imgOriginPath = bundle.getString("imgOriginPath");
        }

        if (bundle != null) {
            cardFrontImg = bundle.getString("cardFrontImg");
        }

        if (bundle != null) {
            cardBehindImg = bundle.getString("cardBehindImg");
        }

        mContextView.setBackgroundColor(ColorUtils.getColor(this, R.color.color_whire));
        // Created before the scan below; onClick and the photo callbacks call into it directly.
        presenter = new RealNameOcrPresenter(this);
        //显示重新拍摄
        tv_common_title_right.setVisibility(View.VISIBLE);
        tv_common_title_right.setText("重新拍摄");

        // Without a photo path there is nothing to recognise, so the screen closes at once;
        // otherwise the progress dialog stays up until OnOcrSuccess or OnOcrFail hides it.
        if (!TextUtils.isEmpty(imgOriginPath)) {
            showProgressDialog(false);
            presenter.driverOrcScan_sjb(imgOriginPath,this);
        } else {
            finish();
        }
        // Routes TakePhoto results to onTakeSuccess, onTakeFail and onTakeCancel.
        setTakePhotoListener(this);
    }


    @Override
    public void OnOcrSuccess(AliJSZOcrBean ocrBean) {
        // Both outcome callbacks count toward the OrcCount limit checked before each rescan.
        OrcCount ++ ;
        hideProgressDialog();
        this.ocrBean = ocrBean;
        initUIStyle(ocrBean);
    }

    /**
     * A null bean marks every field with the warning colour and prompt text and shows one failure
     * toast. A present bean fills each non-empty value in the edit colour and marks each empty
     * field on its own. For example, a bean with a name but no archive number shows the name
     * normally, turns the record-number hint to the warning colour and shows the record-number
     * toast.
     */
    private void initUIStyle(AliJSZOcrBean ocrBean) {
        if (ocrBean == null) {
            // For the edit texts only the hint changes, so text typed earlier or filled by a
            // previous scan stays; the three pickers have their text replaced by the prompt.
            etName.setHintTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
            etDriverLicenseNo.setHintTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
            etRecordNo.setHintTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
            tvDriverType.setTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
            tvCertificationDate.setTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
            tvValidDate.setTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
            etName.setHint("请输入");
            etDriverLicenseNo.setHint("请输入");
            etRecordNo.setHint("请输入");
            tvDriverType.setText("请选择");
            tvCertificationDate.setText("请选择");
            tvValidDate.setText("请选择");

            new DialogUtilNoIv().showToastNormal(this, "识别失败，您可重新上传，或者手动输入");
        } else {

            if (TextUtils.isEmpty(ocrBean.getName())) {
                etName.setHintTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
                etName.setHint("请输入");
            } else {

                // The text colour is reset to the edit colour here, undoing any warning colour
                // left by a failed submission.
                etName.setTextColor(ColorUtils.getColor(this, R.color.input_edit_color));
                etName.setText(ocrBean.getName());
            }
            if (TextUtils.isEmpty(ocrBean.getNum())) {
                etDriverLicenseNo.setHintTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
                etDriverLicenseNo.setHint("请输入");
            } else {
                etDriverLicenseNo.setTextColor(ColorUtils.getColor(this, R.color.input_edit_color));
                etDriverLicenseNo.setText(ocrBean.getNum());
            }
            // Only the archive number shows its own toast when missing; the other empty fields are
            // marked by colour alone.
            if (TextUtils.isEmpty(ocrBean.getArchive_no())) {
                etRecordNo.setHintTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
                etRecordNo.setHint("请输入");

                new DialogUtilNoIv().showToastNormal(this, "档案编号未识别出，可手动输入，或者重新上传");
            } else {
                etRecordNo.setTextColor(ColorUtils.getColor(this, R.color.input_edit_color));
                etRecordNo.setText(ocrBean.getArchive_no());
            }
            if (TextUtils.isEmpty(ocrBean.getVehicle_type())) {
                tvDriverType.setTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
                tvDriverType.setText("请选择");
            } else {
                tvDriverType.setTextColor(ColorUtils.getColor(this, R.color.input_edit_color));
                tvDriverType.setText(ocrBean.getVehicle_type());
            }
            if (TextUtils.isEmpty(ocrBean.getStart_date())) {
                tvCertificationDate.setTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
                tvCertificationDate.setText("请选择");
            } else {
                tvCertificationDate.setTextColor(ColorUtils.getColor(this, R.color.input_edit_color));
                tvCertificationDate.setText(ocrBean.getStart_date());
            }
            if (TextUtils.isEmpty(ocrBean.getEnd_date())) {
                tvValidDate.setTextColor(ColorUtils.getColor(this, R.color.input_warn_color));
                tvValidDate.setText("请选择");
            } else {
                tvValidDate.setTextColor(ColorUtils.getColor(this, R.color.input_edit_color));
                tvValidDate.setText(ocrBean.getEnd_date());
            }
        }
    }

    @Override
    public void OnOcrFail(String errorMsg, AliJSZOcrBean ocrBean) {
        // Handled exactly like success; the bean passed with the failure decides what initUIStyle
        // shows, and a null bean gives the all-warning form.
        OrcCount++;
        hideProgressDialog();
        this.ocrBean = ocrBean;
        initUIStyle(ocrBean);
    }

    /**
     * Counts failed verification replies since the last retake.
     */
    private int requestFaildCount = 0;  // 请求识别出错次数

    /**
     * Delivered on the main thread, so finish() runs there; the screen closes only when the
     * event's list names this class's simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent event) {
        if (event == null || event.getClassNameList().isEmpty()) return;
        if (event.getClassNameList().contains(RealNameOcrActivity.class.getSimpleName())) {
            finish();
        }
    }

    /**
     * Single handler for all six clickable views, dispatching on the view id.
     */
    @OnClick({R.id.iv_common_title_left, R.id.tv_common_title_right, R.id.ll_driver_type, R.id.ll_certification_date, R.id.ll_valid_date, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left://返回事件
                finish();
                break;
            case R.id.tv_common_title_right://重新拍摄
                // A retake starts a fresh count, so three more failed checks are needed before the
                // fallback dialog appears.
                requestFaildCount = 0;      // 重置识别次数
                //新照片路径
                String newImgPath = presenter.createImageFile(this);
                CameraActivity.toCameraActivity(this,3,newImgPath);
                break;
            case R.id.ll_driver_type://车型
                presenter.showDriverType(this,this);
                break;
            case R.id.ll_certification_date: //认证日期
                // The flag tells onDateSelectCallback which of the two fields the shared date
                // picker fills.
                isChooseEndTime = false;//此值表示是否选的是结束时间
                presenter.showDate(this,this);
                break;
            case R.id.ll_valid_date: //有效时间
                isChooseEndTime = true;//此值表示是否选的是结束时间
                presenter.showDate(this,this);
                break;
            case R.id.btn_submit://提交事件
                checkOcrData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so its own requests reach onTakeSuccess; the camera
        // branch below handles only request code 17 with result code 18.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        //相机
        if (requestCode == 17 && resultCode == 18) {
            String imgPath = CameraActivity.getImagePath(data);
            if (!TextUtils.isEmpty(imgPath)) {
                // Once OrcCount reaches 3 the image is ignored: neither path is updated and no
                // scan starts, so the form keeps its previous values. Both path fields take the
                // uncompressed camera image.
                if(OrcCount < 3) {
                    imgOriginPath = imgPath;
                    imgComPressPath = imgOriginPath;
                    showProgressDialog(false);
                    presenter.driverOrcScan_sjb(imgPath, this);
                }
            }else {
                new DialogUtil().showToastNormal(this, "拍摄证件照失败！");
            }
        }

    }

    //检查OCR数据是否合法
    private void checkOcrData(){
        // Values are trimmed; picker texts are read as displayed, prompt text included, and left
        // to checkIsEmpty to judge.
        String name = etName.getText().toString().trim();//获取姓名
        String driverLicenseNo = etDriverLicenseNo.getText().toString().trim();//获取证件号码
        String recordNo = etRecordNo.getText().toString().trim();//档案编号
        String driverType = tvDriverType.getText().toString().trim();//车型
        String certificationData = tvCertificationDate.getText().toString().trim();//初次领证日期
        String validData = tvValidDate.getText().toString().trim();//有效期限

        // The address is not on the form; it comes only from the OCR bean and is empty when there
        // is no bean or no address.
        String address = "";
        if (ocrBean!= null) {
            if (TextUtils.isEmpty(ocrBean.getAddr())) {
                address = "";
            } else {
                address = ocrBean.getAddr();
            }
        }

        // Submits only when checkIsEmpty returns false; otherwise nothing more happens in this
        // method.
        if (!presenter.checkIsEmpty(this,name,driverLicenseNo,recordNo,driverType,
                certificationData,validData, imgOriginPath)) {
            //检查OCR是否被编辑
            String isEdit = presenter.checkIsEdit(driverLicenseNo,recordNo,ocrBean);
            submitInfo(name,driverLicenseNo,recordNo,driverType,
                    certificationData,validData,isEdit,address, imgOriginPath);
        }
    }

    private void submitInfo(final String name, final String driverLicenseNo,
                            final String recordNo, final String driverType,
                            final String certificationData, final String validData,
                            final String isEdit, final String address,
                            final String imgOriginPath) {
        // The progress dialog is shown on the main thread before the worker starts; each
        // SubmitEngine callback below hides it.
        showProgressDialog(false);
        // 提交驾驶证信息
        new Thread(){
            @Override
            public void run() {
                super.run();
                submitEngine(name, driverLicenseNo,
                        recordNo, driverType,
                        certificationData,validData,
                        isEdit,address,imgOriginPath);
            }
        }.start();
    }

    /**
     * Success opens FaceBodyTipActivity, a failed check colours the rejected fields and counts the
     * failure, and a system error only shows its message. The engine is final so the fallback
     * dialog can reuse it for its second submission.
     */
    private void submitEngine(final String name, final String driverLicenseNo,
                              final String recordNo, final String driverType,
                              final String certificationData, final String validData,
                              final String isEdit, final String address,
                              final String imgOriginPath) {
        final SubmitEngine submitEngine = new SubmitEngine(this,5);
        submitEngine.setSubmitCallBackLinstener(this);
        submitEngine.SubmitDriverCardOcrSecond(name, driverLicenseNo,
                recordNo, driverType,
                certificationData, validData,
                isEdit, imgOriginPath, address,
                cardFrontImg, cardBehindImg, new SubmitEngine.OnSubmitSecondListener() {
                    @Override
                    public void onSubmitSecondSuccess() {
                        hideProgressDialog();
                        etName.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                        etDriverLicenseNo.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                        etRecordNo.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                        tvDriverType.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                        tvCertificationDate.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                        tvValidDate.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));

                        // Posts a finish event naming FaceBodyTipActivity, then starts that screen
                        // with the name and licence number read from the form and closes this one.
                        EventBusUtil.sendEvent(new ActivityFinishEvent(FaceBodyTipActivity.class.getSimpleName()));
                        Bundle b = new Bundle();
                        b.putString("name",etName.getText().toString().trim());
                        b.putString("driverlicencenum",etDriverLicenseNo.getText().toString().trim());
                        startMyActivity(FaceBodyTipActivity.class,b);
                        //已经识别信息正确即认证完成
                        finish();
                    }

                    @Override
                    public void onSubmitSecondFail(DriverIdentityData result) {
                        hideProgressDialog();
                        new DialogUtil().showToastNormal(RealNameOcrActivity.this,""+result.getErrmsg());
                        // Colours only when the reply carries data with at least one non-empty
                        // field. A non-empty name, file number or car number marks that field in
                        // the warning colour and an empty one in the edit colour; data with only
                        // fileNo set turns the record number to warning and leaves name and
                        // licence number normal. The licence number follows getCarNo.
                        if (result.getData() != null) {
                            DriverIdentityData.DriverIdentityBean driverIdentityBean = result.getData();
                            if (!TextUtils.isEmpty(driverIdentityBean.getName()) || !TextUtils.isEmpty(driverIdentityBean.getFileNo()) || !TextUtils.isEmpty(driverIdentityBean.getCarNo())) {
                                etName.setTextColor(TextUtils.isEmpty(driverIdentityBean.getName()) ? ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color) : ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_warn_color));
                                etDriverLicenseNo.setTextColor(TextUtils.isEmpty(driverIdentityBean.getCarNo()) ? ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color) : ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_warn_color));
                                etRecordNo.setTextColor(TextUtils.isEmpty(driverIdentityBean.getFileNo()) ? ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color) : ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_warn_color));

                                // The three picker fields never receive a warning colour from a
                                // rejected check.
                                tvDriverType.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                                tvCertificationDate.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                                tvValidDate.setTextColor(ColorUtils.getColor(RealNameOcrActivity.this, R.color.input_edit_color));
                            }
                        }

                        // Failures raise the count 1, 2, 3, and 3 > 2 opens the dialog; each later
                        // failure without a retake opens it again.
                        requestFaildCount++;
                        if(requestFaildCount > 2){
                            ForceShowDialog forceShowDialog = new ForceShowDialog().setMyTitle("校验失败")
                                    .setMyMessage("驾驶证核查失败，可拍手持身份证照完成身份认证。")
                                    .setMySubmitText("继续认证")
                                    .setSubmitClickListener(new ForceShowDialog.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick(View v, final DialogFragment dialog) {
                                            showProgressDialog(false);
                                            // Resubmits the same values with isEdit set to "2"
                                            // instead of the computed value, reusing the same
                                            // engine.
                                            submitEngine.SubmitDriverCardOcrSecond(name,driverLicenseNo,recordNo,driverType,
                                                    certificationData,validData,"2",
                                                    imgOriginPath, address,
                                                    cardFrontImg, cardBehindImg, new SubmitEngine.OnSubmitSecondListener() {
                                                // Success and a failed check both lead to
                                                // HoldCardVertifyActivity and close this screen;
                                                // only a system error keeps the user here with a
                                                // retry hint.
                                                @Override
                                                public void onSubmitSecondSuccess() {
                                                    hideProgressDialog();
                                                    dialog.dismiss();
                                                    startMyActivity(HoldCardVertifyActivity.class);
                                                    //结束当前界面
                                                    finish();
                                                }

                                                @Override
                                                public void onSubmitSecondFail(DriverIdentityData result) {
                                                    hideProgressDialog();
                                                    dialog.dismiss();
                                                    startMyActivity(HoldCardVertifyActivity.class);

                                                    //结束当前界面
                                                    finish();
                                                }

                                                @Override
                                                public void onSystemFail(String error) {
                                                    hideProgressDialog();
                                                    dialog.dismiss();
                                                    ToastUtils.show(RealNameOcrActivity.this, "请重试");
                                                }
                                            });
                                        }
                                    });
                            // Non-cancelable, so back or an outside tap does not dismiss it; only
                            // the confirm action continues.
                            forceShowDialog.setCancelable(false);
                            forceShowDialog.show(getFragmentManager(), ForceShowDialog.class.getSimpleName());
                        }
                    }

                    @Override
                    public void onSystemFail(String error) {
                        // A system error neither counts toward requestFaildCount nor changes any
                        // field colour.
                        hideProgressDialog();
                        new DialogUtilNoIv().showToastNormal(RealNameOcrActivity.this,error);
                    }
                });
    }

    /**
     * 选择了车型
     * @param string
     */
    @Override
    public void onDriverTypeSelectCallback(String string) {
            // The picked value is written as-is; its colour stays as initUIStyle or the last
            // failed check set it.
            tvDriverType.setText(string);
    }

    /**
     * 日期选择 ，结束时间 和 初次领证日期
     * @param string
     */
    @Override
    public void onDateSelectCallback(String string) {
        if(isChooseEndTime){
            tvValidDate.setText(string);
        }else {
            tvCertificationDate.setText(string);
        }
    }

    /**
     * 认证成功
     */
    @Override
    public void OnSubmitSuccess() {
    }

    /**
     * 认证失败
     * @param err
     */
    @Override
    public void OnSubmitFailed(String err) {
        hideProgressDialog();
        if(!TextUtils.isEmpty(err)){
            new DialogUtil().showToastNormal(this,err);
        }
    }

    /**
     * 拍照成功回调
     * @param result
     */
    @Override
    public void onTakeSuccess(TResult result) {
        // Both the compressed and original paths must be present; they are updated even when the
        // OrcCount limit stops the scan, unlike the camera branch of onActivityResult. The
        // compressed image is the one sent for recognition.
        if (result != null && !TextUtils.isEmpty(result.getImage().getCompressPath()) && !TextUtils.isEmpty(result.getImage().getOriginalPath())){
            imgComPressPath = result.getImage().getCompressPath();
            imgOriginPath = result.getImage().getOriginalPath();
            if(OrcCount < 3) {
                showProgressDialog(false);
                presenter.driverOrcScan_sjb(imgComPressPath, this);
            }
        }

    }
    @Override
    public void onTakeFail(TResult result, String msg) {

    }

    @Override
    public void onTakeCancel() {
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the analytics library pairs
        // the start and end.
        MobclickAgent.onPageStart("驾驶证OCR扫描结果界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("驾驶证OCR扫描结果界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the event subscription dropped before the base class tears down;
        // the progress dialog is hidden so it does not outlive the activity.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
        hideProgressDialog();
        super.onDestroy();
    }
}
