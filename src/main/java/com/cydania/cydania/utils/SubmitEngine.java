/*
 * Uploads local photos for a form, collects the image URLs the server returns, and then sends the
 * form itself, reporting the outcome through callback interfaces. Each Submit method copies its
 * form values into fields, sets mCount to the number of photos and starts the uploads, in most
 * methods on a new thread; every upload answers through the shared mLinstener. On each successful
 * upload, iniDataImag files the returned URL by business type and order. When mCount drops to
 * zero, the listener sends the final request chosen by the constructor's flag, so the flag decides
 * which form the collected URLs travel with. The ID-card URLs and the driving-licence URL cache
 * are static, and so are shared by all instances.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cydania.cydania.R;
import com.cydania.cydania.model.DriverIdentityData;
import com.cydania.cydania.model.FaceVertifyBean;
import com.cydania.cydania.model.ImageUpBean;
import com.cydania.cydania.model.entity.DriverInfoEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.HttpSecondWayUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmitEngine {

    private static final String TAG = SubmitEngine.class.getSimpleName();

    private SubmitCallBack mSubmitCallBack;
    private Context mContext;
    /**
     * Number of image uploads still waiting for a success response. Each Submit method sets it,
     * and the tag 10 success branch counts it down; the final request is sent when it reaches
     * zero.
     */
    private int mCount = 0;

    /**
     * Set on the first failed or rejected image upload and never cleared in this class, so later
     * upload failures on the same instance no longer reach SubmitCallBack.
     */
    private boolean isFailure = false;
    /**
     * URLs of the three ID-card photos from SubmitIdentityAuth, filled by iniDataImag from orders
     * 1, 2 and 3. They start empty, so a certification request sent before any upload carries
     * empty strings.
     */
    private String IdCardHandFrontImg = "";
    private String IdCardFrontImg = "";
    private String IdCardBehindImg = "";

    /**
     * Static, so URLs stored here by one instance are seen by every instance. SubmitIdCardBack
     * clears both before uploading; the flag 2 check and the flag 5 completion read them.
     */
    private static String cardFrontImg = "";
    private static String cardBehindImg = "";

    /**
     * True only during a SubmitIdCardBack batch. It lets the flag 2 completion report success
     * directly, and the completion of any flag 2 batch sets it back to false.
     */
    private boolean isFirstIdCard = false;
    /**
     * Driving-licence URLs from orders 1 and 2; the front URL is also what the flag 5 completion
     * submits.
     */
    private String DriveLicenceFImg = "";
    private String DriveLicenceBImg = "";
    /**
     * Single-photo URLs for flags 6, 7 and 8 in turn; each is read only by that flag's completion
     * request.
     */
    private String FaceRecognImg = "";
    private String FaceHoldCardImg = "";
    private String IdentityImg = "";

    /**
     * Chooses which final request is sent when the last upload of a batch succeeds: 1 feedback, 2
     * certification, 3 parking, 4 violation, 5 licence second submit, 6 face, 7 hand-held card, 8
     * one-time face, 9 return feedback. It also decides how tag 50 failures are handled.
     */
    private int flag;
    private String Name;
    private String IDCardNo;
    private String ArchiveNo;
    private String AuthState;
    String proType;
    String descr;
    String orderCode;
    String evcLicense;
    String feedType;
    String orderId;
    String decMoney;

    String imgPaths;
    String imgPathsTemp;
    String Lid;
    /**
     * Collects uploaded URLs, each followed by a comma, for the feedback, parking, violation and
     * return batches; the completion step removes the last comma.
     */
    StringBuilder sBuilder;

    private OnSubmitListener onSubmitListener;
    private OnFaceSubmitListener onFaceSubmitListener;
    private OnFaceCheckSubmitListener onFaceCheckSubmitListener;
    private OnSubmitSecondListener submitSecondListener;
    private String carId;
    private String remark;
    private String type;
    private String picUrl;


    private String driver_name; // 姓名
    private String driver_driverLicenseNo;
    private String driver_recordNo;
    private String driver_driverType;
    private String driver_certificationData;
    private String driver_validDate;
    private String driver_state;
    private String driver_imgPath;

    private String addr;

    /**
     * Static cache from a local driving-licence image path to its uploaded URL. iniDataImag fills
     * it for licence order 1, and SubmitDriverCardOcrSecond reads it to skip uploading the same
     * path again.
     */
    static Map<String, String> driverImgMap = new HashMap<>();//存放已经上传过的驾驶证照片

    /**
     * The flag is fixed here and has no setter, so one instance serves one kind of submission.
     */
    public SubmitEngine(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
    }

    /**
     * 提交信息反馈
     * proType 反馈项目
     * descr 反馈问题说明
     * evcLicense 车牌号码
     * feedType  反馈类型
     * orderCode 订单编号
     */
    public void SubmitFeedBack(String orderCode, String evcLicense, String feedType, String proType, String descr, ArrayList<String> mImgList) {
        // A fresh builder per call keeps URLs from an earlier batch on this instance out of this
        // one.
        sBuilder = new StringBuilder();
        this.orderCode = orderCode;
        this.evcLicense = evcLicense;
        this.feedType = feedType;
        this.proType = proType;
        this.descr = descr;
        // Without photos, the feedback is sent at once. Otherwise the flag 1 completion sends it
        // after every photo has uploaded.
        if (mImgList.isEmpty()) {//不存在图片
            HttpRequestUtils.CustomerFeedback_V30(mContext, orderCode, evcLicense, feedType, proType, descr, imgPaths, mLinstener);
        } else {
            // Set before the thread starts, so the count is in place before any upload response
            // can arrive.
            mCount = mImgList.size();
            // Compressing each photo into a temp file and starting its upload run on a new thread
            // rather than the caller's.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    uploadFile("4", mImgList);
                }
            }.start();
        }
    }

    /**
     * 还车上传照片反馈问题
     * 车辆正常反馈
     */
    public void SubmitReturnFeedBack(String orderID, String carId, ArrayList<String> mImgList, String remark) {
        // Replacing the builder discards URLs left over from any earlier batch.
        sBuilder = new StringBuilder();
        this.orderCode = orderID;
        this.carId = carId;
        this.remark = remark;
        // With an empty list, mCount is 0 and no upload is sent, so the return-feedback request is
        // never reached.
        mCount = mImgList.size();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Business type 4, the same as SubmitFeedBack; the completion step tells the two
                // apart only by flag, which is 9 here and splits the URLs into car and location
                // photos.
                uploadFile("4", mImgList);
            }
        }.start();
    }

    /**
     * 私家车 停车费报销
     */
    public void SubmitParkExpenseAccountBack(String orderId, String decMoney, ArrayList<String> mImgList) {
        sBuilder = new StringBuilder();
        this.orderId = orderId;
        this.decMoney = decMoney;
        // A null list and an empty list both take the direct path.
        if (mImgList != null && mImgList.size() != 0) {//有图片上传
            mCount = mImgList.size();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Business type 21; the flag 3 completion sends the collected URLs with
                    // orderId and decMoney.
                    uploadFile("21", mImgList);
                }
            }.start();
        } else {//无图片直接请求Json
            HttpRequestUtils.CustomerParkReim(mContext, orderId, decMoney, imgPaths, mLinstener);
        }
    }

    /**
     * 私家车 违章上传    即使没有照片也要把信息传递过去
     */
    public void SubmitIllegalProcessBack(String Lid, ArrayList<String> mImgList) {
        sBuilder = new StringBuilder();
        this.Lid = Lid;
        // A null list and an empty list both skip uploading and send the record directly.
        if (mImgList != null && mImgList.size() != 0) {//有图片上传
            mCount = mImgList.size();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Business type 22; the flag 4 completion sends the collected URLs with Lid.
                    uploadFile("22", mImgList);
                }
            }.start();
        } else {//无图片直接请求Json
            HttpRequestUtils.CustomerIllegalProcess(mContext, Lid, imgPaths, mLinstener);
        }
    }

    /**
     * 个人信息验证 完善资料信息界面
     */
    public void SubmitIdCardBack(ArrayList<String> mImgList) {
        // Clearing the shared URLs first means the flag 2 completion judges this batch by URLs
        // stored after this call.
        cardFrontImg = "";
        cardBehindImg = "";
        // Marks the batch so that the flag 2 completion can report success without a certification
        // request when both card URLs arrive.
        isFirstIdCard = true;
        mCount = mImgList.size();
        new Thread() {
            @Override
            public void run() {
                super.run();
                uploadFileNew("2", mImgList);
            }
        }.start();
    }

    /**
     * 代驾司机下拉首次提交信息
     */
    public void SubmitIdentityAuth(String Name, String IDCardNo, String ArchiveNo, String AuthState, String mHandPathFrontCard, String mPathFrontCard, String mPathBehindCard, String mPathWorkCardFront, String mPathWorkCardBehand) {
        this.Name = Name;
        this.IDCardNo = IDCardNo;
        this.ArchiveNo = ArchiveNo;
        this.AuthState = AuthState;
        // Reset, then raised once for each non-empty path, so it equals the number of uploads
        // actually started.
        mCount = 0;

        // Unlike the list methods, these uploads start on the calling thread, and each helper
        // writes its compressed temp file before handing it to UploadFile.
        if (!TextUtils.isEmpty(mPathWorkCardBehand)) {//司机证反面
            mCount += 1;
            uploadFileDriverBehend(mPathWorkCardBehand);
        }
        if (!TextUtils.isEmpty(mHandPathFrontCard)) {//手持身份证
            mCount += 1;
            uploadFileCardHandFront(mHandPathFrontCard);
        }
        if (!TextUtils.isEmpty(mPathFrontCard)) {//身份正面
            mCount += 1;
            uploadFileCardFront(mPathFrontCard);
        }
        if (!TextUtils.isEmpty(mPathBehindCard)) {//身份证反面
            mCount += 1;
            uploadFileCardBehind(mPathBehindCard);
        }
        if (!TextUtils.isEmpty(mPathWorkCardFront)) {//司机正面
            mCount += 1;
            uploadFileDriver(mPathWorkCardFront);
        }
        // With no photos, certification is sent at once with whatever the URL fields hold: empty
        // strings on a fresh instance, or URLs left from an earlier batch.
        if (mCount == 0) {
            HttpRequestUtils.SetCustomerCertification(mContext, Name, IDCardNo, ArchiveNo, AuthState, mLinstener, IdCardHandFrontImg, IdCardFrontImg, IdCardBehindImg, DriveLicenceFImg, DriveLicenceBImg);
        }
    }

    /**
     * 代驾司机下拉二次提交信息
     * 驾驶证ocr提交驾驶证
     */
    public void SubmitDriverCardOcrSecond(String name, String driverLicenseNo, String recordNo, String driverType,
                                          String certificationData, String validDate, String state, final String imgPath, String addr, String cardFrontImg, String cardBehindImg,
                                          OnSubmitSecondListener onSubmitSecondListener) {
        // Form values are kept in fields because, when an upload is needed, the request is sent
        // later by the flag 5 completion in mLinstener.
        this.submitSecondListener = onSubmitSecondListener;
        driver_name = name;
        driver_driverLicenseNo = driverLicenseNo;
        driver_recordNo = recordNo;
        driver_driverType = driverType;
        driver_certificationData = certificationData;
        driver_validDate = validDate;
        driver_state = state;
        driver_imgPath = imgPath;
        // One licence image per call.
        mCount = 1;//图片
        this.addr = addr;
        //先判断该图片是否已经上传  如果已经上传就不再上传
        final String drivingLicImg = driverImgMap.get(driver_imgPath);
        if (TextUtils.isEmpty(drivingLicImg)) {//没上传过,进行第一次上传
            GCLogger.debug("首次上传驾驶证");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    uploadFileBySingle("3", imgPath);
                }
            }.start();
        } else {//上传过,直接二次提交
            GCLogger.debug("二次上传驾驶证" + drivingLicImg);
            // This branch passes the cardFrontImg and cardBehindImg parameters, which hide the
            // static fields of those names. The upload branch instead ends in the flag 5
            // completion, which sends the static fields.
            HttpSecondWayUtils.getInstance().CustomerGetIdentityAuthByUserID(mContext,
                    driver_name, driver_driverLicenseNo,
                    driver_recordNo, driver_driverType, driver_certificationData, driver_validDate, driver_state,
                    drivingLicImg, addr, cardFrontImg, cardBehindImg, submitSecondListener);
        }
    }

    /**
     * 人脸识别认证
     */
    public void SubmitFaceVerify(String picUrl, String type, OnFaceSubmitListener onFaceSubmitListener) {
        // After the business type 23 upload, the flag 6 completion sends FaceRecognImg with type.
        // The tag 50 answer goes to onFaceSubmitListener, and a code of "0" also starts a
        // driver-result query answered under tag 51.
        this.onFaceSubmitListener = onFaceSubmitListener;
        this.picUrl = picUrl;
        this.type = type;
        mCount = 1;
        new Thread() {
            @Override
            public void run() {
                super.run();
                uploadFileBySingle("23", picUrl);
            }
        }.start();
    }

    /**
     * 提交一次性人脸识别
     */
    public void SubmitIdentityVerify(String picUrl, OnFaceSubmitListener onFaceSubmitListener) {
        // Business type 99. The flag 8 completion sends IdentityImg, and the answer arrives under
        // tag 73, which, unlike tag 50, starts no follow-up query.
        this.onFaceSubmitListener = onFaceSubmitListener;
        this.picUrl = picUrl;
        mCount = 1;
        new Thread() {
            @Override
            public void run() {
                super.run();
                uploadFileBySingle("99", picUrl);
            }
        }.start();
    }

    /**
     * Same flow as SubmitFaceVerify, but with business type 24 and flag 7, which sends
     * FaceHoldCardImg; on a tag 50 failure, flag 7 only reports to the listener and starts no
     * driver-result query.
     */
    public void SubmitHoldCardVerify(String picUrl, String type, OnFaceSubmitListener onFaceSubmitListener) {
        this.onFaceSubmitListener = onFaceSubmitListener;
        this.picUrl = picUrl;
        this.type = type;
        mCount = 1;
        new Thread() {
            @Override
            public void run() {
                super.run();
                uploadFileBySingle("24", picUrl);
            }
        }.start();
    }

    /**
     * 人脸识别认证后信息查询
     */
    public void setFaceCheckSubmitListener(OnFaceCheckSubmitListener onFaceCheckSubmitListener) {
        // Needed to receive the tag 51 query result that follows a face check; when it is unset,
        // those results are dropped.
        this.onFaceCheckSubmitListener = onFaceCheckSubmitListener;
    }

    /**
     * 设置信息上传回调
     */
    public void setSubmitCallBackLinstener(SubmitCallBack submitCallBack) {
        // Receives the outcome of most batches; every call site checks for null, so an unset
        // callback drops results without notice.
        mSubmitCallBack = submitCallBack;
    }

    /**
     * The image order string is index (left out for index 0), then "1", then the numeric bizType.
     * With bizType "2", index 0 gives "12" and index 1 gives "112", which iniDataImag stores as
     * cardFrontImg and cardBehindImg.
     */
    private void uploadFileNew(String bizType, ArrayList<String> List) {
        try {
            String filename;
            File mPhotoFile;
            // A third photo would get order "212", which iniDataImag does not match, so its URL is
            // not stored, though its success still counts down mCount.
            for (int i = 0; i < List.size(); i++) {
                filename = String.valueOf(System.currentTimeMillis()) + ".JPG";
                // The photo is written into a fresh temp file named from the current time, and
                // that temp file, not the source path, is uploaded.
                mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
                ImageUtils.compressImageWithRotate(List.get(i), mPhotoFile, 500);
                HttpRequestUtils.UploadFile(mContext, bizType, CacheInfo.getUserID(mContext), (i == 0 ? "" : String.valueOf(i)) + "1" + Integer.parseInt(bizType), filename, mPhotoFile, false, mLinstener);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 多张照片上传
     */
    private void uploadFile(String bizType, ArrayList<String> List) {
        try {
            String filename;
            File mPhotoFile;
            for (int i = 0; i < List.size(); i++) {
                filename = String.valueOf(System.currentTimeMillis()) + ".JPG";
                mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
                ImageUtils.compressImageWithRotate(List.get(i), mPhotoFile, 500);
                // The order is the index followed by the numeric business type: with "21", index 0
                // gives "021" and index 3 gives "321". The URL-collecting branches of iniDataImag
                // ignore the order and append URLs as their success responses arrive.
                HttpRequestUtils.UploadFile(mContext, bizType, CacheInfo.getUserID(mContext), "" + i + Integer.parseInt(bizType), filename, mPhotoFile, false, mLinstener);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-photo upload for the face, hand-held card, one-time face and licence flows; the order
     * is always "1".
     */
    private void uploadFileBySingle(String bizType, String path) {
        try {
            String filename;
            File mPhotoFile;
            filename = String.valueOf(System.currentTimeMillis()) + ".JPG";
            mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
            ImageUtils.compressImageWithRotate(path, mPhotoFile, 500);
            HttpRequestUtils.UploadFile(mContext, bizType, CacheInfo.getUserID(mContext), "1", filename, mPhotoFile, false, mLinstener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 正面
     * 身份证正面
     */
    private void uploadFileCardFront(String face) {
        // The filename suffix only varies the temp file name; iniDataImag tells the photos apart
        // by order, here 2 under type 2, stored as IdCardFrontImg. These helpers have no
        // OutOfMemoryError catch, so such an error reaches SubmitIdentityAuth's caller.
        String filename = String.valueOf(System.currentTimeMillis()) + "01.JPEG";
        File mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
        ImageUtils.compressImageWithRotate(face, mPhotoFile, 500);
        HttpRequestUtils.UploadFile(mContext, "2", CacheInfo.getUserID(mContext), "2", filename, mPhotoFile, false, mLinstener);
    }

    /**
     * 正面
     * 司机证正面
     */
    private void uploadFileDriver(String mDriverCard) {
        // Type 3 with order 1, the pair iniDataImag stores as DriveLicenceFImg.
        String filename = String.valueOf(System.currentTimeMillis()) + "03.JPEG";
        File mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
        ImageUtils.compressImageWithRotate(mDriverCard, mPhotoFile, 500);
        HttpRequestUtils.UploadFile(mContext, "3", CacheInfo.getUserID(mContext), "1", filename, mPhotoFile, false, mLinstener);
    }

    /**
     * 正面
     * 手持身份证
     */
    private void uploadFileCardHandFront(String mCardFront) {
        // Type 2 with order 1, stored by iniDataImag as IdCardHandFrontImg.
        String filename = String.valueOf(System.currentTimeMillis()) + "00.JPEG";
        File mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
        ImageUtils.compressImageWithRotate(mCardFront, mPhotoFile, 500);
        HttpRequestUtils.UploadFile(mContext, "2", CacheInfo.getUserID(mContext), "1", filename, mPhotoFile, false, mLinstener);
    }


    /**
     * 反面
     * 身份证反面
     */
    private void uploadFileCardBehind(String mCardBehind) {
        // Type 2 with order 3, stored by iniDataImag as IdCardBehindImg.
        String filename = String.valueOf(System.currentTimeMillis()) + "02.JPEG";
        File mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
        ImageUtils.compressImageWithRotate(mCardBehind, mPhotoFile, 500);
        HttpRequestUtils.UploadFile(mContext, "2", CacheInfo.getUserID(mContext), "3", filename, mPhotoFile, false, mLinstener);
    }

    /**
     * 反面
     * 司机证反面
     */
    private void uploadFileDriverBehend(String mWorkCard) {
        // Type 3 with order 2, stored by iniDataImag as DriveLicenceBImg.
        String filename = String.valueOf(System.currentTimeMillis()) + "11.JPEG";
        File mPhotoFile = FileUtils.getPhotoTempFile(mContext, filename);
        ImageUtils.compressImageWithRotate(mWorkCard, mPhotoFile, 500);
        HttpRequestUtils.UploadFile(mContext, "3", CacheInfo.getUserID(mContext), "2", filename, mPhotoFile, false, mLinstener);
    }

    /**
     * =====================================数据处理========================================
     */
    void iniDataImag(ImageUpBean imageUpBean) {
        // Matching uses the business type and order strings from the response; an unmatched pair
        // is ignored, but the caller still counts its upload down in mCount.
        if ("DrivingLicense".equals(imageUpBean.getBusinessType())) {//驾驶证
            if ("1".equals(imageUpBean.getImageOrder())) {//驾驶证正面
                DriveLicenceFImg = imageUpBean.getImageURL();
                // Caching here is what lets a later SubmitDriverCardOcrSecond call with the same
                // local path skip the upload.
                driverImgMap.put(driver_imgPath, DriveLicenceFImg);// 以本地的图片路径作为key值
            } else if ("2".equals(imageUpBean.getImageOrder())) {//驾驶证反面
                DriveLicenceBImg = imageUpBean.getImageURL();
            }
        } else if ("IdentityCardImg".equals(imageUpBean.getBusinessType())) {//身份证
            if ("1".equals(imageUpBean.getImageOrder())) {//手持身份证
                IdCardHandFrontImg = imageUpBean.getImageURL();
            } else if ("2".equals(imageUpBean.getImageOrder())) {//身份证正面
                IdCardFrontImg = imageUpBean.getImageURL();
            } else if ("3".equals(imageUpBean.getImageOrder())) {//身份证反面
                IdCardBehindImg = imageUpBean.getImageURL();
            } else if ("12".equals(imageUpBean.getImageOrder())) {//验证身份证
                cardFrontImg = imageUpBean.getImageURL();
            } else if ("112".equals(imageUpBean.getImageOrder())) {//验证身份证
                cardBehindImg = imageUpBean.getImageURL();
            }
        } else if ("FeedBackImg".equals(imageUpBean.getBusinessType())) {//反馈问题
            String string = imageUpBean.getImageURL();
            // Each URL is followed by a comma, and the completion step deletes the final one, so
            // "a,b," becomes "a,b".
            sBuilder.append(string + ",");
        } else if ("ParkingMoney".equals(imageUpBean.getBusinessType())) {// 停车费报销费
            String string = imageUpBean.getImageURL();
            sBuilder.append(string + ",");
        } else if ("IllegalImg".equals(imageUpBean.getBusinessType())) {//违章上传
            String string = imageUpBean.getImageURL();
            sBuilder.append(string + ",");
        } else if ("Facerecogn".equals(imageUpBean.getBusinessType())) {//人脸识别
            FaceRecognImg = imageUpBean.getImageURL();
        } else if ("HoldCardImg".equals(imageUpBean.getBusinessType())) {//手持身份证
            FaceHoldCardImg = imageUpBean.getImageURL();
        } else if ("Disposable_Img".equals(imageUpBean.getBusinessType())) {//一次性人脸识别
            IdentityImg = imageUpBean.getImageURL();
        }
    }


    /**
     * One listener shared by every upload and final request of this instance; the int tag tells
     * which request answered, with 10 for image uploads.
     */
    private ACXResponseListener mLinstener = new ACXResponseListener() {

        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object tag, Object response) {

            // The cast means every request made with this listener must carry an Integer tag.
            switch ((int) tag) {
                case 10://图片上传成功
                    GCLogger.debug(response.toString());
                    iniDataImag((ImageUpBean) response);
                    // Only successes count down, so after a failed upload the final request of
                    // that batch is not sent.
                    mCount--;
                    if (mCount == 0) {
                        if (flag == 1) {//反馈
                            imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
                            HttpRequestUtils.CustomerFeedback_V30(mContext, orderCode, evcLicense, feedType, proType, descr, imgPathsTemp, mLinstener);
                        } else if (flag == 2) {//个人
                            // Sends certification unless this is a SubmitIdCardBack batch in which
                            // both card URLs were stored; in that case the uploaded photos alone
                            // count as success.
                            if (TextUtils.isEmpty(cardBehindImg) || TextUtils.isEmpty(cardFrontImg) || !isFirstIdCard) {
                                HttpRequestUtils.SetCustomerCertification(mContext, Name, IDCardNo, ArchiveNo, AuthState, mLinstener, IdCardHandFrontImg, IdCardFrontImg, IdCardBehindImg, DriveLicenceFImg, DriveLicenceBImg);
                            } else {
                                if (mSubmitCallBack != null) {
                                    mSubmitCallBack.OnSubmitSuccess();//直接提交成功
                                }
                            }
                            // Cleared so that a later batch on this instance goes to
                            // certification.
                            isFirstIdCard = false;
                        } else if (flag == 3) {//停车费用报销
                            imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
                            HttpRequestUtils.CustomerParkReim(mContext, orderId, decMoney, imgPathsTemp, mLinstener);
                        } else if (flag == 4) {//违章上传
                            imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
                            HttpRequestUtils.CustomerIllegalProcess(mContext, Lid, imgPathsTemp, mLinstener);
                        } else if (flag == 5) {//司机证二次提交
                            // Sends the newly uploaded licence URL together with the static card
                            // URLs.
                            HttpSecondWayUtils.getInstance().CustomerGetIdentityAuthByUserID(mContext,
                                    driver_name, driver_driverLicenseNo,
                                    driver_recordNo, driver_driverType, driver_certificationData, driver_validDate, driver_state,
                                    DriveLicenceFImg, addr, cardFrontImg, cardBehindImg, submitSecondListener);

                        } else if (flag == 6) {//人脸识别认证
                            HttpRequestUtils.CustomerPersonVerify(mContext, FaceRecognImg, type, mLinstener);
                        } else if (flag == 7) {//手持身份证认证
                            HttpRequestUtils.CustomerPersonVerify(mContext, FaceHoldCardImg, type, mLinstener);
                        } else if (flag == 8) {//一次性人脸识别
                            HttpRequestUtils.CustomerIdentityPersonVerify(mContext, IdentityImg, mLinstener);
                        } else if (flag == 9) {//归还车辆上传故障
                            imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
                            String carPhotos = "";
                            String locationPhotos = "";
                            String[] split = imgPathsTemp.split(",");
                            // With five URLs a,b,c,d,e, carPhotos is "a,b,c" and locationPhotos is
                            // "d,e". With three or fewer, all go to carPhotos and locationPhotos
                            // stays empty.
                            if (split.length > 3) {//超过3张时前3张为车辆照片，其余为位置照片
                                StringBuilder carPhotosSB = new StringBuilder();
                                StringBuilder locationPhotosSB = new StringBuilder();
                                for (int i = 0; i < 3; i++) {
                                    carPhotosSB.append(split[i] + ",");
                                }
                                for (int i = 3; i < split.length; i++) {
                                    locationPhotosSB.append(split[i] + ",");
                                }
                                // Each loop leaves a trailing comma, removed here; both builders
                                // are non-empty because split has at least four parts.
                                carPhotos = carPhotosSB.deleteCharAt(carPhotosSB.length() - 1).toString();
                                locationPhotos = locationPhotosSB.deleteCharAt(locationPhotosSB.length() - 1).toString();
                            } else {
                                carPhotos = imgPathsTemp;
                            }
                            HttpRequestUtils.AddReturnFeedback(mContext, orderCode, carId, carPhotos, locationPhotos, remark, mLinstener);
                        }
                    }
                    break;

                case 49:
                    if (onSubmitListener != null) {
                        DriverIdentityData.DriverIdentityBean driverIdentityDataBean = (DriverIdentityData.DriverIdentityBean) response;
                        onSubmitListener.onSubmitSuccessListener(driverIdentityDataBean);

                    }
                    break;
                case 50://人脸识别
                    if (onFaceSubmitListener != null) {
                        FaceVertifyBean bean = (FaceVertifyBean) response;
                        onFaceSubmitListener.onFaceSubmitSuccessListener(bean);
                        // Code "0" is followed by a driver-result query, whose answer arrives
                        // under tag 51.
                        if ("0".equals(bean.getCode())) {
                            HttpRequestUtils.QueryDriverResult(mContext, mLinstener);
                        }
                    }
                    break;
                case 51:
                    if (onFaceCheckSubmitListener != null) {
                        DriverInfoEntity driverInfoEntity = (DriverInfoEntity) response;
                        onFaceCheckSubmitListener.OnQueryResultSuccess(driverInfoEntity);
                    }
                    break;
                // Tags 44, 11, 18, 42 and 72 are the final requests of the violation, feedback,
                // certification, parking and return flows, and all report plain success.
                case 44://私家车 违章上传
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitSuccess();
                    }
                    break;
                case 11://信息反馈
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitSuccess();
                    }
                    break;
                case 18://个人验证
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitSuccess();
                    }
                    break;
                case 42://停车费报销
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitSuccess();
                    }
                    break;
                case 73://一次性人脸识别
                    if (onFaceSubmitListener != null) {
                        FaceVertifyBean bean = (FaceVertifyBean) response;
                        onFaceSubmitListener.onFaceSubmitSuccessListener(bean);
                    }
                    break;
                case 72://归还车辆上传故障
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitSuccess();
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException error, String msg) {

            // Here the request itself failed, so the messages come from app string resources or
            // fixed text rather than from the server.
            switch ((int) tag) {
                case 10:
                    // Only the first failed upload reports: with three failing photos,
                    // SubmitCallBack hears once.
                    if (!isFailure) {
                        isFailure = true;
                        if (mSubmitCallBack != null) {
                            mSubmitCallBack.OnSubmitFailed(mContext.getString(R.string.up_photo_fail));
                        }
                    }
                    break;
                case 49:
                    if (onSubmitListener != null) {
                        onSubmitListener.onSubmitFailListener("驾驶证认证失败，请重试");
                    }
                    break;
                case 50://人脸识别
                    if (onFaceSubmitListener != null) {
                        // Only flag 6 follows a failed face check with the driver-result query.
                        if (flag == 6) {
                            onFaceSubmitListener.onFaceSubmitFailListener("人脸识别认证失败,请重试");
                            HttpRequestUtils.QueryDriverResult(mContext, mLinstener);
                        } else if (flag == 7) {
                            onFaceSubmitListener.onFaceSubmitFailListener("手持身份证认证失败,请重试");
                        }
                    }
                    break;
                case 51:
                    if (onFaceCheckSubmitListener != null) {
                        onFaceCheckSubmitListener.OnQueryResultFail("个人驾驶证信息查询失败");
                    }
                    break;
                case 44://私家车 违章上传
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(mContext.getString(R.string.illegal_process_fail));
                    }
                    break;
                case 11://信息反馈
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(mContext.getString(R.string.advice_feedback_fail));
                    }
                    break;
                case 18://个人验证
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(mContext.getString(R.string.personal_fail));
                    }
                    break;
                case 42://停车费报销
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(mContext.getString(R.string.park_fail));
                    }
                    break;
                case 73://一次性人脸识别
                    if (onFaceSubmitListener != null) {
                        onFaceSubmitListener.onFaceSubmitFailListener("人脸识别认证失败,请重试");
                    }
                    break;
                case 72://归还车辆上传故障
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed("还车拍照提交失败");
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String errcode, String msg) {

            // Every error code goes to Common.checkLogin first, whatever the tag.
            Common.checkLogin(mContext, errcode, msg);

            // Unlike onRequestFailure, these branches forward the server-supplied msg.
            switch ((int) tag) {
                case 10:
                    // Shares isFailure with onRequestFailure, so a failure and an error in one
                    // batch still produce a single report.
                    if (!isFailure) {
                        isFailure = true;
                        if (mSubmitCallBack != null) {
                            mSubmitCallBack.OnSubmitFailed(msg);
                        }
                    }
                    break;
                case 49:
                    if (onSubmitListener != null) {
                        onSubmitListener.onSubmitFailListener(msg);
                    }
                    break;
                case 50://人脸识别
                    if (onFaceSubmitListener != null) {
                        if (flag == 6) {
                            onFaceSubmitListener.onFaceSubmitFailListener(msg);
                            HttpRequestUtils.QueryDriverResult(mContext, mLinstener);
                        } else if (flag == 7) {
                            onFaceSubmitListener.onFaceSubmitFailListener(msg);
                        }
                    }
                    break;
                case 51:
                    if (onFaceCheckSubmitListener != null) {
                        onFaceCheckSubmitListener.OnQueryResultFail(msg);
                    }
                    break;
                case 44://私家车 违章上传
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(msg);
                    }
                    break;
                case 11://信息反馈
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(msg);
                    }
                    break;
                case 18://个人验证
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(msg);
                    }
                    break;
                case 42://停车费报销
                    if (mSubmitCallBack != null) {
                        mSubmitCallBack.OnSubmitFailed(msg);
                    }
                    break;
                case 73://一次性人脸识别
                    if (onFaceSubmitListener != null) {
                        onFaceSubmitListener.onFaceSubmitFailListener(msg);
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object tag) {
            return false;
        }
    };

    /**********
     * 回调
     *********/

    /**
     * 司机二次提交信息回调接口
     */
    public interface OnSubmitSecondListener {
        /**
         * Never called from this class; SubmitDriverCardOcrSecond passes it on to
         * HttpSecondWayUtils.
         */
        public void onSubmitSecondSuccess();

        public void onSubmitSecondFail(DriverIdentityData driverIdentityData);

        public void onSystemFail(String msg);
    }

    /**
     * 人脸识别认证
     */
    public interface OnFaceSubmitListener {
        /**
         * Called on tag 50 and tag 73 responses; with flag 6, a success with code "0" or a failure
         * also starts the tag 51 query.
         */
        void onFaceSubmitSuccessListener(FaceVertifyBean faceVertifyBean);

        void onFaceSubmitFailListener(String msg);
    }

    /**
     * 司机一次性信息认证
     */
    public interface OnSubmitListener {
        void onSubmitSuccessListener(DriverIdentityData.DriverIdentityBean driverIdentityBean);

        void onSubmitFailListener(String msg);
    }

    /**
     * 人脸识别认证查询
     */
    public interface OnFaceCheckSubmitListener {
        /**
         * Receives the driver-result query that follows a face check.
         */
        void OnQueryResultSuccess(DriverInfoEntity driverInfoEntity);

        void OnQueryResultFail(String msg);

    }

    /**
     * 请求信息上传结果回调
     */
    public interface SubmitCallBack {
        /**
         * OnSubmitFailed gets a local string when the request failed, or the server message when
         * it returned an error.
         */
        public void OnSubmitSuccess();

        public void OnSubmitFailed(String msg);
    }
}
