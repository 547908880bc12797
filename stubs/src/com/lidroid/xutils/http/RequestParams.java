// Stand-in for the xUtils 2 library (com.lidroid.xutils): headers, query-string and body parameters of one request.
// A body with a file or stream part goes out as multipart/form-data, otherwise as
// application/x-www-form-urlencoded.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> mHeaders = new ArrayList<>();
    private final List<NameValuePair> mQueryStringParams = new ArrayList<>();
    private final List<NameValuePair> mBodyParams = new ArrayList<>();
    private final List<FilePart> mFileParams = new ArrayList<>();

    public void addHeader(String name, String value) {
        mHeaders.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        mQueryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(NameValuePair nameValuePair) {
        mQueryStringParams.add(nameValuePair);
    }

    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        mQueryStringParams.addAll(nameValuePairs);
    }

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(NameValuePair nameValuePair) {
        mBodyParams.add(nameValuePair);
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        mBodyParams.addAll(nameValuePairs);
    }

    public void addBodyParameter(String key, File file) {
        addBodyParameter(key, file, file.getName(), null, null);
    }

    public void addBodyParameter(String key, File file, String mimeType) {
        addBodyParameter(key, file, file.getName(), mimeType, null);
    }

    public void addBodyParameter(String key, File file, String mimeType, String charset) {
        addBodyParameter(key, file, file.getName(), mimeType, charset);
    }

    public void addBodyParameter(String key, File file, String fileName, String mimeType, String charset) {
        // Each call appends a part, so a key added twice gives two parts; in xUtils the file
        // parameters are kept in a map, so a second part under the same key replaces the first.
        mFileParams.add(new FilePart(key, file, null, fileName, mimeType, charset));
    }

    public void addBodyParameter(String key, InputStream stream, long length) {
        addBodyParameter(key, stream, length, new InputStreamBody(stream, length).getFilename(), null);
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
        addBodyParameter(key, stream, length, fileName, null);
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
        // The mimeType argument is dropped here and null is stored, unlike xUtils, which passes it
        // to the InputStreamBody as the part's content type.
        mFileParams.add(new FilePart(key, null, stream, fileName, mimeType, null));
    }

    List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    List<NameValuePair> getQueryStringParams() {
        return mQueryStringParams;
    }

    List<NameValuePair> getBodyParams() {
        return mBodyParams;
    }

    List<FilePart> getFileParams() {
        return mFileParams;
    }

    /**
     * One file or stream part of a multipart body; exactly one of file and stream is set.
     */
    static final class FilePart {
        final String name;
        final File file;
        final InputStream stream;
        final String fileName;
        final String mimeType;
        final String charset;

        FilePart(String name, File file, InputStream stream, String fileName, String mimeType, String charset) {
            this.name = name;
            this.file = file;
            this.stream = stream;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.charset = charset;
        }
    }
}
