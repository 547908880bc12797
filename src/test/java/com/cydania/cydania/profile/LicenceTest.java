/*
 * Covers the licence step. Each test reaches the licence camera through Steps.toLicence, then
 * feeds a picture through Steps.shootLicence to land on the OCR screen with its fields read. The
 * tests then submit and check the result. A pass opens the face screen and sets dirState. Wrong
 * input shows a message and may leave a refusal on the server.
 */
package com.cydania.cydania.profile;

import android.app.Activity;
import android.widget.EditText;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.login.FaceBodyTipActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3 of the profile area: the driving licence read from its photo and checked. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void theLicenceReadFromThePhotoPassesTheCheck() throws Exception {
        // shootLicence returns only once the driver-type field has text, so the fields below are
        // already filled by the read.
        Activity ocr = Steps.shootLicence(Steps.toLicence(rule), Steps.LICENCE);
        // The expected run holds every read field, bracketed and in screen order: name, ID number,
        // file number, class, and both dates. Any field read differently or moved fails the check.
        assertTrue(AppRunner.describe(ocr).contains("[李四] [330102199208150023] [330100654321] [准驾车型] [C1] [初次领证日期] [2015-03-20] [有效期至] [2031-03-20]"));
        Steps.click(ocr, R.id.btn_submit);
        Activity face = AppRunner.awaitNext(ocr);

        assertEquals(FaceBodyTipActivity.class, face.getClass());
        assertEquals("请 李四 本人进行人脸识别", Steps.text(face, R.id.tv_face_name));
        // A passed check is also stored on the server, where the customer's dirState reads 1.
        assertEquals("1", Steps.customer(rule, Steps.NEW).get("dirState").getAsString());
    }

    @Test
    public void aPictureThatIsNoLicenceLeavesTheFieldsToFillIn() throws Exception {
        // An ID card picture read as a licence: shootLicence's wait still ends, since the
        // driver-type field then shows its placeholder text.
        Activity ocr = Steps.shootLicence(Steps.toLicence(rule), Steps.ID_FRONT);
        Steps.awaitText(ocr, "档案编号未识别出，可手动输入，或者重新上传");
        assertEquals("请输入", ((EditText) ocr.findViewById(R.id.et_name)).getHint().toString());
        assertEquals("请选择", Steps.text(ocr, R.id.tv_driver_type));
    }

    @Test
    public void aMissingNameIsNotSent() throws Exception {
        Activity ocr = Steps.shootLicence(Steps.toLicence(rule), Steps.LICENCE);
        ((EditText) ocr.findViewById(R.id.et_name)).setText("");
        Steps.click(ocr, R.id.btn_submit);
        Steps.awaitText(ocr, "请填写姓名");
        assertFalse(Steps.started(ocr, FaceBodyTipActivity.class));
    }

    @Test
    public void aNameNotOnTheLicenceIsRefusedAndKeptAsTheReason() throws Exception {
        Activity ocr = Steps.shootLicence(Steps.toLicence(rule), Steps.LICENCE);
        ((EditText) ocr.findViewById(R.id.et_name)).setText("王五");
        Steps.click(ocr, R.id.btn_submit);
        Steps.awaitText(ocr, "驾驶证核查失败：姓名与驾驶证不符");

        assertFalse(Steps.started(ocr, FaceBodyTipActivity.class));
        JsonObject customer = Steps.customer(rule, Steps.NEW);
        // The refusal is stored as well: the flag becomes 9 and the identityAuths row keeps the
        // same message as AuthOpinion.
        assertEquals("9", customer.get("IdentityAuthFlag").getAsString());
        JsonObject auth = rule.server.getState().find("identityAuths", "CusID", customer.get("CusID").getAsString());
        assertEquals("驾驶证核查失败：姓名与驾驶证不符", auth.get("AuthOpinion").getAsString());
    }
}
