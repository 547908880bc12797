/*
 * Holds a real-name verification record: identity card and licence numbers, image paths for each
 * document side, audit state and opinion, and who created and changed it. Unlike the other beans,
 * its getters return fields unchanged, so any unset value comes back null. Two timestamps are
 * typed Object, so callers must check their runtime type before use.
 */
package com.cydania.cydania.model.entity;

public class RealNameBean {

    private String AppID;
    private String ArchiveNo;
    private String AuthOpinion;
    private String AuthState;
    private String AuthStateName;
    private String AuthTime;
    private String AuthUserID;
    /**
     * Typed Object, so the held value can be of any type; check it with instanceof before casting.
     */
    private Object CreateTime;
    private String Creator;
    private String CusID;
    private String DriversLicenseNo;
    private String DrivingLicenseBackImgPath;
    /**
     * This field is read and written through the DrivingLicenseFront accessors. Code that goes by
     * field name and code that goes by accessor name therefore see different names for it.
     */
    private String DriversLicenseImgPath;  //DrivingLicenseFrontImgPath
    private String IAuthID;
    private String IDCardBehindImgPath;
    private String IDCardFrontImgPath;
    private String IDCardNo;
    private String LastModifier;
    private Object LastModifyTime;
    private String Name;
    private String SubmitTime;
    private String UserType;    //用户类型　个人编辑画面时的个人还是企业的判断条件　1 个人　２　企业
    private String workCardImgPath;

    /**
     * Returns the field as is, so callers must handle null, unlike the beans whose getters map
     * null to empty.
     */
    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public String getArchiveNo() {
        return ArchiveNo;
    }

    public void setArchiveNo(String ArchiveNo) {
        this.ArchiveNo = ArchiveNo;
    }

    public String getAuthOpinion() {
        return AuthOpinion;
    }

    public void setAuthOpinion(String AuthOpinion) {
        this.AuthOpinion = AuthOpinion;
    }

    /**
     * Auth state is text paired with a separate display name. Nothing here keeps the two in step,
     * so setting one leaves the other unchanged.
     */
    public String getAuthState() {
        return AuthState;
    }

    public void setAuthState(String AuthState) {
        this.AuthState = AuthState;
    }

    public String getAuthStateName() {
        return AuthStateName;
    }

    public void setAuthStateName(String AuthStateName) {
        this.AuthStateName = AuthStateName;
    }

    public String getAuthTime() {
        return AuthTime;
    }

    public void setAuthTime(String AuthTime) {
        this.AuthTime = AuthTime;
    }

    public String getAuthUserID() {
        return AuthUserID;
    }

    public void setAuthUserID(String AuthUserID) {
        this.AuthUserID = AuthUserID;
    }

    public Object getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Object CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String CusID) {
        this.CusID = CusID;
    }

    public String getDriversLicenseNo() {
        return DriversLicenseNo;
    }

    public void setDriversLicenseNo(String DriversLicenseNo) {
        this.DriversLicenseNo = DriversLicenseNo;
    }

    public String getDrivingLicenseBackImgPath() {
        return DrivingLicenseBackImgPath;
    }

    public void setDrivingLicenseBackImgPath(String DrivingLicenseBackImgPath) {
        this.DrivingLicenseBackImgPath = DrivingLicenseBackImgPath;
    }

    /**
     * Returns DriversLicenseImgPath; no accessor carries that field's own name.
     */
    public String getDrivingLicenseFrontImgPath() {
        return DriversLicenseImgPath;
    }

    /**
     * Writes DriversLicenseImgPath, the same field the getter above reads.
     */
    public void setDrivingLicenseFrontImgPath(String DriversLicenseImgPath) {
        this.DriversLicenseImgPath = DriversLicenseImgPath;
    }

    public String getIAuthID() {
        return IAuthID;
    }

    public void setIAuthID(String IAuthID) {
        this.IAuthID = IAuthID;
    }

    public String getIDCardBehindImgPath() {
        return IDCardBehindImgPath;
    }

    public void setIDCardBehindImgPath(String IDCardBehindImgPath) {
        this.IDCardBehindImgPath = IDCardBehindImgPath;
    }

    public String getIDCardFrontImgPath() {
        return IDCardFrontImgPath;
    }

    public void setIDCardFrontImgPath(String IDCardFrontImgPath) {
        this.IDCardFrontImgPath = IDCardFrontImgPath;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getLastModifier() {
        return LastModifier;
    }

    public void setLastModifier(String LastModifier) {
        this.LastModifier = LastModifier;
    }

    /**
     * Typed Object like CreateTime, so whatever type was stored is returned without conversion.
     */
    public Object getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(Object LastModifyTime) {
        this.LastModifyTime = LastModifyTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String SubmitTime) {
        this.SubmitTime = SubmitTime;
    }

    /**
     * Returns the raw type code as text, so compare it against "1" or "2" as strings, and expect
     * null when unset.
     */
    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    /**
     * A lower-case field among capitalised ones; like the rest, it returns null when never set.
     */
    public String getWorkCardImgPath() {
        return workCardImgPath;
    }

    public void setWorkCardImgPath(String workCardImgPath) {
        this.workCardImgPath = workCardImgPath;
    }
}
