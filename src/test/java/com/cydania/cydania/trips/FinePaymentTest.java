/*
 * Pays the fine of violation IL001 through the agency payment sheet with a stubbed Alipay, then
 * checks the violation's illegalState on the server: "2" after a paid and notified payment, "0"
 * when the payment is not completed. openSheet reaches the sheet from the violations list and
 * payByAlipay taps the Alipay icon on it. PayTask.setPaid is static, so the After hook puts it
 * back to unpaid for the next test.
 */
package com.cydania.cydania.trips;

import android.app.Activity;
import android.app.DialogFragment;

import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.wallet.Alipay;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FinePaymentTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void unpaid() {
        // Static stub state outlives the test; resetting restores the unpaid default for tests
        // that never set it.
        PayTask.setPaid(false);
    }

    /** Violation IL001 (no points, agency allowed): its detail, then the agency's payment sheet paid by Alipay. */
    private Activity payByAlipay() {
        DialogFragment sheet = openSheet();
        Activity detail = sheet.getActivity();
        sheet.getDialog().findViewById(R.id.iv_ali).performClick();
        return detail;
    }

    private DialogFragment openSheet() {
        // Alipay is installed before the detail opens, ahead of any payment attempt.
        Alipay.install();
        Activity detail = ViolationsTest.openDetail(ViolationsTest.openViolations(serverRule, "13800000001"), "机动车违反禁令标志指示");
        detail.findViewById(R.id.tv_apply_for_others).performClick();
        // The sheet is added under an empty tag, so it is looked up by "".
        ServerRule.waitUntil(() -> detail.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment sheet = (DialogFragment) detail.getFragmentManager().findFragmentByTag("");
        // The sheet shows the total 120.0 and its two parts, 100.0 + 20.0.
        assertTrue(AppRunner.describe(detail).contains("[120.0元] [100.0元] [20.0元]"));
        return sheet;
    }

    private String illegalState() {
        return serverRule.server.getState().find("illegals", "ILid", "IL001").get("illegalState").getAsString();
    }

    @Test
    public void theAgencyTakesTheViolationOnceTheFineIsPaid() {
        PayTask.setPaid(true);
        Activity detail = payByAlipay();
        ServerRule.waitUntil(() -> AppRunner.describe(detail).contains("[驾呗代处理中]"));
        // The server is told of the payment here, and illegalState is checked only after this
        // notice.
        Alipay.notifyPaid(serverRule.server);
        assertEquals("2", illegalState());
    }

    @Test
    public void theSheetClosedWhileThePaymentIsPendingStillHandsTheViolationToTheAgency() {
        PayTask.setPaid(true);
        DialogFragment sheet = openSheet();
        Activity detail = sheet.getActivity();
        // the server answers the payment request only once the user has touched outside the sheet
        synchronized (serverRule.server.getState()) {
            sheet.getDialog().findViewById(R.id.iv_ali).performClick();
            sheet.getDialog().cancel();
        }
        ServerRule.waitUntil(() -> AppRunner.describe(detail).contains("[驾呗代处理中]"));
        Alipay.notifyPaid(serverRule.server);
        assertEquals("2", illegalState());
    }

    @Test
    public void anUnfinishedPaymentLeavesTheViolationUnhandled() {
        Activity detail = payByAlipay();
        // With PayTask left unpaid the detail shows the cancelled-payment text and IL001 stays at
        // "0".
        ServerRule.waitUntil(() -> AppRunner.describe(detail).contains("取消支付"));
        assertEquals("0", illegalState());
    }
}
