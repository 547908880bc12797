/*
 * Tests the e-invoice form for a company title: the name lookup that fills in the tax number, the
 * submission that stores the invoice on the server, and the checks on title, tax number and email.
 * Each test opens the form for order T0001 through openForm. fill and submit let the app's pending
 * work and requests finish before the test reads the screen. After a successful submission, the
 * invoice history screen lists the new amount.
 */
package com.cydania.cydania.invoice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.trips.Lists;
import com.cydania.cydania.ui.ElectronicInvoiceActivity;
import com.cydania.cydania.ui.invoice.MakeInvoiceHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectronicInvoiceTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The e-invoice form for order T0001, as the order list opens it after the check. */
    private Activity openForm() {
        // The extras carry the order id and the amount to invoice. The wait on the service label
        // makes sure the form's data has loaded from the server before the test types anything.
        serverRule.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicInvoiceActivity.class)
                .putExtra("ReturnRLID", "T0001").putExtra("invoiceMoney", "23.50");
        Activity form = Robolectric.buildActivity(ElectronicInvoiceActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> AppRunner.describe(form).contains("[租车服务费]"));
        return form;
    }

    /**
     * Setting the text fires the field's text watchers, and the wait then lets any request they
     * started complete.
     */
    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
        ServerRule.waitUntil(() -> true);
    }

    /** Submits the company form, confirms the dialog and waits for text. */
    private static void submit(Activity form, String text) {
        // Pressing commit opens a confirmation dialog, and the latest shown dialog is taken to be
        // that one. Only its confirm button sends the request.
        form.findViewById(R.id.make_invoice_bt_commit_compny).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_electron_icinvoice_view_emali).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(form).contains(text));
    }

    @Test
    public void aCompanyFoundByNameGetsItsInvoiceAndTheInvoiceIsInTheHistory() {
        Activity form = openForm();
        // Typing part of the company name starts a lookup. Its matches appear in a popup window,
        // which the test waits for and then reads from the application's shadow.
        fill(form, R.id.electronc_invoice_tv_head_name, "杭州云行");
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView matches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.matchListView);
        // Choosing the first match fills in the full company name and its tax number. Both are
        // checked on the form.
        matches.performItemClick(null, 0, 0);
        ServerRule.waitUntil(() -> AppRunner.describe(form).contains("[91330100MA2H000001]"));
        assertTrue(AppRunner.describe(form).contains("[杭州云行科技有限公司]"));
        fill(form, R.id.electronc_invoice_tv_email, "zhangsan@example.com");

        submit(form, "提交成功");
        // The server now links order T0001 to an invoice. That invoice's amount equals the
        // invoiceMoney extra, 23.50.
        String invoiceId = serverRule.server.getState().find("orders", "OrderID", "T0001").get("invoiceId").getAsString();
        assertEquals("23.50", serverRule.server.getState().find("invoices", "invoiceId", invoiceId).get("invoiceAmount").getAsString());
        ((DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("NormalDialog"))
                .getDialog().findViewById(R.id.tv_submit).performClick();
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing());

        Activity history = Robolectric.buildActivity(MakeInvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView_list);
        ServerRule.waitUntil(() -> Lists.texts(list).contains("[23.50]"));
    }

    @Test
    public void theTitleTaxNumberAndEmailAreChecked() {
        Activity form = openForm();
        fill(form, R.id.electronc_invoice_tv_head_name, "");
        fill(form, R.id.electronc_invoice_tv_email, "zhangsan@example.com");
        // With the title empty, the commit button stays disabled even though a valid email is
        // present.
        assertFalse(form.findViewById(R.id.make_invoice_bt_commit_compny).isEnabled());

        fill(form, R.id.electronc_invoice_tv_head_number, "91330100MA2H000001");
        // With a tax number entered and the title still empty, submitting is refused with the
        // title prompt.
        submit(form, "请填写发票抬头");
        fill(form, R.id.electronc_invoice_tv_head_name, "杭州");
        fill(form, R.id.electronc_invoice_tv_email, "zhangsan@");
        // A short title is accepted, but an email with nothing after the at sign is refused.
        submit(form, "请填写正确的邮箱地址");
    }
}
