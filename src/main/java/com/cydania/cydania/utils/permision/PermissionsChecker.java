/*
 * Checks whether runtime permissions are still denied, using a context held in a static field. The
 * constructor stores the application context there, so an instance must be created before either
 * static check is called. The permission name constants are the values callers pass in.
 */
package com.cydania.cydania.utils.permision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsChecker {
    public static final String PERMISSIONS_PHONE=Manifest.permission.READ_PHONE_STATE;//读取手机状态
    public static final String PERMISSIONS_LOCATION=Manifest.permission.ACCESS_FINE_LOCATION;//获取定位
    public static final String PERMISSIONS_WRITE_STORAGE=Manifest.permission.WRITE_EXTERNAL_STORAGE;//写入存储卡
    public static final String PERMISSIONS_CAMERA=Manifest.permission.CAMERA;//访问摄像头
    public static final String PERMISSIONS_READ_STORAGE=Manifest.permission.READ_EXTERNAL_STORAGE;//读取存储卡

    private static Context mContext;
    public PermissionsChecker(Context mContext) {
        // The static field keeps the application context, not the passed one, and every later
        // instance overwrites it.
        this.mContext = mContext.getApplicationContext();
    }

    /**检查多个权限是否授权
     *
     * @param permissions
     * @return
     */
    public  static boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission and returns true. Returns false when every
        // permission is granted or when no permissions are passed.
        boolean status=false;
        for (String permission : permissions) {
            if(lacksPermission(permission)){
                status=true;
                break;
            }
        }
        return status;
    }

    /**检查单个权限是否授权  true:未授权  false:已授权
     *
     * @param permission
     * @return
     */
    public  static boolean lacksPermission(String permission) {
        // True means denied, false means granted.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
