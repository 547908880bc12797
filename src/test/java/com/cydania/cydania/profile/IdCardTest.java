/*
 * Covers the ID card screen, the step that follows the profile's unverified tag. It checks two
 * things on the server's uploads table: that both sides are recorded, and that a single side sends
 * nothing. Photos are fed to the screen through Steps.pickPhoto. The table is filtered back to
 * this customer's ID card rows.
 */
package com.cydania.cydania.profile;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.cydania.cydania.ui.personCenter.RealNameActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2 of the profile area: uploading both sides of the ID card. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Image orders of the customer's ID card pictures on the server. */
    private List<String> idCardUploads() {
        // Walks the whole uploads table and keeps rows whose CusID matches the NEW customer and
        // whose BizType is 2, collecting each ImageOrder in table order. The result is empty when
        // nothing was uploaded.
        List<String> orders = new ArrayList<>();
        String cusId = Steps.customer(rule, Steps.NEW).get("CusID").getAsString();
        for (JsonObject upload : rule.server.getState().table("uploads")) {
            if (cusId.equals(upload.get("CusID").getAsString()) && "2".equals(upload.get("BizType").getAsString())) {
                orders.add(upload.get("ImageOrder").getAsString());
            }
        }
        return orders;
    }

    @Test
    public void bothSidesAreUploadedAndTheLicenceStepFollows() throws Exception {
        Steps.loggedIn(rule, Steps.NEW);
        Activity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Before any upload, the profile must show the unverified tag next to the verify entry.
        assertTrue(AppRunner.describe(info).contains("[未认证]"));
        Steps.click(info, R.id.tv_auth);
        Activity personId = AppRunner.next(info);
        assertEquals(PersonIDActivity.class, personId.getClass());

        // uploadIdCard picks the front, then the back, then submits. It returns the next screen,
        // which must be the licence camera screen.
        assertEquals(RealNameActivity.class, Steps.uploadIdCard(personId).getClass());
        // List equality is order-sensitive: exactly two rows, 12 then 112, in the order the server
        // stored them. A duplicate row or a swapped order fails.
        assertEquals(List.of("12", "112"), idCardUploads());
    }

    @Test
    public void oneSideAloneIsNotSent() {
        Steps.loggedIn(rule, Steps.NEW);
        Activity personId = Robolectric.buildActivity(PersonIDActivity.class).setup().get();
        Steps.pickPhoto(personId, R.id.rl_idcard1, Steps.ID_FRONT);
        // With only the front picked, the submit button stays disabled. The forced click below
        // must then start no screen and leave the table empty.
        assertFalse(personId.findViewById(R.id.btn_submit).isEnabled());
        Steps.click(personId, R.id.btn_submit);
        assertFalse(Steps.started(personId, RealNameActivity.class));
        assertTrue(idCardUploads().isEmpty());
    }
}
