/*
 * Checks the About screen: its describe text must show the app's version name with the contact
 * details, and the privacy-policy row must open an H5 page. That page must load the policy address
 * on the test server, and fetching it must return a page with the expected title.
 */
package com.cydania.cydania.home;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.BuildConfig;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.AboutUsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void showsVersionAndContactsAndOpensThePrivacyPolicy() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The describe text is also the failure message, so a mismatch shows everything the screen
        // had.
        assertTrue(AppRunner.describe(about), AppRunner.describe(about)
                .contains("[V" + BuildConfig.VERSION_NAME + "] [示例出行] [400-000-0000]"));

        about.findViewById(R.id.rl_privacypolicy).performClick();
        Activity h5 = Home.openH5(about);
        assertEquals(rule.server.getUrl() + "H5View/jb/pages/yszc.html", Home.loadedUrl(h5));
        // The loaded address is fetched from the test server, so the page the app points to must
        // actually exist there.
        assertTrue(Home.fetch(Home.loadedUrl(h5)).contains("<title>隐私政策</title>"));
    }
}
