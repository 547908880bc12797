/*
 * Shadows DownloadManager so that an enqueued request is really fetched: enqueue gives it an id
 * and a shared state array, then a background thread copies the URI's body into the destination
 * file. query reads the same arrays into a cursor with id, status, bytes so far and total size, so
 * an app polling it sees the download move from pending to running to successful or failed. The
 * state lives in static fields, which the resetter clears between tests.
 */
package com.cydania.cydania.home;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's download service (Robolectric's DownloadManager keeps requests but fetches nothing): fetches each
 * enqueued URI over HTTP into the request's destination and reports status and sizes through query().
 */
@Implements(DownloadManager.class)
public class DownloadService extends ShadowDownloadManager {

    /** id -> {status, bytes so far, total bytes} */
    private static final Map<Long, long[]> sDownloads = new ConcurrentHashMap<>();
    /**
     * Ids start at 1; reset() does not clear this counter, so ids keep rising across tests.
     */
    private static long sNextId;

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        ShadowRequest shadow = Shadow.extract(request);
        long id = ++sNextId;
        // The total stays -1 until the connection reports a length.
        long[] state = {DownloadManager.STATUS_PENDING, 0, -1};
        sDownloads.put(id, state);
        Uri uri = shadow.getUri();
        File target = new File(shadow.getDestination().getPath());
        // The fetch runs on its own thread so enqueue returns at once, and this same array is what
        // query later reads.
        new Thread(() -> fetch(uri, target, state)).start();
        return id;
    }

    private static void fetch(Uri uri, File target, long[] state) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            // getContentLengthLong gives -1 when the server sends no length.
            state[2] = connection.getContentLengthLong();
            state[0] = DownloadManager.STATUS_RUNNING;
            // The destination folder may not exist yet, so it is made before the file is opened.
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    state[1] += n;
                }
            }
            state[0] = DownloadManager.STATUS_SUCCESSFUL;
        } catch (Exception e) {
            state[0] = DownloadManager.STATUS_FAILED;
        }
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
        long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
        // A query without ids yields an empty cursor, and ids that were never enqueued are
        // skipped.
        for (long id : ids == null ? new long[0] : ids) {
            long[] state = sDownloads.get(id);
            if (state != null) {
                cursor.addRow(new Object[]{id, state[0], state[1], state[2]});
            }
        }
        return cursor;
    }

    @Resetter
    public static void reset() {
        sDownloads.clear();
        ShadowDownloadManager.reset();
    }
}
