/*
 * Builds a new Bundle holding one, two, three or four string pairs, each put under its given key.
 */
package com.cydania.cydania.utils;

import android.os.Bundle;

public class BundleUtils {
    public static Bundle getBundle(String tag,String msg) {
        Bundle mBundle = new Bundle();
        mBundle.putString(tag, msg);
        return mBundle;
    }

    /**
     * tagUrl and url are just a second key-value pair; nothing here treats the value as a URL.
     */
    public static Bundle getBundle(String tag,String msg, String tagUrl, String url) {
        Bundle mBundle = new Bundle();
        mBundle.putString(tag, msg);

        mBundle.putString(tagUrl, url);
        return mBundle;
    }

    public static Bundle getBundle(String tag,String msg, String tag2, String msg2, String tagUrl, String url) {
        Bundle mBundle = new Bundle();
        // Pairs are put in argument order, so if two tags are equal the later value replaces the
        // earlier one.
        mBundle.putString(tag, msg);
        mBundle.putString(tag2, msg2);
        mBundle.putString(tagUrl, url);
        return mBundle;
    }

    public static Bundle getBundle(String tag,String msg, String tag2, String msg2, String tag3, String msg3, String tag4, String msg4) {
        Bundle mBundle = new Bundle();
        mBundle.putString(tag, msg);
        mBundle.putString(tag2, msg2);
        mBundle.putString(tag3, msg3);
        mBundle.putString(tag4, msg4);
        return mBundle;
    }
}
