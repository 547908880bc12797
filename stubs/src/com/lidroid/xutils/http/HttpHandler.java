// Stand-in for the xUtils 2 library (com.lidroid.xutils): one running request of HttpUtils. It runs on a background
// thread (java.net.HttpURLConnection) and delivers the callbacks on the Android main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpHandler<T> implements Runnable {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final HttpRequest.HttpMethod mMethod;
    private final String mUrl;
    private final RequestParams mParams;
    private final int mTimeout;
    /**
     * Download target path, null for a request whose body text is the result.
     */
    private final String mTarget;
    private final RequestCallBack<T> mCallBack;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the final callback (success, failure or cancel) has been chosen, so only one is delivered.
     */
    private final AtomicBoolean mFinished = new AtomicBoolean(false);
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;
    private long mLastLoadingTime;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, int timeout, String target,
                       RequestCallBack<T> callBack) {
        mMethod = method;
        mUrl = url;
        mParams = params;
        mTimeout = timeout;
        mTarget = target;
        mCallBack = callBack;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return mCallBack;
    }

    /**
     * Stops the request; the callback then hears onCancelled unless it already got its result.
     */
    public void cancel() {
        mCancelled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
        if (mFinished.compareAndSet(false, true)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onCancelled();
                }
            });
        }
    }

    /**
     * Runs on the background thread HttpUtils hands it to.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (mCancelled) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled) {
                    mCallBack.onStart();
                }
            }
        });
        HttpURLConnection connection = null;
        try {
            // Every request opens a connection here and is tried once. xUtils 2 can answer a GET
            // from its in-memory response cache and retries some failed requests.
            connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
            mConnection = connection;
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod(mMethod.name());
            if (mParams != null) {
                for (NameValuePair header : mParams.getHeaders()) {
                    connection.addRequestProperty(header.getName(), header.getValue() == null ? "" : header.getValue());
                }
            }
            if (mMethod == HttpRequest.HttpMethod.POST && mParams != null) {
                writeBody(connection);
            }
            int statusCode = connection.getResponseCode();
            if (statusCode >= 300) {
                String reason = connection.getResponseMessage();
                closeQuietly(connection.getErrorStream());
                deliverFailure(new HttpException(statusCode, reason), reason);
                return;
            }
            Object result = readResult(connection);
            if (result != null) {
                deliverSuccess(new ResponseInfo<T>((T) result, statusCode));
            }
        } catch (IOException e) {
            deliverFailure(new HttpException(e), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String buildUrl() throws IOException {
        if (mParams == null || mParams.getQueryStringParams().isEmpty()) {
            return mUrl;
        }
        String query = encodeForm(mParams.getQueryStringParams());
        return mUrl + (mUrl.contains("?") ? "&" : "?") + query;
    }

    private static String encodeForm(List<NameValuePair> pairs) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
            if (pair.getValue() != null) {
                builder.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    private void writeBody(HttpURLConnection connection) throws IOException {
        byte[] body;
        String contentType;
        if (!mParams.getFileParams().isEmpty()) {
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            contentType = "multipart/form-data; boundary=" + boundary;
            body = buildMultipart(boundary);
        } else if (!mParams.getBodyParams().isEmpty()) {
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            body = encodeForm(mParams.getBodyParams()).getBytes(StandardCharsets.UTF_8);
        } else {
            return;
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            int written = 0;
            while (written < body.length) {
                if (mCancelled) {
                    throw new IOException("cancelled");
                }
                int count = Math.min(BUFFER_SIZE, body.length - written);
                out.write(body, written, count);
                written += count;
                reportLoading(body.length, written, true, written == body.length);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    private byte[] buildMultipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair pair : mParams.getBodyParams()) {
            writeAscii(out, "--" + boundary + "\r\n");
            writeUtf8(out, "Content-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n");
            writeAscii(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
            writeUtf8(out, pair.getValue() == null ? "" : pair.getValue());
            writeAscii(out, "\r\n");
        }
        for (RequestParams.FilePart part : mParams.getFileParams()) {
            writeAscii(out, "--" + boundary + "\r\n");
            writeUtf8(out, "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.fileName + "\"\r\n");
            String mimeType = part.mimeType == null ? "application/octet-stream" : part.mimeType;
            if (part.charset != null) {
                mimeType += "; charset=" + part.charset;
            }
            writeAscii(out, "Content-Type: " + mimeType + "\r\n\r\n");
            InputStream in = part.file != null ? new FileInputStream(part.file) : part.stream;
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            writeAscii(out, "\r\n");
        }
        writeAscii(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    /**
     * Returns the body text, or the written File for a download; null once cancelled.
     */
    private Object readResult(HttpURLConnection connection) throws IOException {
        long total = connection.getContentLengthLong();
        InputStream in = connection.getInputStream();
        File file = null;
        OutputStream out;
        if (mTarget != null) {
            file = new File(mTarget);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
        } else {
            out = new ByteArrayOutputStream();
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long current = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (mCancelled) {
                    return null;
                }
                out.write(buffer, 0, count);
                current += count;
                reportLoading(total, current, false, false);
            }
            reportLoading(total < 0 ? current : total, current, false, true);
        } finally {
            in.close();
            out.close();
        }
        if (file != null) {
            return file;
        }
        return new String(((ByteArrayOutputStream) out).toByteArray(), charsetOf(connection.getContentType()));
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring("charset=".length()).replace("\"", "").trim());
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /**
     * Posts onLoading at most once per callback rate, and always when force is set.
     */
    private void reportLoading(final long total, final long current, final boolean isUploading, boolean force) {
        long now = SystemClock.uptimeMillis();
        if (!force && now - mLastLoadingTime < mCallBack.getRate()) {
            return;
        }
        mLastLoadingTime = now;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled) {
                    mCallBack.onLoading(total, current, isUploading);
                }
            }
        });
    }

    private void deliverSuccess(final ResponseInfo<T> responseInfo) {
        if (mFinished.compareAndSet(false, true)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onSuccess(responseInfo);
                }
            });
        }
    }

    private void deliverFailure(final HttpException error, final String msg) {
        if (mFinished.compareAndSet(false, true)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onFailure(error, msg);
                }
            });
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private static void writeAscii(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeUtf8(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
