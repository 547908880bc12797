/*
 * Validates login, real-name/licence verification and feedback forms before they are submitted.
 * Each static check tests its fields in a fixed order and stops at the first one that fails. On
 * failure it shows that field's message as a toast through DialogUtil and returns false; it
 * returns true only when every field passes. A caller therefore sees at most one toast per call
 * and should continue only on true. Fields arrive either as plain strings, such as image paths or
 * text read by the caller, or as EditText views whose text is read and trimmed at check time.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.cydania.cydania.ui.dialog.DialogUtil;

public class TextInputTiuls {
    /**
     * 输入登录账号检查
     * @param context 上下文
     * @param UserPhone 手机号码
     * @return true 通过，false 不通过
     */
    public static boolean GetLoginCodeCheck(Context context,String UserPhone){
        // Starts false so that every failing branch returns false without having to set it.
        boolean verifyResule = false;
        // The phone-format rule is in CheckForAllUtils.isPhoneNumber; this method only adds the
        // toast and the boolean result.
        if(!CheckForAllUtils.isPhoneNumber(UserPhone)){
            //验证手机号码
            new DialogUtil().showToastNormal(context,"请输入正确的手机号码");
        }else{
            verifyResule = true;
        }
        return verifyResule;
    }
    /**
     * 输入登录账号检查
     * @param context 上下文
     * @param UserPhone 手机号码
     * @param PhoneCode 验证码
     * @return true 通过，false 不通过
     */
    public static boolean GetLoginCheck(Context context,String UserPhone,String PhoneCode){
        boolean verifyResule = false;
        // The phone is checked first, so an invalid phone hides an empty code. The code is only
        // tested for emptiness, with no length or digit rule.
        if(!CheckForAllUtils.isPhoneNumber(UserPhone)){//验证手机号码
            new DialogUtil().showToastNormal(context,"请输入正确的手机号码");
        }else{//手机号码验证通过
            if(StringUtils.isEmpty(PhoneCode)){
                //是否为空
                new DialogUtil().showToastNormal(context,"请输入正确的验证码");
            }else{
                //全部验证通过
                verifyResule = true;
            }
        }
        return verifyResule;
    }

    /**
     * 认证信息检查
     * @param context
     * @param mPathFrontZ
     * @param mPathFrontF
     * @param mPathBackZ
     * @param mPathBackF
     * @param etRealName
     * @param etRealIdNumbemr
     * @param dananNumber
     * @return
     */
    public static boolean RealNameCheck(Context context,String mPathFrontZ,
                                             String mPathFrontF,
                                             String mPathBackZ,
                                             String mPathBackF,
                                             EditText etRealName,
                                             EditText etRealIdNumbemr,
                                             EditText dananNumber){
        boolean CheckResule = false;

        // The order of the branches decides which message appears first: ID face page, ID emblem
        // page, real name, ID number, licence face page, licence secondary page, archive number.
        if(StringUtils.isEmpty(mPathFrontZ)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传身份证人脸页");

        }else if(StringUtils.isEmpty(mPathFrontF)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传身份证国徽页");

        }else if(StringUtils.isEmpty(etRealName.getText().toString().trim())){//是否为空
            new DialogUtil().showToastNormal(context,"请输入真实姓名");

        }else if(StringUtils.isEmpty(etRealIdNumbemr.getText().toString().trim())||
                etRealIdNumbemr.getText().toString().trim().length()<18){//是否为空
            // Reached when the trimmed ID number is empty or shorter than 18 characters. Longer
            // input passes here: 19 characters is accepted, while the five-EditText overload
            // requires exactly 18.
            new DialogUtil().showToastNormal(context,"请输入正确身份证");

        }else if(StringUtils.isEmpty(mPathBackZ)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传驾驶证人脸页");

        }else if(StringUtils.isEmpty(mPathBackF)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传驾驶证副页");

        }else if(StringUtils.isEmpty(dananNumber.getText().toString().trim())){//是否为空
            new DialogUtil().showToastNormal(context,"请输入档案编号");

        }else {
            CheckResule = true;
        }
        return  CheckResule;
    }
    /**
     * 认证信息检查
     * @param context
     * @param handFrontCard
     * @param pathFrontCard
     * @param pathBehindCard
     * @param etRealName
     * @param etRealNumber
     * @return
     */
    public static boolean RealNameCheck(Context context,String handFrontCard,
                                        String pathFrontCard,
                                        String pathBehindCard,
                                        EditText etRealName,
                                        EditText etRealNumber){
        // Checks the handheld-ID photo, both ID card photos, the real name and the ID number, in
        // that order.
        boolean CheckResule = false;

        if(StringUtils.isEmpty(handFrontCard)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传手持证件人脸页");
        }else if(StringUtils.isEmpty(pathFrontCard)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传身份证人脸页");
        }else if(StringUtils.isEmpty(pathBehindCard)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传身份证国徽页");
        }else if(StringUtils.isEmpty(etRealName.getText().toString().trim())){//是否为空
            new DialogUtil().showToastNormal(context,"请输入真实姓名");
        }else if(StringUtils.isEmpty(etRealNumber.getText().toString().trim())||
                etRealNumber.getText().toString().trim().length()!=18){//是否为空
            // The ID number must be exactly 18 characters after trimming, so entries of 17 or 19
            // characters both fail.
            new DialogUtil().showToastNormal(context,"请输入正确身份证");
        }else {
            CheckResule = true;
        }
        return  CheckResule;
    }
    /**
     * 认证信息检查
     * @param context
     * @param mPathBackZ
     * @param mPathBackF
     * @param handFrontCard
     * @param mPathFrontZ
     * @param mPathFrontF
     * @param getEtRealName
     * @param getEtRealIdNumbemr
     * @param etLicenseCode
     * @return
     */
    public static boolean RealNameCheck(Context context,String mPathBackZ,
                                        String mPathBackF,
                                        String handFrontCard,
                                        String mPathFrontZ,
                                        String mPathFrontF,
                                        String getEtRealName,String getEtRealIdNumbemr,
                                        EditText etLicenseCode){
        // The name and ID number arrive as strings already read by the caller. They are not
        // trimmed here and have no length rule, so a whitespace-only string passes. The licence
        // paths come first in the signature but are checked after the ID fields.
        boolean CheckResule = false;
        if(StringUtils.isEmpty(handFrontCard)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传手持证件人脸页");
        }else if(StringUtils.isEmpty(mPathFrontZ)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传身份证人脸页");
        }else if(StringUtils.isEmpty(mPathFrontF)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传身份证国徽页");
        }else if(StringUtils.isEmpty(getEtRealName)){//是否为空
            new DialogUtil().showToastNormal(context,"请输入真实姓名");
        }else if(StringUtils.isEmpty(getEtRealIdNumbemr)){//是否为空
            new DialogUtil().showToastNormal(context,"请输入正确身份证");
        }else if(StringUtils.isEmpty(mPathBackZ)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传驾驶证人脸页");

        }else if(StringUtils.isEmpty(mPathBackF)) {//是否为空
            new DialogUtil().showToastNormal(context,"请上传驾驶证副页");

        }else if(StringUtils.isEmpty(etLicenseCode.getText().toString().trim())){//是否为空
            new DialogUtil().showToastNormal(context,"请输入档案编号");

        }else {
            CheckResule = true;
        }
        return  CheckResule;
    }
    /**
     * 自定义车辆反馈
     * @param context 上下文
     * @param mInputMioashu 车牌号
     * @param etInputMioashu 自定义描述
     * @param clickStatusList 选择状态
     * @return
     */
    public static boolean custometCarCheck(Context context,
                                           String mInputMioashu,
                                           EditText etInputMioashu,
                                           String clickStatusList){
        boolean verifyResule = false;
        // The plate string must have at least 2 characters after trimming (for example a province
        // plus one character); a null or empty value fails first.
        if(StringUtils.isEmpty(mInputMioashu)
                ||mInputMioashu.trim().length()<2){//是否为空
            new DialogUtil().showToastNormal(context,"请选择省份和输入车牌号");
        }else if(StringUtils.isEmpty(clickStatusList)
                ||clickStatusList.length()<0){//是否为空
            // The selected feedback types arrive as one string, and an empty or null string counts
            // as nothing selected.
            new DialogUtil().showToastNormal(context,"请至少选择一个反馈类型");
        }else if(StringUtils.isEmpty(etInputMioashu.getText().toString().trim())
                ||etInputMioashu.getText().toString().trim().length()<10){//是否为空
            // The description must be at least 10 characters after trimming, so 9 characters fails
            // and 10 passes.
            new DialogUtil().showToastNormal(context,"请输入不少于10个字的描述");
        }else {
            verifyResule = true;
        }
        return  verifyResule;
    }
    /**
     * 自定义建议反馈
     * @param context 上下文
     * @param etInputMioashu 自定义描述
     * @param clickStatusList 选择状态
     * @return
     */
    public static boolean custometSugCheck(Context context,
                                           EditText etInputMioashu,
                                           String clickStatusList){
        // Same rules as the EditText plate check, without the plate: a type must be selected, then
        // a description of at least 10 trimmed characters is needed.
        boolean verifyResule = false;
        if(StringUtils.isEmpty(clickStatusList)
                ||clickStatusList.length()<0){//是否为空
            new DialogUtil().showToastNormal(context,"请至少选择一个反馈类型");
        }else if(StringUtils.isEmpty(etInputMioashu.getText().toString().trim())
                ||etInputMioashu.getText().toString().trim().length()<10){//是否为空
            new DialogUtil().showToastNormal(context,"请输入不少于10个字的描述");
        }else {
            verifyResule = true;
        }
        return  verifyResule;
    }
    public static boolean custometCarCheck(Context context, String carNumber, String questionDesc, String questionType) {
        // This string-only overload checks the plate and the type but not the description, so an
        // empty questionDesc still returns true. It uses TextUtils.isEmpty rather than
        // StringUtils.
        boolean verifyResule = false;
        if (TextUtils.isEmpty(carNumber)
                || carNumber.trim().length() < 2) {//是否为空
            new DialogUtil().showToastNormal(context, "请选择省份和输入车牌号");
        } else if (TextUtils.isEmpty(questionType)) {//是否为空
            new DialogUtil().showToastNormal(context, "请至少选择一个反馈类型");
        } else {
            verifyResule = true;
        }
        return verifyResule;
    }
}
