// Stand-in for the xUtils 2 library (com.lidroid.xutils): a stream part of a multipart body; only its file name is read.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.InputStream;

public class InputStreamBody {

    /**
     * A stream part added without a file name is sent under this one.
     */
    private static final String DEFAULT_FILENAME = "no_name";

    /**
     * Stream and length are dropped here, unlike the xUtils class, which keeps them to write the
     * part.
     */
    public InputStreamBody(InputStream inputStream, long length) {
    }

    public String getFilename() {
        return DEFAULT_FILENAME;
    }
}
