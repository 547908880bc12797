/*
 * Carries one identity-verification record as a mutable bean that extends BaseEntity. It holds the
 * person's name and document numbers, and paths to the ID card front and back images, the driving
 * licence image and the work card image. It also holds the user type, the submission time, and the
 * authentication state, time, user ID and opinion. Values are stored and returned unchanged and
 * nothing ties AuthState to AuthTime or AuthOpinion, so a caller that updates the state must set
 * each related field itself.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.model.BaseEntity;

public class IdentityAuthEntity extends BaseEntity{

    /**
     * The state is text. Compare it with equals, because == on strings compares references.
     */
    private String AuthState;
    private String AuthTime;
    private String AuthUserID;
    /**
     * The image fields hold paths as text, not image data. Each path is null until it is set, and
     * loading the picture is left to the caller.
     */
    private String DriversLicenseImgPath;
    /**
     * Document numbers are kept as strings, which keeps any leading zeros and letters that parsing
     * to a number would lose.
     */
    private String DriversLicenseNo;
    private String IAuthID;
    private String IDCardBehindImgPath;
    private String IDCardFrontImgPath;
    private String IDCardNo;
    private String Name;
    private String SubmitTime;
    private String UserType;
    private String AuthOpinion;
    //工作证
    private String workCardImgPath;

    /**
     * Only this field starts with a lowercase letter. Its accessors still follow the getX and setX
     * pattern, so the bean property names look like the others, while a mapper that reads raw
     * field names sees workCardImgPath.
     */
    public String getWorkCardImgPath() {
        return workCardImgPath;
    }

    public void setWorkCardImgPath(String workCardImgPath) {
        this.workCardImgPath = workCardImgPath;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getAuthState() {
        return AuthState;
    }

    public void setAuthState(String authState) {
        AuthState = authState;
    }

    public String getAuthTime() {
        return AuthTime;
    }

    public void setAuthTime(String authTime) {
        AuthTime = authTime;
    }

    public String getAuthUserID() {
        return AuthUserID;
    }

    public void setAuthUserID(String authUserID) {
        AuthUserID = authUserID;
    }

    public String getDriversLicenseImgPath() {
        return DriversLicenseImgPath;
    }

    public void setDriversLicenseImgPath(String driversLicenseImgPath) {
        DriversLicenseImgPath = driversLicenseImgPath;
    }

    public String getDriversLicenseNo() {
        return DriversLicenseNo;
    }

    public void setDriversLicenseNo(String driversLicenseNo) {
        DriversLicenseNo = driversLicenseNo;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String submitTime) {
        SubmitTime = submitTime;
    }



    public String getAuthOpinion() {
        return AuthOpinion;
    }

    public void setAuthOpinion(String authOpinion) {
        AuthOpinion = authOpinion;
    }
}
