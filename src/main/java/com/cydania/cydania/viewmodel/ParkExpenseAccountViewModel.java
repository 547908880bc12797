/*
 * Backs the parking-fee claim screen: addTextChangeListener normalizes the amount as it is typed
 * and publishes through submitStateLiveData whether submitting is allowed. createImageFile and
 * configTakePhoto prepare photo capture the same way as for breakdown reports. The LiveData holds
 * null until the first edit, so observers see no state before the user types.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cydania.cydania.datasource.ImageFileDataSource;
import com.cydania.cydania.viewmodel.base.BaseViewModel;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * 报销停车费（身份证上传也用它拍照）：金额输入检查、照片文件和拍照设置；提交由 SubmitEngine 完成
 */
public class ParkExpenseAccountViewModel extends BaseViewModel<ImageFileDataSource> {

    // 提交按钮是否可用
    private MutableLiveData<Boolean> submitStateLiveData = new MutableLiveData<>();

    @Override
    public ImageFileDataSource initDataSource() {
        return new ImageFileDataSource();
    }

    public MutableLiveData<Boolean> getSubmitStateLiveData() {
        return submitStateLiveData;
    }

    /**
     * 金额输入：最多两位小数，以"."开头时补"0"；大于 0 时才可提交
     */
    public void addTextChangeListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing s inside afterTextChanged calls this watcher again, so each correcting
                // branch returns, and the re-run with the corrected text publishes the state.
                String text = s.toString();
                if (text.startsWith(".")) {
                    // For example, ".5" becomes "0.5"; the re-run then finds two digits or fewer
                    // after the dot and publishes true.
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // Counts the digits after the first dot: "12.345" has its dot at 2, and 6 - 2 - 1
                // = 3, so everything from index 5 is deleted, leaving "12.34".
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                    return;
                }
                submitStateLiveData.setValue(isPositive(text));
            }
        });
    }

    private boolean isPositive(String text) {
        // Empty text, zero such as "0.00", and unparsable text all disable submitting.
        if (TextUtils.isEmpty(text)) return false;
        try {
            return Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 创建拍照照片地址
     *
     * @return 文件路径，失败时为空字符串
     */
    public String createImageFile(Context context) {
        return getDataSource().createImageFile();
    }

    /**
     * 压缩到 100KB、长边 800 像素以内，保留原图；用系统相册，纠正图片方向
     */
    public TakePhoto configTakePhoto(TakePhoto takePhoto) {
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        return takePhoto;
    }
}
