/*
 * Update information: version code, name, notes, download address and force flag, each read as an
 * empty string when missing. The code is numeric text, so Integer.parseInt on a missing code would
 * throw.
 */
package com.cydania.cydania.model;

/**
 * 版本信息
 */
public class VersionEntity {

    private String versionCode;     //版本号，数字
    private String versionName;
    private String msg;             //更新说明
    private String downloadUrl;
    private String forceUpdate;     //"0" 不强制更新

    public String getVersionCode() {
        return versionCode == null ? "" : versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getDownloadUrl() {
        return downloadUrl == null ? "" : downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate == null ? "" : forceUpdate;
    }
}
