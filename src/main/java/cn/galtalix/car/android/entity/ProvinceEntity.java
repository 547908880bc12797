/*
 * A mutable province record for the city picker, filled through setters. The children list holds
 * the CityCenterNew entries of that province. id, spell and the AMap coordinates can be set but
 * are not read back in this class.
 */
package cn.galtalix.car.android.entity;

import com.cydania.cydania.model.entity.CityCenterNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其下有网点的城市（城市选择页）
 */
public class ProvinceEntity {

    private String id;
    private String name;
    private String spell;
    private String spellFirst;
    private String latitude_AMap;
    private String longitude_AMap;
    /**
     * Starts as an empty list, so getChildren returns null only after setChildren(null).
     */
    private List<CityCenterNew> children = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSpellFirst() {
        return spellFirst;
    }

    public void setSpellFirst(String spellFirst) {
        this.spellFirst = spellFirst;
    }

    public void setLatitude_AMap(String latitude) {
        latitude_AMap = latitude;
    }

    public void setLongitude_AMap(String longitude) {
        longitude_AMap = longitude;
    }

    public List<CityCenterNew> getChildren() {
        return children;
    }

    public void setChildren(List<CityCenterNew> children) {
        // Keeps the caller's list reference; later changes to that list show here.
        this.children = children;
    }
}
