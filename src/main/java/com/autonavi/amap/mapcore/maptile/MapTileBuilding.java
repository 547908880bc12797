/*
 * Fetches building grid bytes through a native call using the GLMapEngine returned by map.a(), and
 * computes a four-corner building clip region. Once destory clears map, the grid query returns
 * null and the clip method returns clipRect unchanged. clipRect is one reused array, so each
 * caller gets the same instance.
 */
package com.autonavi.amap.mapcore.maptile;

import com.amap.api.mapcore.util.l;
import com.autonavi.ae.gmap.GLMapEngine;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.FPoint;

/**
 * mapcore建筑物图层组件,负责获取建筑物图层裁剪区域功能
 * 
 *
 */
public class MapTileBuilding {
    
    l map;
    /**记录地图上建筑物的裁切区域*/
    private FPoint[] clipRect = new FPoint[] {FPoint.obtain(), FPoint.obtain(),
        FPoint.obtain(), FPoint.obtain()};
    
    public MapTileBuilding(l map) {
        this.map = map;
    }
    
    public byte[] getBuildingGridDataByGridName(int type, String gridName){
        byte[] result = null;
        if(map != null){
            GLMapEngine mapEngine = map.a();
            if (mapEngine != null) {
                long nativeEngine = mapEngine.getMapEnginePtr();
                // A zero engine pointer or a null or empty name skips the native call, leaving
                // null.
                if(nativeEngine != 0 && gridName != null && gridName.length() > 0){
                    // The native call fills this fixed 4100-byte buffer. The returned size never
                    // trims it, so callers get all 4100 bytes.
                    byte[] data = new byte[4100];
                    int size = nativeGetBuildingGridDataByGridName(type, nativeEngine, gridName, data);
                    // >0 表示有数据; <0 表示grid有记录但没数据; 0 表示grid无记录.
                    if (size != 0) {
                        // A negative size gives a one-byte array, so "recorded but empty" differs
                        // from null (no record).
                        result =  size < 0 ? new byte[1] : data;
                    }
                }
            }
        }    
        return result;
    }

    /**
     * JNI接口，在引擎层中查询建筑物格网信息
     * @param type 查询的数据类型
     * @param enginePoint 底图引擎指针
     * @param gridname 查询的格网的名字
     * @param pData 传递给引擎层的buffer地址
     * @return 0 表示没有记录  >0 表示有记录有数据 <0 表示有记录无数据
     */
    private static native int nativeGetBuildingGridDataByGridName(int type, long enginePoint, String gridname, byte[] pData);
    
    public void destory(){
        // After this, the null checks on map make both methods skip their engine work.
        this.map = null;
    }
    
    /**
     * 获取建筑物显示区域裁切区域
     * @return 裁切区域的四个角点
     */
    public FPoint[] getBuildingClipRectToMap() {
        if (map != null) {
            GLMapEngine mapEngine = map.a();
            if (mapEngine != null) {
                GLMapState mapState = mapEngine
                        .getMapState(1);
                if (mapState != null) {
                    // 获取建筑物裁切对应像素值
                    double clipY = (double) mapState.ggetWinSkyHeight();
                    // The top edge y is clipY - delta. With no sky height it sits 10 pixels above
                    // clipY. With a positive sky height delta is -50, so clipY 200 gives y 250.
                    int delta = 10;
                    if (clipY > 0) {
                        delta = -50;
                    }
                    // 取裁切区域的四个角点
                    FPoint pointLT = FPoint.obtain();
                    // The corners lie 100 pixels beyond the left, right and bottom edges, in the
                    // order left-top, right-top, right-bottom, left-bottom.
                    map.b(-100, (int) (clipY - delta), pointLT);
                    clipRect[0].set(pointLT.x, pointLT.y);

                    FPoint pointRT = FPoint.obtain();
                    map.b(map.getMapWidth() + 100 ,
                            (int) (clipY - delta), pointRT);
                    clipRect[1].set(pointRT.x, pointRT.y);

                    FPoint pointRB = FPoint.obtain();
                    map.b(map.getMapWidth() + 100 , map.getMapHeight()
                            + 100 , pointRB);
                    clipRect[2].set(pointRB.x, pointRB.y);

                    FPoint pointLB = FPoint.obtain();
                    map.b(-100, map.getMapHeight() + 100 , pointLB);
                    clipRect[3].set(pointLB.x, pointLB.y);
                    
                    // The temporaries go back via recycle. clipRect holds its own points, so the
                    // values must be copied before this.
                    pointLT.recycle();
                    pointRT.recycle();
                    pointRB.recycle();
                    pointLB.recycle();
                }
            }
        }
        return this.clipRect;
    }
}
