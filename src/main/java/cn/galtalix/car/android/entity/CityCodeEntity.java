/*
 * An immutable pair of city code and area code, used as a value key; equals and hashCode compare
 * both codes as text.
 */
package cn.galtalix.car.android.entity;

/**
 * 有网点的城市：城市编码与区县编码（两者相同的视为同一项）
 */
public class CityCodeEntity {

    private final String cityCode;
    private final String areaCode;

    public CityCodeEntity(String cityCode, String areaCode) {
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CityCodeEntity)) {
            return false;
        }
        CityCodeEntity other = (CityCodeEntity) o;
        // String.valueOf turns a null code into "null", so two null codes compare equal and a null
        // code never throws. hashCode uses the same conversion, so equal objects hash alike.
        return String.valueOf(cityCode).equals(String.valueOf(other.cityCode))
                && String.valueOf(areaCode).equals(String.valueOf(other.areaCode));
    }

    @Override
    public int hashCode() {
        return String.valueOf(cityCode).hashCode() * 31 + String.valueOf(areaCode).hashCode();
    }
}
