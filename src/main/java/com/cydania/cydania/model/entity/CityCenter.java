/*
 * Holds a city code used as the xUtils primary key with no auto-increment, plus a name and Ln and
 * La strings. The class is marked deprecated.
 */
package com.cydania.cydania.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

@Deprecated
public class CityCenter {
    @Id
    @NoAutoIncrement
    private String Code;
    private String Name;
    private String Ln;
    private String La;

    /**
     * This empty constructor serves code that creates instances reflectively and then sets the
     * fields.
     */
    public CityCenter() {

    }

    /**
     * The argument order is code, name, ln, la, with Ln before La, so callers must not swap the
     * two coordinates.
     */
    public CityCenter(String code, String name, String ln, String la) {
        this.Code = code;
        this.Name = name;
        this.Ln = ln;
        this.La = la;
    }

    public String getLa() {
        return La;
    }

    public void setLa(String la) {
        this.La = la;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getLn() {
        return Ln;
    }

    public void setLn(String ln) {
        this.Ln = ln;
    }
}
