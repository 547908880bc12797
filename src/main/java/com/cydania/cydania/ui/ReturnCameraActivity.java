/*
 * Drives the return-car photo step: the user photographs three required shots, may add optional
 * extra photos in a grid, types a remark and submits everything before moving on to
 * ReturnCarActivity. Each photo button sets currentIndex and starts a TakePhoto capture;
 * takeSuccess later uses currentIndex to decide where the resulting path goes, and checkState
 * enables the next-step button once all three required paths are filled. Submitting collects the
 * paths into one list, trims trailing empty entries and passes them to SubmitEngine, whose
 * callback either shows the error or shows a toast and opens ReturnCarActivity a second later.
 * Photo paths and currentIndex survive recreation through the saved-instance bundle, and an
 * EventBus subscription lets other screens close this one.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ReturnCameraAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.log.GCLogger;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnCameraActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener {
    private final static String TAG = ReturnCameraActivity.class.getSimpleName();
    /**
     * Static, so one handler is shared by every instance; onDestroy removes all of its pending
     * posts, which also cancels a navigation that editSuccess scheduled but has not yet run.
     */
    private static Handler handler = new Handler();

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
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.et_suggest)
    EditText etSuggest;
    @Bind(R.id.tv_nextStep)
    TextView tvNextStep;
    @Bind(R.id.iv_one_car_bg)
    ImageView ivOneCarBg;
    @Bind(R.id.iv_one_car_submit)
    ImageView ivOneCarSubmit;
    @Bind(R.id.iv_two_car_bg)
    ImageView ivTwoCarBg;
    @Bind(R.id.iv_two_car_submit)
    ImageView ivTwoCarSubmit;
    @Bind(R.id.iv_three_car_bg)
    ImageView ivThreeCarBg;
    @Bind(R.id.iv_three_car_submit)
    ImageView ivThreeCarSubmit;


    private ReturnCameraAdapter adapter;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Paths of the three required photos; an empty string means the photo is not yet taken, which
     * both checkState and checkUploadFile test for.
     */
    private String oneImgPath = "";
    private String twoImgPath = "";
    private String threeImgPath = "";
    /**
     * Which slot the next capture result fills; it is set right before each capture starts and
     * read when takeSuccess arrives, so it is saved in the bundle in case the activity is
     * recreated while the camera is open.
     */
    private IMG currentIndex;

    private String mOrderID;
    private String mEVCLicense;
    private String mEVCENo;
    /**
     * Optional photo paths shown by the adapter; new photos are inserted at the front, and an
     * empty-string entry acts as the insert placeholder that checkImage maintains.
     */
    private List<String> optionalImageList;
    private String bluetoothModuleId = "";
    private String carId;
    /**
     * When true the skip button is hidden, so the user cannot move on without submitting; the flag
     * is also forwarded to ReturnCarActivity.
     */
    private boolean isLong = false;
    @Bind(R.id.tv_jump)
    TextView tvJump;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        // State is restored before the intent extras are read: TakePhoto restores its own
        // pending-capture data first, and each path falls back to an empty string when it is
        // absent from the bundle.
        if (savedInstanceState != null) {
            getTakePhoto().onCreate(savedInstanceState);
            currentIndex = (IMG) savedInstanceState.getSerializable("currentIndex");
            oneImgPath = savedInstanceState.getString("oneImgPath", "");
            twoImgPath = savedInstanceState.getString("twoImgPath", "");
            threeImgPath = savedInstanceState.getString("threeImgPath", "");
        }
        mOrderID = getIntent().getStringExtra("OrderID");
        mEVCLicense = getIntent().getStringExtra("EVCLicense");
        mEVCENo = getIntent().getStringExtra("EVCENo");
        carId = getIntent().getStringExtra("carId");
        bluetoothModuleId = getIntent().getStringExtra("bluetoothModuleId");
        isLong = getIntent().getBooleanExtra("isLong", false);
        toolbarTitle.setText("还车拍照");
        optionalImageList = initOptionalImage();
        adapter = new ReturnCameraAdapter(this, optionalImageList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new ReturnCameraAdapter.OnItemClickListener() {
            @Override
            public void onInsert(int position) {
                currentIndex = IMG.OPTIONAL;
                takeCamera();
            }

            @Override
            public void onDelete(int position) {
                // The adapter reports positions in optionalImageList directly, so the entry is
                // removed there, and checkImage restores the placeholder if needed before
                // refreshing the grid.
                optionalImageList.remove(position);
                checkImage();
            }
        });
        recyclerView.setAdapter(adapter);
        if (isLong) {
            tvJump.setVisibility(View.GONE);
        } else {
            tvJump.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置可选图片默认值
     *
     * @return 可选图片集合
     */
    private List<String> initOptionalImage() {
        // Starts with one empty entry, which serves as the insert placeholder in the grid until a
        // photo is added.
        List<String> list = new ArrayList<>();
        list.add("");
        return list;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_return_camera;
    }


    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's own state is written first, then the slot and the three paths, under the
        // same keys that initData reads back.
        getTakePhoto().onSaveInstanceState(outState);
        outState.putSerializable("currentIndex", currentIndex);
        outState.putString("oneImgPath", oneImgPath);
        outState.putString("twoImgPath", twoImgPath);
        outState.putString("threeImgPath", threeImgPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets TakePhoto finish the capture and call takeSuccess, takeFail
        // or takeCancel on this activity.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type, then passes it with the invokeParam that
        // invoke stored while the request was waiting, so TakePhoto can resume or fail the capture
        // that asked for the permission.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @OnClick({R.id.toolbar_return_iv, R.id.tv_nextStep, R.id.iv_one_car_submit, R.id.iv_two_car_submit, R.id.iv_three_car_submit, R.id.tv_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_iv: {
                finish();
                break;
            }
            case R.id.tv_jump: {
                Intent intent = new Intent(this, ReturnCarActivity.class);
                intent.putExtra("OrderID", mOrderID);
                intent.putExtra("EVCLicense", mEVCLicense);
                intent.putExtra("EVCENo", mEVCENo);
                intent.putExtra("bluetoothModuleId", bluetoothModuleId);
                intent.putExtra("carId", carId);
                intent.putExtra("isLong", isLong);
                startActivity(intent);
                break;
            }
            case R.id.tv_nextStep: {
                String remark = etSuggest.getText().toString();
                // Besides the listener's own debouncing, a fast second tap on submit is ignored
                // here so the upload is not sent twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_nextStep)) {
                    SubmitEngine submitEngine = new SubmitEngine(this, 9);
                    SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
                        @Override
                        public void OnSubmitSuccess() {
                            editSuccess();
                        }

                        @Override
                        public void OnSubmitFailed(String err) {
                            hideProgressDialog();
                            new DialogUtil().showToastNormal(ReturnCameraActivity.this, err);
                        }
                    };
                    submitEngine.setSubmitCallBackLinstener(submitCallBack);
                    // Required photos come first, in slot order, followed by the optional list
                    // with its placeholder; with one optional photo this gives [a, b, c, x, ""].
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(oneImgPath);
                    imgs.add(twoImgPath);
                    imgs.add(threeImgPath);
                    imgs.addAll(optionalImageList);
                    GCLogger.debug("imgs： " + imgs.toString());
                    // checkUploadFile trims that example to [a, b, c, x] before the progress
                    // dialog appears and the request is sent with the remark.
                    checkUploadFile(imgs);
                    showProgressDialog(false);
                    submitEngine.SubmitReturnFeedBack(mOrderID, carId, imgs, remark);
                }
                break;
            }
            case R.id.iv_one_car_submit: {
                currentIndex = IMG.ONE;
                takeCamera();
                break;
            }
            case R.id.iv_two_car_submit: {
                currentIndex = IMG.TWO;
                takeCamera();
                break;
            }
            case R.id.iv_three_car_submit: {
                currentIndex = IMG.THREE;
                takeCamera();
                break;
            }
        }
    }

    /**
     * 递归移除末尾的空图片路径
     *
     * @param imgs 待上传文件路径
     */
    private void checkUploadFile(ArrayList<String> imgs) {
        // While any entry is empty, the last element is dropped and the check repeats, so for [a,
        // b, c, ""] one call removes the placeholder and the next finds none and logs the list. An
        // empty entry earlier in the list also removes everything after it, so [a, "", c] ends as
        // [a]. An empty list ends the recursion unchanged.
        if (imgs.contains("")) {
            imgs.remove(imgs.size() - 1);
            checkUploadFile(imgs);
        } else {
            GCLogger.error("upload File:" + imgs.toString());
        }
    }

    private void editSuccess() {
        // Runs from SubmitEngine's success callback: it closes the dialog opened before
        // submitting, and the next screen opens after a one-second delay so the toast can be read.
        // That screen receives the same extras that the skip button sends.
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, "还车拍照提交成功");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ReturnCameraActivity.this, ReturnCarActivity.class);
                intent.putExtra("OrderID", mOrderID);
                intent.putExtra("EVCLicense", mEVCLicense);
                intent.putExtra("EVCENo", mEVCENo);
                intent.putExtra("bluetoothModuleId", bluetoothModuleId);
                intent.putExtra("carId", carId);
                intent.putExtra("isLong", isLong);
                startActivity(intent);
            }
        }, 1000);
    }

    private void takeCamera() {
        // An empty path means createImageFile could not create the target file, so a toast is
        // shown and no capture starts.
        String filepath = createImageFile();
        if (TextUtils.isEmpty(filepath)) {
            new DialogUtil().showToastNormal(this, "系统资源错误");
        } else {

            Uri imageUri = Uri.fromFile(new File(filepath));
            // Options are applied on every capture: the library's own gallery is not used and
            // image orientation is corrected. The photo is written to imageUri without cropping.
            TakePhoto takePhoto = configTakePhoto(getTakePhoto());
            takePhoto.onPickFromCapture(imageUri); // 拍照获取图片--不裁剪
        }
    }

    /**
     * Created lazily and kept for the activity's life; the proxy from TakePhotoInvocationHandler
     * routes permission checks through invoke before calls reach TakePhotoImpl.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the permission is still pending, the call parameters are kept so
        // onRequestPermissionsResult can hand them back once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original file path is used, and currentIndex decides whether it fills a required
        // slot and is shown in that slot's image view, or goes to the front of the optional list.
        String originalPath = result.getImage().getOriginalPath();
        switch (currentIndex) {
            case ONE: {
                oneImgPath = originalPath;// 获取原始路径
                Glide.with(this).load(originalPath).into(ivOneCarBg);
                break;
            }
            case TWO: {
                twoImgPath = originalPath;
                Glide.with(this).load(originalPath).into(ivTwoCarBg);
                break;
            }
            case THREE: {
                threeImgPath = originalPath;
                Glide.with(this).load(originalPath).into(ivThreeCarBg);
                break;
            }
            case OPTIONAL: {
                optionalImageList.add(0, originalPath);
                checkImage();
                break;
            }
        }
        // Runs after every successful capture, so the next-step button becomes enabled as soon as
        // the last of the three required photos is present.
        checkState();
    }

    /**
     * 检查图片状态
     */
    private void checkState() {
        // Only the three required paths count; optional photos never affect whether submitting is
        // allowed.
        if (TextUtils.isEmpty(oneImgPath) || TextUtils.isEmpty(twoImgPath) || TextUtils.isEmpty(threeImgPath)) {
            tvNextStep.setEnabled(false);
        } else {
            tvNextStep.setEnabled(true);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        new DialogUtil().showToastNormal(this, msg);
    }

    /**
     * Cancelling the camera leaves currentIndex and all paths as they were.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * 检查可选图片插入删除规则
     */
    private void checkImage() {
        // With three entries or fewer, a placeholder is added only when none exists and the size
        // is not exactly three; it goes in front of the last entry, so [a, b] becomes [a, "", b].
        // With more than three entries, everything from index 4 onward is removed, so a list of
        // six keeps its first four.
        if (optionalImageList.size() <= 3) {
            if (!optionalImageList.contains("") && optionalImageList.size() != 3) {
                optionalImageList.add(optionalImageList.size() - 1, "");
            }
        } else {
            for (int i = optionalImageList.size() - 1; i > 3; i--) {
                optionalImageList.remove(i);
            }
        }
        // The whole grid is refreshed after every insert or delete because entries may have
        // shifted position.
        adapter.notifyDataSetChanged();
    }


    /**
     * 创建拍照照片地址
     *
     * @return String文件路径，失败时为空字符串
     */
    public String createImageFile() {
        // The second-precision timestamp plus createTempFile's unique suffix keeps names distinct
        // even for two captures within the same second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Photos go into a folder under the external storage root, which is created on first use.
        File directory = new File(Environment.getExternalStorageDirectory() + "/jiabei/");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", directory);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException from createTempFile is only printed, and the empty string returned
        // signals the failure to takeCamera.
        return image == null ? "" : image.getPath();
    }


    private TakePhoto configTakePhoto(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        return takePhoto;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(Object o) {
        // Other screens close this one by posting an ActivityFinishEvent whose class-name list
        // contains this class's simple name; events of any other type are ignored.
        if (o instanceof ActivityFinishEvent) {
            ActivityFinishEvent activityFinishEvent = (ActivityFinishEvent) o;
            List<String> finishList = activityFinishEvent.getClassNameList();
            if (finishList.contains(ReturnCameraActivity.class.getSimpleName())) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, any pending delayed navigation is cancelled and the EventBus
        // registration made in initData is undone.
        handler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
    }

    /**
     * The three required slots plus OPTIONAL for photos taken from the grid placeholder; as an
     * enum it is Serializable, which lets currentIndex go into the bundle.
     */
    public enum IMG {
        ONE,
        TWO,
        THREE,
        OPTIONAL
    }
}
