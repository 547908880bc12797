/*
 * Builds xUtils request parameters that already hold the app's common session fields and device
 * headers. It also keeps its own ordered mirror of every body and query parameter added. Each
 * addBodyParameter and addQueryStringParameter override records a name/value pair in the mirror,
 * then hands the same arguments to RequestParams. This lets toString and getMap report what was
 * sent. File and stream parts are mirrored by path or file name, not by content.
 */
package com.cydania.cydania.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ACXRequestParam extends RequestParams {

    /**
     * Ordered mirror of every parameter added through the overrides, duplicates included. Body and
     * query parameters share this one list.
     */
    private List<NameValuePair> params = new ArrayList<>();

    /**
     * The body calls below go through this class's overrides. The params initializer has already
     * run when the constructor body starts, so the default fields land in the mirror as well as in
     * the request.
     */
    public ACXRequestParam(Context context) {
        // The token is sent only when non-empty. UserID is checked with TextUtils.isEmpty, which
        // also skips a null ID.
        if (!CacheInfo.getUserToken(context).isEmpty()) {
            addBodyParameter("CusToken", CacheInfo.getUserToken(context));
        }
        if (!TextUtils.isEmpty(CacheInfo.getUserID(context))) {
            addBodyParameter("UserID", CacheInfo.getUserID(context));
        }
        addBodyParameter("reqSource", ""+ Common.REQSOURCE);
        addBodyParameter("appType", "0");
        // Headers go straight to RequestParams and are not recorded in params, so they never show
        // up in toString or getMap.
        addHeader("OSVER", DeviceInformation.get().getBuildVersion());
        addHeader("OSTYPE", "Android");
        addHeader("PHONETYPE", DeviceInformation.get().getPhoneBrandModel());
        addHeader("APPVER", DeviceInformation.get().getVersionName());
        addHeader("NETSTATE", DeviceInformation.get().getNetworkState());
    }

    @Override
    public void addBodyParameter(String key, File file) {
        // Only the file's path is mirrored; the file itself goes into the multipart body.
        params.add(new BasicNameValuePair(key, file.getPath()));
        super.addBodyParameter(key, file);
    }

    @Override
    public void addBodyParameter(String key, File file, String fileName, String mimeType, String charset) {
        params.add(new BasicNameValuePair(key, file.getPath()));
        super.addBodyParameter(key, file, fileName, mimeType, charset);
    }

    @Override
    public void addBodyParameter(String key, File file, String mimeType) {
        params.add(new BasicNameValuePair(key, file.getPath()));
        super.addBodyParameter(key, file, mimeType);
    }

    @Override
    public void addBodyParameter(String key, File file, String mimeType, String charset) {
        params.add(new BasicNameValuePair(key, file.getPath()));
        super.addBodyParameter(key, file, mimeType, charset);
    }

    @Override
    public void addBodyParameter(String key, InputStream stream, long length) {
        // Without an explicit name, the mirror takes whatever file name a new InputStreamBody
        // reports for this stream and length.
        params.add(new BasicNameValuePair(key, (new InputStreamBody(stream, length)).getFilename()));
        super.addBodyParameter(key, stream, length);
    }

    @Override
    public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
        params.add(new BasicNameValuePair(key, fileName));
        super.addBodyParameter(key, stream, length, fileName);
    }

    @Override
    public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
        params.add(new BasicNameValuePair(key, fileName));
        super.addBodyParameter(key, stream, length, fileName, mimeType);
    }

    @Override
    public void addBodyParameter(String name, String value) {
        // A null value is mirrored as an empty string, but RequestParams still receives the
        // original null.
        params.add(new BasicNameValuePair(name, (value == null) ? "" : value));
        super.addBodyParameter(name, value);
    }

    @Override
    public void addBodyParameter(NameValuePair nameValuePair) {
        params.add(nameValuePair);
        super.addBodyParameter(nameValuePair);
    }

    @Override
    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        // Every pair of the list is appended in order, so the mirror keeps any duplicates the list
        // contains.
        params.addAll(nameValuePairs);
        super.addBodyParameter(nameValuePairs);
    }

    @Override
    public void addQueryStringParameter(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
        super.addQueryStringParameter(name, value);
    }

    @Override
    public void addQueryStringParameter(NameValuePair nameValuePair) {
        params.add(nameValuePair);
        super.addQueryStringParameter(nameValuePair);
    }

    @Override
    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        params.addAll(nameValuePairs);
        super.addQueryStringParameter(nameValuePairs);
    }

    /**
     * Joins the mirror in insertion order as name=value pairs separated by ampersands, appends a
     * closing bracket, then replaces every space with %20. For pairs a=1 and b="x y" the result is
     * a=1&b=x%20y]. No other characters are encoded.
     */
    @Override
    public String toString() {
        StringBuilder stringBuffer = new StringBuilder("");
        for (int i = 0; i < params.size(); i++) {
            NameValuePair pair = params.get(i);
            stringBuffer.append(i == 0 ? "" : "&").append(pair.getName()).append("=").append(pair.getValue());
        }
        stringBuffer.append("]");
        return stringBuffer.toString().replaceAll(" ", "%20");
    }

    /**
     * Builds a new map from the mirror. When a name was added more than once the last value wins,
     * so a CusToken added twice keeps only the second value. An empty mirror gives an empty map.
     */
    public Map<String, String> getMap() {
        Map<String, String> paramMap = new HashMap<>();
        if (!params.isEmpty()) {
            for (NameValuePair pair : params) {
                paramMap.put(pair.getName(), pair.getValue());
            }
        }
        return paramMap;
    }

}
