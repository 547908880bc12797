/*
 * Backs a driver's licence verification screen. It sends a photo of the licence to the CDPData OCR
 * service and maps the reply onto an AliJSZOcrBean. It also opens wheel pickers for the licence
 * class and for dates, validates the form before submission, compares entered numbers with the OCR
 * result, and creates the JPEG file the photo is written to. Results go back through two callback
 * interfaces, each stored in a field when the matching method is called. The bean from the last
 * successful OCR call stays in a field and is also passed to the failure callback.
 */
package com.cydania.cydania.base.mvp.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.AliJSZOcrBean;
import com.cydania.cydania.model.shujubao.DriverOcrModel;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.log.GCLogger;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class RealNameOcrPresenter {

    /**
     * Rebuilt on every showDriverType call; only the latest instance is kept.
     */
    private OptionsPickerView mTypePicker;      //司机类型选择器
    private TimePickerView mTimePickerView;     //时间选择器
    /**
     * Filled from typeString in the constructor, so picker row i maps to typeString[i].
     */
    private List<String> mTypeList = new ArrayList<>(); //选择器数据集合
    /**
     * The seven licence classes offered by the class picker, in wheel order.
     */
    private String[] typeString = new String[]{"A1", "A2", "A3", "B1", "B2", "C1", "C2"};  //准驾车型数据
    private static final String TAG = RealNameOcrPresenter.class.getSimpleName();
    private OnOcrCallback onOcrCallback;
    private OnDataChangeListener onDataChangeListener;
    /**
     * Holds the result of the most recent successful OCR call; null until one succeeds, and not
     * cleared on failure.
     */
    private AliJSZOcrBean ocrBean;
    private String imgPath;

    public RealNameOcrPresenter(Context context) {
        // The context argument is not used; only the picker list is prepared here.
        initListData();
    }

    /**
     * 初始化pickerView的数据集合
     */
    private void initListData() {
        // Copies in array order, so row 0 is A1 and row 6 is C2, which onOptionsSelect relies on.
        for (String type : typeString) {
            mTypeList.add(type);
        }
    }

    /**
     * 数据宝-驾驶证识别
     *
     * @param imgPath
     * @param onOcrCallback
     */
    public void driverOrcScan_sjb(String imgPath, final OnOcrCallback onOcrCallback) {
        // Callback and path are kept in fields before the asynchronous request starts.
        this.onOcrCallback = onOcrCallback;
        this.imgPath = imgPath;
        File file = new File(imgPath);
        CDPDataApi.getInstance().callDriverOcrGroupApi(file, new CallBackListener() {
            @Override
            public void onSuccess(String s) {
                // Parses the raw JSON reply; the chained getData() calls expect both the front
                // section (Info_Positive) and the back section (Info_negative) to be present.
                DriverOcrModel data = new Gson().fromJson(s, DriverOcrModel.class);
                // A fresh bean replaces the earlier result only on success.
                ocrBean = new AliJSZOcrBean();
                ocrBean.setAddr(data.getData().getInfo_Positive().getAddress());
                // The archive number is the only field read from the back side; every other field
                // comes from the front side.
                ocrBean.setArchive_no(data.getData().getInfo_negative().getFile_number());
                ocrBean.setEnd_date(data.getData().getInfo_Positive().getEnd_date());
                ocrBean.setName(data.getData().getInfo_Positive().getName());
                ocrBean.setNum(data.getData().getInfo_Positive().getIdcard());
                ocrBean.setSex(data.getData().getInfo_Positive().getSex());
                ocrBean.setStart_date(data.getData().getInfo_Positive().getBegin_date());
                // Marked successful once mapping completes, whatever the field values are.
                ocrBean.setSuccess(true);
                ocrBean.setVehicle_type(data.getData().getInfo_Positive().getType());
                GCLogger.info("driverOrcScan_sjb:s:" + s);
                if (onOcrCallback != null)
                    onOcrCallback.OnOcrSuccess(ocrBean);
            }

            @Override
            public void onFailure(String s) {
                GCLogger.error("driverOrcScan_sjb:" + s);
                if (onOcrCallback != null) {
                    // ocrBean here is the bean from an earlier successful scan, or null if none
                    // has succeeded yet.
                    onOcrCallback.OnOcrFail(s, ocrBean);
                }
            }
        });
    }


    /**
     * 显示司机类型pickerView
     */
    public void showDriverType(Context context, final OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
        // Rebuilt with the given context's colours on each call.
        mTypePicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row of the single wheel, so row 3 yields "B1"; options2
                // and options3 are ignored because only one list is supplied.
                if (onDataChangeListener != null)
                    onDataChangeListener.onDriverTypeSelectCallback(mTypeList.get(options1));
            }
        }).setCancelText("取消").setSubmitText("完成").setContentTextSize(21).
                setOutSideCancelable(true)
                .setSubmitColor(ColorUtils.getColor(context, R.color.colorPrimary))
                .setCancelColor(ColorUtils.getColor(context, R.color.colorPrimary))
                .setTitleBgColor(ColorUtils.getColor(context, R.color.color_whire))
                .setBgColor(ColorUtils.getColor(context, R.color.all_bacg))
                .build();
        // Single-level data, so only the first wheel is shown.
        mTypePicker.setPicker(mTypeList);//添加数据源
        mTypePicker.show();
    }

    public void showDate(Context context, final OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;

        // The wheel opens at the current date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE), Calendar.getInstance().getTime().getHours(), Calendar.getInstance().getTime().getMinutes());
        //时间选择器
        mTimePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (onDataChangeListener != null) {
                    // The chosen date is passed back as a yyyy-MM-dd string built by getTime.
                    onDataChangeListener.onDateSelectCallback(getTime(date));
                }
            }
        })
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(21)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(ColorUtils.getColor(context, R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(ColorUtils.getColor(context, R.color.colorPrimary))//取消按钮文字颜色
                .setTitleBgColor(ColorUtils.getColor(context, R.color.color_whire))//标题背景颜色 Night mode
                .setBgColor(ColorUtils.getColor(context, R.color.all_bacg))//滚轮背景颜色 Night mode
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        mTimePickerView.show();
    }

    /**
     * 校验是否为空
     *
     * @return
     */
    public boolean checkIsEmpty(Context context, String name, String driverLicenseNo, String recordNo, String driverType, String certificationData, String validDate, String imgPath) {
        // True means validation failed; it turns false only when every check passes, so callers
        // should proceed only on false.
        boolean flag = true;
        // Checks run in form order and stop at the first failure, which shows one toast; "请输入" and
        // "请选择" are placeholder texts treated as empty.
        if (TextUtils.isEmpty(name) || "请输入".equals(name)) {
            new DialogUtilNoIv().showToastNormal(context, "请填写姓名");
        } else if (TextUtils.isEmpty(driverLicenseNo) || "请输入".equals(driverLicenseNo)) {
            new DialogUtilNoIv().showToastNormal(context, "请填写驾照号");
        } else if (!TextUtils.isEmpty(driverLicenseNo) && driverLicenseNo.length() != 18) {
            new DialogUtilNoIv().showToastNormal(context, "驾照号格式错误");
        } else if (TextUtils.isEmpty(recordNo) || "请输入".equals(recordNo)) {
            new DialogUtilNoIv().showToastNormal(context, "请填写档案编号");
        } else if (!TextUtils.isEmpty(recordNo) && recordNo.length() != 12) {
            new DialogUtilNoIv().showToastNormal(context, "档案编号格式错误");
        } else if (TextUtils.isEmpty(driverType) || "请选择".equals(driverType)) {
            new DialogUtilNoIv().showToastNormal(context, "请选择准驾类型");
        } else if (TextUtils.isEmpty(certificationData) || "请选择".equals(certificationData)) {
            new DialogUtilNoIv().showToastNormal(context, "请选择初次认证日期");
        } else if (TextUtils.isEmpty(validDate) || "请选择".equals(validDate)) {
            new DialogUtilNoIv().showToastNormal(context, "请选择有效期限");
        } else if (TextUtils.isEmpty(imgPath)) {
            new DialogUtilNoIv().showToastNormal(context, "图片路径错误，请返回重新拍摄");
        } else {
            Date date1, date2;
            // Both dates are parsed as yyyy-MM-dd; an unparseable value gives null and ends in the
            // generic date-error toast.
            date1 = dateStr2TimeStamp(certificationData, "yyyy-MM-dd");
            date2 = dateStr2TimeStamp(validDate, "yyyy-MM-dd");
            if (date1 != null && date2 != null) {
                // An issue date later than the validity date is rejected; equal dates pass this
                // test and are caught by the string comparison below.
                if (date1.after(date2)) {
                    new DialogUtilNoIv().showToastNormal(context, "有效期不能在初次领证日期之前");
                } else if (certificationData.equals(validDate)) {
                    new DialogUtilNoIv().showToastNormal(context, "有效期不能和初次领证日期相同");
                } else {
                    flag = false;
                }
            } else {
                new DialogUtilNoIv().showToastNormal(context, "日期有误");
            }
        }

        return flag;
    }

    /**
     * 时间戳转换
     * @param date_str
     * @param format
     * @return
     */
    public static Date dateStr2TimeStamp(String date_str, String format) {
        // Any exception, such as text that does not match the pattern, leaves null, so callers
        // must check for null.
        Date date = null;
        try {
            // Uses the default locale, with a new formatter on each call.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(date_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 校验信息是否修改   是还是否
     *
     * @param driverLicenseNo
     * @param recordNo
     * @param ocrBean
     * @return
     */
    public String checkIsEdit(String driverLicenseNo, String recordNo, AliJSZOcrBean ocrBean) {
        // Returns "1" when at least one entered number equals its OCR value, and "2" otherwise,
        // including when there is no OCR result.
        String isEdit = "2";
        if (ocrBean == null) {
            isEdit = "2";
        } else {
            // With both OCR values present, a match on either one is enough: a matching licence
            // number with a changed archive number still gives "1".
            if (!TextUtils.isEmpty(ocrBean.getNum()) && !TextUtils.isEmpty(ocrBean.getArchive_no())) {
                // driverLicenseNo is dereferenced here and in the later branches, so the entered
                // values must be non-null once ocrBean is.
                if (driverLicenseNo.equals(ocrBean.getNum()) || recordNo.equals(ocrBean.getArchive_no())) {
                    isEdit = "1";
                } else {
                    isEdit = "2";
                }
            } else if (TextUtils.isEmpty(ocrBean.getNum()) && TextUtils.isEmpty(ocrBean.getArchive_no())) {
                isEdit = "2";
            } else if (ocrBean.getNum() == null && recordNo.equals(ocrBean.getArchive_no())) {
                isEdit = "1";
            } else if (ocrBean.getArchive_no() == null && driverLicenseNo.equals(ocrBean.getNum())) {
                isEdit = "1";
            } else {
                isEdit = "2";
            }
        }
        return isEdit;
    }

    public String createImageFile(Context context) {
        String path = "";
        // Timestamp down to the second, giving a prefix shaped like JPEG_yyyyMMdd_HHmmss_.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Fixed folder jiabei under the external storage root, created if it is absent.
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/jiabei/");
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        File image = null;
        try {
            // createTempFile inserts a unique random part between the prefix and .jpg, so two
            // calls in the same second still get different files.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            path = image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty string means the file could not be created.
        return path;
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Zero-padded yyyy-MM-dd in the default locale, the same pattern checkIsEmpty parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Receives the outcome of driverOrcScan_sjb; the fail method also gets the last successful
     * bean, which may be null.
     */
    public interface OnOcrCallback {
        void OnOcrSuccess(AliJSZOcrBean ocrBean);

        void OnOcrFail(String s, AliJSZOcrBean ocrBean);
    }

    /**
     * Receives picker selections: the chosen licence class code, or the chosen date as a
     * yyyy-MM-dd string.
     */
    public interface OnDataChangeListener {
        void onDriverTypeSelectCallback(String type);

        void onDateSelectCallback(String str);
    }
}
