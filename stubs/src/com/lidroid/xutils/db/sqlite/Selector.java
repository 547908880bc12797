// Stand-in for the xUtils 2 library (com.lidroid.xutils): a query on an entity's table (DbUtils names the table after
// the class); conditions are joined in call order and their values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String columns = "*";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        return append("", column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        return append(" AND ", column, op, value);
    }

    public Selector or(String column, String op, Object value) {
        return append(" OR ", column, op, value);
    }

    /** 要取的列（SQL 列表，如 "distinct CityCode,AreaCode"） */
    public Selector select(String... columns) {
        StringBuilder sb = new StringBuilder();
        for (String c : columns) {
            sb.append(sb.length() == 0 ? "" : ",").append(c);
        }
        this.columns = sb.toString();
        return this;
    }

    private Selector append(String join, String column, String op, Object value) {
        // Only comparison operators and LIKE are accepted, and anything else throws
        // IllegalArgumentException. xUtils 2 also accepts IN, NOT IN, BETWEEN, IS and IS NOT.
        if (!op.matches("=|!=|<>|<|>|<=|>=|(?i:like)")) {
            throw new IllegalArgumentException("operator " + op);
        }
        where.append(where.length() == 0 ? "" : join).append('"').append(column.replace("\"", "")).append("\" ")
                .append(op).append(" ?");
        args.add(value == null ? null : String.valueOf(value));
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** 查询语句（表名、条件） */
    public String toSql(String extra) {
        return "SELECT " + columns + " FROM \"" + entityType.getSimpleName() + "\""
                + (where.length() == 0 ? "" : " WHERE " + where) + (extra == null ? "" : extra);
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
