/*
 * Decides whether a URL belongs to a blocked ad source by testing it against the string-array
 * resource adBlockDiv.
 */
package com.cydania.cydania.utils;

import android.content.Context;

import com.cydania.cydania.R;

/**
 * 广告拦截规则
 */
public class ADFilterTool {

    public static boolean hasAd(Context context, String url) {
        boolean ad = false;

        String[] adUrls = context.getResources().getStringArray(R.array.adBlockDiv);

        for (String adUrl : adUrls) {
            // A rule is a plain substring, so it matches anywhere in the URL, and the first hit
            // ends the loop; a null url throws NullPointerException here unless the rule array is
            // empty.
            if (url.contains(adUrl)) {
                ad = true;
                break;
            }
        }

        return ad;
    }


}
