/*
 * Row model for the city list in two shapes: a single city carrying a name and code, or a grid row
 * whose name holds a JSON array of cities for PinnedHeaderAdapter to parse. The section letter and
 * index key default to empty strings so comparisons never meet null, while the code and province
 * name may stay null.
 */
package cn.galtalix.car.android.view.customListview;

/**
 * 城市列表的一行：一个城市（名称、编码），或一组城市（历史、热门：名称为城市列表的 JSON）；
 * label 为当前定位、历史等分组的标题
 */
public class CityItem {

    private final String name;
    private final String label;
    private String code;
    private boolean grid;
    private String sectionLetter = "";
    private String indexKey = "";
    private String provinceName;

    public CityItem(String name, String label, String code) {
        this.name = name;
        this.label = label;
        this.code = code;
    }

    /**
     * In this form the code stays null and the name is JSON text, not a display name.
     */
    public CityItem(String citiesJson, String label, boolean grid) {
        this.name = citiesJson;
        this.label = label;
        this.grid = grid;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public boolean isGrid() {
        return grid;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    public void setSectionLetter(String sectionLetter) {
        this.sectionLetter = sectionLetter;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
