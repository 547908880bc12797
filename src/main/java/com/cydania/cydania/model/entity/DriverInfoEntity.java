/*
 * Holds a driver's identity and licence details as strings, with an int Ocr field and several
 * image fields. Each String getter maps null to an empty string, so the image fields shown as null
 * in the sample read back as empty. Ocr defaults to 0 when never set, and the setters store values
 * unchanged.
 */
package com.cydania.cydania.model.entity;

public class DriverInfoEntity {

    /**
     * RealName :
     * CardNo :
     * FileNo :
     * DriveNo :
     * FirstReceiveTime :
     * ValidityTime :
     * Ocr : 2
     * FaceImg : null
     * DriverImg : null
     * CardPositiveImg : null
     * DriverType : null
     * RelativeDriverImg : null
     */

    private String RealName;
    private String CardNo;
    private String FileNo;
    private String DriveNo;
    private String FirstReceiveTime;
    private String ValidityTime;
    /**
     * Ocr is an int, unlike the other fields; the sample shows 2, and an absent value leaves it at
     * 0.
     */
    private int Ocr;
    private String FaceImg;
    private String DriverImg;
    private String CardPositiveImg;
    private String DriverType;
    private String RelativeDriverImg;

    /**
     * An empty result can mean either unset or truly blank, since both read the same through this
     * getter.
     */
    public String getRealName() {
        return RealName == null ? "" : RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getCardNo() {
        return CardNo == null ? "" : CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getFileNo() {
        return FileNo == null ? "" : FileNo;
    }

    public void setFileNo(String FileNo) {
        this.FileNo = FileNo;
    }

    public String getDriveNo() {
        return DriveNo == null ? "" : DriveNo;
    }

    public void setDriveNo(String DriveNo) {
        this.DriveNo = DriveNo;
    }

    public String getFirstReceiveTime() {
        return FirstReceiveTime == null ? "" : FirstReceiveTime;
    }

    public void setFirstReceiveTime(String FirstReceiveTime) {
        this.FirstReceiveTime = FirstReceiveTime;
    }

    public String getValidityTime() {
        return ValidityTime == null ? "" : ValidityTime;
    }

    public void setValidityTime(String ValidityTime) {
        this.ValidityTime = ValidityTime;
    }

    public int getOcr() {
        return Ocr;
    }

    /**
     * There is no range check, so any int, negative included, is stored.
     */
    public void setOcr(int Ocr) {
        this.Ocr = Ocr;
    }

    /**
     * Image fields shown as null in the sample come back as empty strings here, so check them with
     * isEmpty rather than against null.
     */
    public String getFaceImg() {
        return FaceImg == null ? "" : FaceImg;
    }

    public void setFaceImg(String FaceImg) {
        this.FaceImg = FaceImg;
    }

    public String getDriverImg() {
        return DriverImg == null ? "" : DriverImg;
    }

    public void setDriverImg(String DriverImg) {
        this.DriverImg = DriverImg;
    }

    public String getCardPositiveImg() {
        return CardPositiveImg == null ? "" : CardPositiveImg;
    }

    public void setCardPositiveImg(String CardPositiveImg) {
        this.CardPositiveImg = CardPositiveImg;
    }

    /**
     * Driver type is text, not a number, and null reads back as empty.
     */
    public String getDriverType() {
        return DriverType == null ? "" : DriverType;
    }

    public void setDriverType(String DriverType) {
        this.DriverType = DriverType;
    }

    public String getRelativeDriverImg() {
        return RelativeDriverImg == null ? "" : RelativeDriverImg;
    }

    public void setRelativeDriverImg(String RelativeDriverImg) {
        this.RelativeDriverImg = RelativeDriverImg;
    }
}
