/*
 * Stores strings as files under the app cache directory's "ACache" folder, one file per key. `get`
 * hands out a single shared instance per directory path. The instance methods are synchronized on
 * that instance, so a put, read or remove never overlaps another on the same cache. I/O failures
 * are printed, and each method then falls back to a no-op, a null or a boolean result.
 */
package com.cydania.cydania.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Keyed by absolute directory path, so repeated `get` calls with any `Context` of the same app
     * return the same object and therefore share its lock.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), CACHE_DIR);
        // Lookup and insert happen under one lock, so two threads cannot create two instances for
        // the same path.
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串，value 为 null 时按 "" 保存
     */
    public synchronized void put(String key, String value) {
        // The directory is created on demand. If it can't be made, the value is silently not
        // stored.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            // `FileOutputStream` truncates an existing file, so a put always replaces the previous
            // value.
            out = new FileOutputStream(newFile(key));
            out.write((value == null ? "" : value).getBytes(UTF_8));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有缓存时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length once; the loop below fills it until it is
            // full or `read` reports end of stream.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
            // Only the first `offset` bytes are decoded, so a file that shrank during the read
            // yields just the bytes actually read.
            return new String(data, 0, offset, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized boolean remove(String key) {
        File file = newFile(key);
        // Returns true when the key had no file, and otherwise reports whether the delete
        // succeeded.
        return !file.exists() || file.delete();
    }

    private File newFile(String key) {
        // The file name is the decimal `hashCode` of the key; for example, key "a" is stored in
        // file "97". A null key throws `NullPointerException`.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Close failures are swallowed so they cannot replace the result or exception of the caller.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
