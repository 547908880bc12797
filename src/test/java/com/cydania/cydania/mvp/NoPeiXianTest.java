/*
 * Opens the waiver page for car 1 and checks both the native title and the web page. The WebView
 * must load the fake server's insurance page with the car id in its query. The same URL, fetched
 * directly over HTTP, must return a page that names the car and a daily price.
 */
package com.cydania.cydania.mvp;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.view.activity.NoPeiXianActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deductible-waiver page of one car. */
@RunWith(RobolectricTestRunner.class)
public class NoPeiXianTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void thePageOfTheCarIsShown() throws Exception {
        // The car id goes in the EVCID extra and must come back as the EVCID query parameter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoPeiXianActivity.class).putExtra("EVCID", "1");
        Activity screen = Robolectric.buildActivity(NoPeiXianActivity.class, intent).setup().get();
        assertTrue(AppRunner.describe(screen).contains("不计免赔服务"));
        String url = shadowOf((WebView) screen.findViewById(R.id.ll_add_webview)).getLastLoadedUrl();
        assertEquals(serverRule.server.getUrl() + "H5View/jiabei/insurance.html?EVCID=1", url);
        // The shadow WebView does not render HTML, so the page body is fetched through a plain URL
        // stream to check its content.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("浙A·D0001") && page.contains("10 元/天"));
        }
    }
}
