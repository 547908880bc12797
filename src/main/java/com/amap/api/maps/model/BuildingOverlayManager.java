/*
 * Forwards grid size, the per-grid area limit, single overlay options and the enable flag to the
 * IBuildingOverlayManager it wraps. Every call does nothing when that manager is null.
 */
package com.amap.api.maps.model;

import com.autonavi.amap.mapcore.interfaces.IBuildingOverlayManager;

/**
 * 
 * 建筑物图层类<br>
 *
 */
public class BuildingOverlayManager {
    
    /**
     * The constructor accepts null here, which is why each setter checks it before forwarding.
     */
    IBuildingOverlayManager manager;
    
    public BuildingOverlayManager(IBuildingOverlayManager manager) {
        this.manager = manager;
    }
    
    /**
     * 设置缓存格网的大小
     */
    public void setTotalSize(int size) {
        if (manager != null) {
            manager.setTotalSize(size);
        }
    }
    
    /**
     * 设置格网内最大面数
     */
    public void setMaxBuildingArea(float maxSize) {
        if (manager != null) {
            manager.setMaxBuildingArea(maxSize);
        }
    }
    
    /**
     * 添加单个Building图层配置
     */
    public void appendBuindingOverlay(BuildingOverlayOptions options) {
        if (manager != null) {
            manager.appendBuildingOverlay(options);
        }
    }
    
    /**
     * 设置buildingOverlay是否可用。
     * @param enable 是否绘制
     */
    public void setBuildingOverlayEnable(boolean enable) {
        if (manager != null) {
            manager.setBuildingOverlayEnable(enable);
        }
    }
}
