// Stand-in for the xUtils 2 library (com.lidroid.xutils): stores entity objects in Android's SQLite. A table is named
// after the entity class (simple name), one column per instance field (field name), the @Id field is the primary key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    private final SQLiteDatabase mDatabase;
    /**
     * When set, saveAll writes all rows in one transaction.
     */
    private boolean mAllowTransaction;

    private DbUtils(SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Opens (creating if needed) the app-private database of that name.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName(entityType)});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            mDatabase.execSQL("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Creates each entity's table when missing, then inserts one row per entity; a row whose @Id is already
     * stored makes it throw.
     */
    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
        try {
            Set<Class<?>> created = new HashSet<>();
            for (Object entity : entities) {
                Class<?> entityType = entity.getClass();
                if (created.add(entityType)) {
                    createTableIfNotExist(entityType);
                }
                mDatabase.insertOrThrow(quote(tableName(entityType)), null, toContentValues(entity));
            }
            if (mAllowTransaction) {
                mDatabase.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (mAllowTransaction) {
                mDatabase.endTransaction();
            }
        }
    }

    public void close() {
        mDatabase.close();
    }

    private void createTableIfNotExist(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(entityType))).append(" (");
        List<Field> fields = columnFields(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(')');
        mDatabase.execSQL(sql.toString());
    }

    private static ContentValues toContentValues(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columnFields(entity.getClass())) {
            Object value = field.get(entity);
            String column = field.getName();
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getSimpleName();
    }

    /**
     * Instance fields of the class and its superclasses, static and transient ones left out.
     */
    private static List<Field> columnFields(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
