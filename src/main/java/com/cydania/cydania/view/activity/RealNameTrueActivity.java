/*
 * Shows a user's identity verification record read-only. initData reads a cached RealNameBean JSON
 * string from ACache. When that entry is absent or its AuthState is not "1", it shows a progress
 * dialog and requests the record, and the result arrives through the ACXResponseListener callbacks
 * tagged 19. intView fills the three locked text fields, loads the four images, and appends their
 * four paths to stringListPic1 in a fixed order. onClick relies on that order when it opens the
 * image gallery at a chosen position.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.RealNameBean;
import com.cydania.cydania.ui.MyNetImageGalleryActivity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.ImageLoadUtils;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.view.base.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;

public class RealNameTrueActivity extends BaseActivity implements ACXResponseListener {
    @Bind(R.id.ImageView_zhengmian)
    ImageView ImageViewZhengmian;
    @Bind(R.id.ImageView_fanmian)
    ImageView ImageViewFanmian;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_real_id_numbemr)
    EditText etRealIdNumbemr;
    @Bind(R.id.ImageView_jiashizheng_zhengmian)
    ImageView ImageViewJiashizhengZhengmian;
    @Bind(R.id.ImageView_jiashizheng_fanmian)
    ImageView ImageViewJiashizhengFanmian;
    @Bind(R.id.danan_number)
    EditText dananNumber;
    @Bind(R.id.TextView_zhengmian)
    TextView TextViewZhengmian;
    /**
     * Holds image paths in intView's order: index 0 is IDCardFront, 1 is IDCardBehind, 2 is
     * DrivingLicenseFront and 3 is DrivingLicenseBack. The list stays empty until intView runs.
     */
    ArrayList<String> stringListPic1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_real_name_true;
    }

    @Override
    public void initData() {
        getToolbarTitle().setText("实名认证");
        // Each text field is made both unfocusable and disabled so the shown record cannot be
        // edited.
        etRealName.setFocusable(false);
        etRealName.setEnabled(false);
        dananNumber.setFocusable(false);
        dananNumber.setEnabled(false);
        etRealIdNumbemr.setFocusable(false);
        etRealIdNumbemr.setEnabled(false);
        TextViewZhengmian.setText("身份证人脸页");
        // Gson.fromJson returns null for a null string, which is how a missing cache entry reaches
        // the else branch and triggers a network request.
        RealNameBean realNameBean = new Gson().fromJson(ACache.get(this).getAsString("realNameBean"), RealNameBean.class);
        if (realNameBean != null) {
            // Only a cached record with AuthState "1" is shown without contacting the server; a
            // record in any other state is refreshed over the network.
            if (realNameBean.getAuthState().equals("1")) {
                intView(realNameBean);
            } else {
                showProgerssDialog("请求中");
                HttpRequestUtils.GetIdentityAuthByUserID_V20(this, this);
            }
        } else {
            showProgerssDialog("请求中");
            HttpRequestUtils.GetIdentityAuthByUserID_V20(this, this);
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Only responses tagged 19 are handled here, and the method returns false for every tag.
        if (tag.equals(19)) {
            RealNameBean realNameBean = (RealNameBean) result;
            // A record with AuthState "1" is cached for the next visit; otherwise the cached
            // customersEntity entry is removed. In both cases the response is displayed.
            if (realNameBean.getAuthState().equals("1")) {
                ACache.get(this).put("realNameBean", new Gson().toJson((RealNameBean) result));
            } else {
                if (ACache.get(this).getAsString("customersEntity") != null) {
                    ACache.get(this).remove("customersEntity");
                }
            }
            intView((RealNameBean) result);
            hideProgerssDialog();
        }
        return false;
    }

    /**
     * Worked example: a record whose DrivingLicenseBackImgPath is p lands at stringListPic1 index
     * 3. A tap on ImageView_jiashizheng_fanmian then sends position 3, and the gallery opens at p.
     * tupian_yichang is passed to ImageLoadUtils along with each path.
     */
    private void intView(RealNameBean realNameBean){
        stringListPic1.add(realNameBean.getIDCardFrontImgPath());
        stringListPic1.add(realNameBean.getIDCardBehindImgPath());
        stringListPic1.add(realNameBean.getDrivingLicenseFrontImgPath());
        stringListPic1.add(realNameBean.getDrivingLicenseBackImgPath());
        etRealName.setText(realNameBean.getName());
        etRealIdNumbemr.setText(realNameBean.getIDCardNo());
        dananNumber.setText(realNameBean.getArchiveNo());
        ImageLoadUtils.loadImage(this, realNameBean.getIDCardFrontImgPath(), R.mipmap.tupian_yichang, ImageViewZhengmian);
        ImageLoadUtils.loadImage(this, realNameBean.getIDCardBehindImgPath(), R.mipmap.tupian_yichang, ImageViewFanmian);
        ImageLoadUtils.loadImage(this, realNameBean.getDrivingLicenseFrontImgPath(), R.mipmap.tupian_yichang, ImageViewJiashizhengZhengmian);
        ImageLoadUtils.loadImage(this, realNameBean.getDrivingLicenseBackImgPath(), R.mipmap.tupian_yichang, ImageViewJiashizhengFanmian);
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String message) {
        // Shows the failure message and closes the progress dialog opened in initData; the cache
        // is left untouched.
        if (tag.equals(19)) {
            ToastUtils.show(this, message);
            hideProgerssDialog();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (tag.equals(19)) {
            ToastUtils.show(this, errmsg);
            hideProgerssDialog();
        }
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    /**
     * All four ids share one intent carrying the whole path list. The case only picks the start
     * position, 0 to 3, matching stringListPic1's order, and an unmatched id starts nothing.
     */
    @OnClick({R.id.shenfenzheng_zhengmian, R.id.shenfenzheng_fanmian, R.id.ImageView_jiashizheng_zhengmian, R.id.ImageView_jiashizheng_fanmian})
    public void onClick(View view) {
        final Intent intent = new Intent(RealNameTrueActivity.this, MyNetImageGalleryActivity.class);
        intent.putExtra(GPreviewBuilder.KEY_IMAGE_URLS, stringListPic1);
        switch (view.getId()) {
            case R.id.shenfenzheng_zhengmian:
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.shenfenzheng_fanmian:
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.ImageView_jiashizheng_zhengmian:
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.ImageView_jiashizheng_fanmian:
                intent.putExtra("position", 3);
                startActivity(intent);
                break;
        }
    }
}
