// Stand-in for the AMap SDKs: a small table of cities (name, province, citycode, adcode, centre) that the
// reverse-geocoding stand-in answers from, the city whose centre lies nearest the point asked (not part of the
// vendor API).
package com.amap.stub;

public final class CityCentres {

    /** 城市名、省份、城市编码、行政区划码、中心纬度、中心经度 */
    private static final String[][] CITIES = {
            {"杭州市", "浙江省", "0571", "330100", "30.274085", "120.155070"},
            {"宁波市", "浙江省", "0574", "330200", "29.874557", "121.550357"},
            {"温州市", "浙江省", "0577", "330300", "27.994267", "120.699367"},
            {"嘉兴市", "浙江省", "0573", "330400", "30.762653", "120.750865"},
            {"绍兴市", "浙江省", "0575", "330600", "30.029752", "120.580232"},
            {"上海市", "上海市", "021", "310100", "31.230416", "121.473701"},
            {"南京市", "江苏省", "025", "320100", "32.060255", "118.796877"},
            {"苏州市", "江苏省", "0512", "320500", "31.298886", "120.585316"},
            {"北京市", "北京市", "010", "110100", "39.904989", "116.405285"},
            {"广州市", "广东省", "020", "440100", "23.129112", "113.264385"},
            {"深圳市", "广东省", "0755", "440300", "22.543099", "114.057868"},
    };

    public final String name;
    public final String province;
    public final String cityCode;
    public final String adCode;

    private CityCentres(String[] row) {
        name = row[0];
        province = row[1];
        cityCode = row[2];
        adCode = row[3];
    }

    /** 中心离该点最近的城市 */
    public static CityCentres nearest(double lat, double lng) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] row : CITIES) {
            double distance = AMapStubSettings.distance(lat, lng, Double.parseDouble(row[4]), Double.parseDouble(row[5]));
            if (distance < bestDistance) {
                best = row;
                bestDistance = distance;
            }
        }
        return new CityCentres(best);
    }
}
