/*
 * Checks the deposit prompt popup without any server. Each call builds a new DepositDialog for car
 * "E200" and amount "500", which shows itself as the latest popup. The test checks that the amount
 * appears in the prompt, then taps one button and returns the intent the host started. Cancel must
 * open the wallet carrying the car info, and confirm must open the free-deposit page with tag "0".
 */
package com.cydania.cydania.deposit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.ZhiFuBaoH5Activity;
import com.cydania.cydania.ui.dialog.DepositDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepositDialogTest {

    private static Intent choose(Activity host, int button) {
        // The constructor shows the popup on its own; the test gets it back as Robolectric's
        // latest popup, and each call replaces it, so the second choice sees a fresh one.
        new DepositDialog(host, host.getWindow().getDecorView(), "E200", "500");
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("您需要申请支付宝预授权免押或充值500元，才可预订车辆",
                ((TextView) prompt.findViewById(R.id.tv_view_not_order)).getText().toString());
        prompt.findViewById(button).performClick();
        // Consumes the recorded intent, so each call returns only what the tap just started.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theTooLowPromptOpensTheWalletOrTheFreeDepositPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent wallet = choose(host, R.id.btnCancel);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The first string given to the dialog is passed on as CarInfo.
        assertEquals("E200", wallet.getStringExtra("CarInfo"));
        Intent free = choose(host, R.id.btnConfirm);
        assertEquals(ZhiFuBaoH5Activity.class.getName(), free.getComponent().getClassName());
        assertEquals("0", free.getStringExtra("tag"));
    }
}
