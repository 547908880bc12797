/*
 * Lets a user report a problem with a car by picking question types from one grid, describing it,
 * giving a plate number and attaching up to four photos, then sends it all through SubmitEngine.
 * initData registers for events, builds both grids and reads the order and plate from the intent.
 * Photos flow through a marker slot in imgPath: tapping it opens PhotoOperateDialog, whose
 * onTakePhoto/onGallery record the slot and launch TakePhoto. takeSuccess then puts the file path
 * in that slot, and checkImage re-appends the marker and updates the count. On a successful
 * submit, the order id is cached and the screen closes after one second through a static handler
 * that onDestroy clears.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ImageShowAdapter;
import com.cydania.cydania.adapter.QuestionTypeAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.CarQuestionBean;
import com.cydania.cydania.model.EvcCarBean;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.EvcLicenseDialog;
import com.cydania.cydania.ui.dialog.PhotoOperateDialog;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.TextInputTiuls;
import com.cydania.cydania.viewmodel.CarBreakdownViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarBreakdownActivity extends BaseActivity implements ImageShowAdapter.OnImageClickListener, InvokeListener, TakePhoto.TakeResultListener, PhotoOperateDialog.OnPhotoOperaListener {
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.gridview_question_type)
    GridView gridviewQuestionType;
    @Bind(R.id.gridview_picture)
    GridView gridviewPicture;
    @Bind(R.id.et_question_desc)
    EditText etQuestionDesc;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.et_car_number)
    EditText etCarNumber;
    @Bind(R.id.tv_picture_number)
    TextView tvPictureNumber;
    /**
     * questionType and questionCode are parallel arrays paired by index in initQuestionData; they
     * must stay the same length, or the loop there reads past the end of questionCode.
     */
    private String[] questionType = {"车身刮蹭", "轮胎问题", "车辆不卫生", "门窗灯未关", "无法启动", "车辆违停", "无法还车", "物品遗失", "其它"};
    /**
     * The last label pairs with code "99", not "9", so codes are not simply positions plus one.
     */
    private String[] questionCode = {"1", "2", "3", "4", "5","6","7","8","99"};
    private QuestionTypeAdapter questionTypeAdapter;
    private ImageShowAdapter imageShowAdapter;
    /**
     * Photo paths shown in the picture grid, plus at most one defaultImg marker that checkImage
     * only ever appends at the end.
     */
    private List<String> imgPath = new ArrayList<>();
    private List<CarQuestionBean> questionBeanList = new ArrayList<>();
    // Marker entry for the "add picture" slot in the image grid
    private String defaultImg = "2131623945";
    /**
     * Sent unchanged with every submission; nothing on this screen reassigns it.
     */
    private String proType = "1";
    private String orderCode = "";
    /**
     * Holds the first character of the EVCLicense extra, shown in tvProvince; evcNumber holds the
     * rest.
     */
    private String evcShenhghui = "";
    private String orderId = "";
    private String evcNumber = "";
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Slot index recorded by onTakePhoto/onGallery and read by takeSuccess to decide which entry
     * the new photo replaces.
     */
    private int mCurrentPosition;
    private CarBreakdownViewModel carBreakdownViewModel;

    @Override
    protected String reuseToolbarTitle() {
        return "检查车辆";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; onEventBusCome only receives
        // events while registered.
        EventBusUtil.register(this);
        ivCommonTitleLeft.setImageResource(R.mipmap.icon_theme_close);
        ivCommonTitleRight.setVisibility(View.VISIBLE);
        ivCommonTitleRight.setImageResource(R.mipmap.icon_holdcardvertify_callimg);
        initQuestionData();
        initImageData();
        initIntent();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_breakdown;
    }

    @Override
    protected ViewModel initViewModel() {
        carBreakdownViewModel = LViewModelProviders.of(this, CarBreakdownViewModel.class);
        return carBreakdownViewModel;
    }

    private void initIntent() {
        try {
            // Each extra is used only when non-empty, so a missing key keeps the field defaults of
            // empty strings.
            String orderCodeData = getIntent().getStringExtra("OrderCode");
            String EVCLicense = getIntent().getStringExtra("EVCLicense");
            String orderIDData = getIntent().getStringExtra("OrderID");
            if (!TextUtils.isEmpty(orderCodeData)) {
                orderCode = orderCodeData;
            }
            if (!TextUtils.isEmpty(orderIDData)) {
                orderId = orderIDData;
            }
            if (!TextUtils.isEmpty(EVCLicense)) {
                // For EVCLicense "ZB1234" this gives prefix "Z" and number "B1234"; a
                // one-character license leaves evcNumber empty, so the block below is skipped.
                evcShenhghui = EVCLicense.substring(0, 1);
                evcNumber = EVCLicense.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With both parts present the number field is locked against focus and editing, while
        // tvProvince stays clickable and can still change the prefix.
        if (!TextUtils.isEmpty(evcShenhghui) && !TextUtils.isEmpty(evcNumber)) {
            tvProvince.setText(evcShenhghui);
            etCarNumber.setText(evcNumber);
            etCarNumber.setFocusable(false);
            etCarNumber.setEnabled(false);
            etCarNumber.setClickable(false);
        }
    }

    private void initImageData() {
        // After clear the size is 0, so the check always passes and the grid starts as the single
        // add slot with zero photos.
        imgPath.clear();
        if (imgPath.size() < 4) {
            imgPath.add(defaultImg);
        }
        imageShowAdapter = new ImageShowAdapter(this, imgPath, defaultImg);
        gridviewPicture.setAdapter(imageShowAdapter);
        Common.setGridViewHeightByChildren(this, gridviewPicture, 4);
        imageShowAdapter.setOnImageClickListener(this);
    }

    private void initQuestionData() {
        questionBeanList.clear();
        for (int i = 0; i < questionType.length; i++) {
            // Every entry starts with the third constructor argument false;
            // questionTypeAdapter.getData() is what submit later validates and sends.
            CarQuestionBean bean = new CarQuestionBean(questionType[i], questionCode[i], false);
            questionBeanList.add(bean);
        }
        questionTypeAdapter = new QuestionTypeAdapter(this, questionBeanList, false);
        gridviewQuestionType.setAdapter(questionTypeAdapter);
        Common.setGridViewHeightByChildren(this, gridviewQuestionType, 3);
    }

    @Override
    public void onClearClick(View v, String path, int position) {
        // Removes the tapped entry by position; with four photos and no marker, removing one
        // leaves three and checkImage appends the marker again, giving 3/4.
        imgPath.remove(position);
        checkImage(imgPath);
    }

    @Override
    public void onImageClick(View v, String path, int position) {
        // Only the marker slot opens the dialog; taps on real photos do nothing here. The slot
        // position is handed to the dialog.
        if (path.equals(defaultImg)) {
            PhotoOperateDialog photoOperateDialog = new PhotoOperateDialog(this, position);
            photoOperateDialog.show(getFragmentManager(), "PhotoOperateDialog");
        }
    }

    @OnClick({R.id.iv_common_title_left, R.id.iv_common_title_right, R.id.tv_province, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Nothing is sent unless TextInputTiuls accepts the plate number, description and
                // question list.
                if (TextInputTiuls.custometCarCheck(this,
                        etCarNumber.getText().toString().trim(),
                        etQuestionDesc.getText().toString().trim(),
                        questionTypeAdapter.getData())) {
                    if (ButtonUtils.isFastDoubleClick(R.id.btn_submit)) {
                        return;
                    }
                    // Rebuilds the plate by joining prefix and number, the reverse of the split in
                    // initIntent: "Z" + "B1234" gives "ZB1234".
                    final String evcLicense = tvProvince.getText().toString().trim() + etCarNumber.getText().toString().trim();
                    showProgressDialog(false);
                    SubmitEngine submitEngine = new SubmitEngine(this, 1);
                    SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
                        @Override
                        public void OnSubmitSuccess() {
                            CarBreakdownActivity.this.editSuccess();
                        }

                        @Override
                        public void OnSubmitFailed(String err) {
                            hideProgressDialog();
                            new DialogUtil().showToastNormal(CarBreakdownActivity.this, err);
                        }
                    };
                    submitEngine.setSubmitCallBackLinstener(submitCallBack);
                    // A copy is built so that dropping the marker does not change the list the
                    // grid shows.
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.addAll(imgPath);
                    // Removing the last index is enough because the marker only ever sits at the
                    // end: [a, b, marker] becomes [a, b].
                    if (imgs.contains(defaultImg)) {
                        imgs.remove(imgs.size() - 1);
                    }
                    showProgressDialog(false);
                    // The description goes out untrimmed, although the trimmed text is what was
                    // validated.
                    submitEngine.SubmitFeedBack(orderCode, evcLicense, questionTypeAdapter.getData(), proType, etQuestionDesc.getText().toString(), imgs);
                }
                break;
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.iv_common_title_right:
                new DialogUtil().showCallHotLine(this);
                break;
            case R.id.tv_province:
                // tvProvince's text is changed only by initIntent and onEventBusCome, not by this
                // call.
                EvcLicenseDialog evcLicenseDialog = new EvcLicenseDialog();
                evcLicenseDialog.show(getFragmentManager(), "evcLicenseDialog");
                break;
        }
    }

    /**
     * Runs from the submit success callback: hides progress, shows the success toast and stores
     * orderId under "need_show_start_car_dialog" when it is not empty.
     */
    private void editSuccess() {
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, getString(com.cydania.cydania.R.string.advice_feedback_success));
        if (!TextUtils.isEmpty(orderId)) {
            CacheDataUtils.getInstance().setParam("need_show_start_car_dialog", orderId);
        }
        // The screen finishes one second later; onDestroy drops this runnable if the activity is
        // destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CarBreakdownActivity.this.finish();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EvcCarBean event) {
        // Null events and empty strings are ignored, so the current prefix stays; MAIN thread mode
        // lets setText touch the view directly.
        if (event != null && !TextUtils.isEmpty(event.getEvcString()))
            tvProvince.setText(event.getEvcString());
    }

    /**
     * The handler is static and shared by every instance; removeCallbacksAndMessages(null) in
     * onDestroy drops every pending runnable on it.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto keeps its own state in the bundle so a capture still in progress can survive
        // the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is how camera and gallery results reach takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the request kept in invoke() once the user answers the permission prompt.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, so each TakePhoto call first
     * passes through invoke() for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result keeps invokeParam; any other result leaves the earlier value in
        // place.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Replaces the chosen slot with the new file: [a, marker] at position 1 becomes [a, c],
        // and checkImage then makes it [a, c, marker], shown as 2/4.
        imgPath.remove(mCurrentPosition);
        imgPath.add(mCurrentPosition, result.getImage().getOriginalPath());
        checkImage(imgPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        new DialogUtil().showToastNormal(this, msg);
    }

    /**
     * A cancelled pick leaves imgPath and the grid unchanged.
     */
    @Override
    public void takeCancel() {
    }

    private void checkImage(List<String> list) {
        // In practice this means fewer than four entries and no marker: three photos get the
        // marker (size 4), while four photos get none, so at most four photos are kept.
        if (list.size() <= 4 && !list.contains(defaultImg) && list.size() != 4) {
            list.add(defaultImg);
        }
        // The adapter is normally already set by initImageData, so this usually just refreshes the
        // grid.
        if (imageShowAdapter == null) {
            imageShowAdapter = new ImageShowAdapter(this, list, defaultImg);
            gridviewPicture.setAdapter(imageShowAdapter);
            Common.setGridViewHeightByChildren(this, gridviewPicture, 4);
        } else {
            imageShowAdapter.notifyDataSetChanged();
        }
        // The marker is excluded from the count: [a, b, marker] shows 2/4.
        tvPictureNumber.setText("提供车况照片(" + (list.contains(defaultImg) ? list.size() - 1 : list.size()) + "/4)");
    }

    @Override
    public void onTakePhoto(View view, int flag) {
        // The slot is stored before launching so takeSuccess can replace the right entry when the
        // result comes back.
        mCurrentPosition = flag;
        String path = carBreakdownViewModel.createImageFile(this);
        // An empty path from createImageFile aborts with a toast before any capture starts.
        if (TextUtils.isEmpty(path)) {
            new DialogUtil().showToastNormal(this, "系统资源错误");
            return;
        }
        // The file URI tells the capture where to write the photo.
        Uri uri = Uri.fromFile(new File(path));
        TakePhoto takePhoto = carBreakdownViewModel.configTakePhoto(getTakePhoto());
        takePhoto.onPickFromCapture(uri);
    }

    @Override
    public void onGallery(View view, int flag) {
        // Like onTakePhoto, but picks from the gallery, so no output file is created first.
        mCurrentPosition = flag;
        TakePhoto takePhoto = carBreakdownViewModel.configTakePhoto(getTakePhoto());
        takePhoto.onPickFromGallery();
    }
}
