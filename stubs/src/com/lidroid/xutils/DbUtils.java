// Stand-in for the xUtils 2 library (com.lidroid.xutils): stores entity objects in Android's SQLite. A table is named
// after the entity class (simple name), one column per instance field (field name), the @Id field is the primary key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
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
        // Every call opens a fresh database handle and returns a new DbUtils, unlike xUtils 2,
        // which keeps one DbUtils per database name and hands that same instance back.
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
        insertAll(entities, SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Inserts each entity, or replaces the stored row with the same @Id.
     */
    public void saveOrUpdateAll(List<?> entities) throws DbException {
        insertAll(entities, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** One row per entity, in one transaction when allowed; conflict says what a stored @Id does. */
    private void insertAll(List<?> entities, int conflict) throws DbException {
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
                mDatabase.insertWithOnConflict(quote(tableName(entityType)), null, toContentValues(entity), conflict);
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

    /**
     * Deletes the stored rows of these entities by their @Id; a missing table deletes nothing.
     */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        try {
            for (Object entity : entities) {
                Field id = idField(entity.getClass());
                if (id == null || !tableIsExist(entity.getClass())) {
                    continue;
                }
                Object value = id.get(entity);
                mDatabase.delete(quote(tableName(entity.getClass())), quote(id.getName()) + " = ?",
                        new String[]{value == null ? null : String.valueOf(value)});
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /**
     * Rows of the selector's table as entities; null when the table does not exist.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, null);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = query(selector, " LIMIT 1");
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Rows of a column query (Selector.select); null when the table does not exist.
     */
    public List<DbModel> findDbModelAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(selector.toSql(null), selector.getArgs());
            List<DbModel> models = new ArrayList<>();
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                models.add(model);
            }
            return models;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String extra) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(selector.toSql(extra), selector.getArgs());
            List<T> rows = new ArrayList<>();
            List<Field> fields = columnFields(selector.getEntityType());
            while (cursor.moveToNext()) {
                Object entity = selector.getEntityType().getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(entity, fromColumn(cursor, i, field.getType()));
                    }
                }
                rows.add((T) entity);
            }
            return rows;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Object fromColumn(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        }
        if (type == String.class) {
            return cursor.getString(i);
        }
        // 其他类型的字段只存了文字，读回时不填
        return null;
    }

    private static Field idField(Class<?> entityType) {
        for (Field field : columnFields(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        return null;
    }

    public void close() {
        mDatabase.close();
    }

    public void createTableIfNotExist(Class<?> entityType) {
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
        // The simple class name is used, so same-named classes from different packages share one
        // table. xUtils 2 instead uses the @Table name or, failing that, the full class name with
        // its dots turned into underscores.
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

    /**
     * Short and byte fields get INTEGER columns here, but fromColumn returns null for them when
     * reading. xUtils 2 has column converters for these types and for others such as Date and
     * byte[].
     */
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
