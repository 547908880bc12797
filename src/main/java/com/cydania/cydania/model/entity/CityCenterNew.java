/*
 * Holds a city code used as a non-auto-increment xUtils primary key, a name, SpellFirst and Spell
 * strings, and Ln and La strings. Each field has a plain getter and setter.
 */
package com.cydania.cydania.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class CityCenterNew {
    @Id
    @NoAutoIncrement
    private String Code;
    private String Name;
    private String SpellFirst;
    private String Spell;
    private String Ln;
    private String La;

    /**
     * This empty constructor lets reflective creation make an instance before its fields are
     * filled; every field stays null until then.
     */
    public CityCenterNew() {

    }

    /**
     * The argument order is code, name, spellFirst, spell, ln, la. Swapping the spell pair or the
     * coordinate pair would store them silently in the wrong fields.
     */
    public CityCenterNew(String code, String name, String spellFirst, String spell, String ln, String la) {
        this.Code = code;
        this.Name = name;
        this.SpellFirst=spellFirst;
        this.Spell=spell;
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

    public String getSpellFirst() {
        return SpellFirst;
    }

    public void setSpellFirst(String spellFirst) {
        SpellFirst = spellFirst;
    }

    public String getSpell() {
        return Spell;
    }

    public void setSpell(String spell) {
        Spell = spell;
    }
}
