// Stand-in for the xUtils 2 library (com.lidroid.xutils): one result row of a column query, read by column name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

    private final Map<String, String> values = new HashMap<>();

    public void add(String column, String value) {
        values.put(column, value);
    }

    /**
     * Only this text getter exists here, unlike the xUtils 2 DbModel, which also has typed getters
     * such as getInt, getLong and getDate.
     */
    public String getString(String column) {
        return values.get(column);
    }
}
