/*
 * Wraps one xUtils DbUtils database for a single entity type. The database is opened in the
 * constructor and is released only by close(). Reads return null on error, and writes log the
 * error and carry on.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 一张表的读写（DbUtils）：保存时整表换成给定的列表；出错时读为 null、写不生效
 */
public class DbHelper<T> {

    private final DbUtils mDb;
    private final Class<T> mType;

    public DbHelper(Context context, String dbName, Class<T> type) {
        mDb = DbUtils.create(context, dbName);
        mType = type;
    }

    public void createTable(Class<T> type) {
        mDb.createTableIfNotExist(type);
    }

    public List<T> findAll(Class<T> type) {
        try {
            // A database error returns null instead of throwing, so callers must check for null.
            return mDb.findAll(type);
        } catch (DbException e) {
            return null;
        }
    }

    public void saveAll(List<T> rows) {
        try {
            // The old rows are dropped before the new ones are written. If saving fails after the
            // drop, the table keeps whatever was written, possibly nothing, and the error is only
            // logged.
            mDb.dropTable(mType);
            mDb.createTableIfNotExist(mType);
            mDb.saveAll(rows);
        } catch (DbException e) {
            LogUtils.log("DbHelper.saveAll: " + e);
        }
    }

    public void close() {
        mDb.close();
    }
}
