/*
 * Filters lists of KeyWordEntity by their key. Each method returns a new list, which is empty when
 * the input is null or empty, and leaves the input list unchanged.
 */
package com.cydania.cydania.utils;

import com.cydania.cydania.model.KeyWordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功    能： 过滤词
 */
public class KeyUtils {

    /**
     * Keeps an entity only when its whole key fits the pattern, because matches() needs the full
     * string to match, not just a part of it.
     */
    public static List<KeyWordEntity> extractNumFromStr(List<KeyWordEntity> result) {
        List<KeyWordEntity> keyWordEntityList = new ArrayList<>() ;
        if (result != null && result.size() != 0) {
            for (KeyWordEntity entity : result) {
                Pattern pattern = Pattern.compile("[0-9]]*");
                Matcher isNum = pattern.matcher(entity.getKey());
                if (isNum.matches() ){
                    keyWordEntityList.add(entity);
                }
            }
        }
        return keyWordEntityList;
    }
    public static List<KeyWordEntity> removeSpaceFromStr(List<KeyWordEntity> result) {
        List<KeyWordEntity> keyWordEntityList = new ArrayList<>() ;
        if (result != null && result.size() != 0) {
            for (KeyWordEntity entity : result) {
                // Drops only keys equal to a single space; keys with other whitespace, and null
                // keys, are kept.
                if (!" ".equals(entity.getKey()) ){
                    keyWordEntityList.add(entity);
                }
            }
        }
        return keyWordEntityList;
    }
}
