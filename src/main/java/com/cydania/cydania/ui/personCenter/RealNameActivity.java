/*
 * Opens the ID-card camera as soon as the screen is ready, using a fresh temporary JPEG path under
 * external storage. On the expected camera result it hands that path to RealNameOcrActivity. The
 * screen closes after any result, and page timing is reported to analytics between onResume and
 * onPause.
 */
package com.cydania.cydania.ui.personCenter;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RealNameActivity.class.getSimpleName();
    ImageView iv_common_title_left;
    ImageView iv_upload_licencebtn;

    /**
     * Shown as the toolbar title through reuseToolbarTitle.
     */
    String title = "上传驾驶证";
    /**
     * Set on each upload click and read later in onActivityResult, so it must still hold the path
     * when the camera returns.
     */
    String imgOriginPath;

    @Override
    protected String reuseToolbarTitle() {
        return title;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iv_common_title_left = (ImageView) this.findViewById(R.id.iv_common_title_left);
        iv_upload_licencebtn = (ImageView) this.findViewById(R.id.iv_upload_licencebtn);
        iv_common_title_left.setOnClickListener(this);
        // Listeners are set before the upload button is clicked programmatically just below, so
        // initData opens the camera straight away.
        iv_upload_licencebtn.setOnClickListener(this);

        //引导用户马上点击上传
        iv_upload_licencebtn.performClick();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_real_name;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.iv_upload_licencebtn:
                imgOriginPath = createImageFile(this);
                // Passes the newly created path, together with the value 3, to the camera screen.
                CameraActivity.toCameraActivity(this, 3, imgOriginPath);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the 17/18 request and result pair is handled. The returned path is checked only for
        // emptiness; the OCR screen receives the imgOriginPath created before the camera opened.
        if (requestCode == 17 && resultCode == 18) {
            String path = CameraActivity.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(this, RealNameOcrActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imgOriginPath", imgOriginPath);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                new DialogUtil().showToastNormal(this, "拍摄证件照失败！");

            }
        }
        // Runs for every result, including cancels and other codes, so this screen never stays
        // open after the camera returns.
        finish();

    }

    /**
     * Builds a prefix from a timestamp pattern of 8 date digits, an underscore and 6 time digits,
     * and creates the directory if needed. createTempFile then adds a unique part and ".jpg". On
     * IOException it returns an empty path.
     */
    public String createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStorageDirectory() + "/jiabei/");
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        String imgPath = "";
        try {
            File image = File.createTempFile(imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            imgPath = image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imgPath;
    }
    /**
     * Page start and session resume here pair with the page end and pause in onPause under the
     * same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("驾驶证图片提示拍摄界面");
        MobclickAgent.onResume(RealNameActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("驾驶证图片提示拍摄界面");
        MobclickAgent.onPause(RealNameActivity.this);

    }

}
