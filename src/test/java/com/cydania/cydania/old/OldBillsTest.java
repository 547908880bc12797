/*
 * Covers the older app's bill dispute, invoice and bank card screens for one logged-in customer,
 * checking both the toasts shown and what the fake server stored. A dispute can be sent once per
 * order; a second one is refused. The balance invoice takes amounts between the 50 minimum and the
 * customer's 250 not yet invoiced, and passes the amount on with two decimals. Binding a card
 * stores the number without spaces and refuses a number whose bank is unknown.
 */
package com.cydania.cydania.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.invoice.MakeInvoiceOrderListActivity;
import com.cydania.server.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import cn.galtalix.car.android.activity.BillDoubtActivity;
import cn.galtalix.car.android.activity.CreditBindingThreeActivity;
import cn.galtalix.car.android.activity.CreditBindingTwoActivity;
import cn.galtalix.car.android.activity.InvoiceByBalanceActivity;
import cn.galtalix.car.android.activity.InvoiceInfoActivity;
import cn.galtalix.car.android.activity.MyInvoiceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's bill, invoice and credit screens, logged in as C1901 (order O1901, 250 yuan of recharges not invoiced).
 */
@RunWith(RobolectricTestRunner.class)
public class OldBillsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void logIn() {
        // This runs before every test, so each screen starts with the customer signed in.
        serverRule.login("13800001901");
    }

    private static void choose(Activity doubt, int listId, int reason) {
        AdapterView<?> list = doubt.findViewById(listId);
        // A reason is chosen by clicking the adapter's own row view rather than through the list's
        // item click.
        list.getAdapter().getView(reason, null, list).performClick();
    }

    private static Activity openDoubt() {
        return Old.start(BillDoubtActivity.class, new Intent().putExtra("OrderID", "O1901"));
    }

    @Test
    public void aDisputeIsSent() {
        Activity doubt = openDoubt();
        choose(doubt, R.id.list_doubt, 0);
        doubt.findViewById(R.id.txt_submit).performClick();
        ServerRule.waitUntil(() -> "提交成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        // Reason 0 is stored on the server as its label text.
        assertEquals("用车时间不对", ServerState.text(serverRule.server.getState().find("billDoubts", "OrderID", "O1901"), "Reason"));
        // The screen finishes about a second after the success toast.
        AppRunner.runFor(1000);
        assertTrue(doubt.isFinishing());

        Activity again = openDoubt();
        choose(again, R.id.list_doubt, 1);
        again.findViewById(R.id.txt_submit).performClick();
        // The server refuses a second dispute on the same order, and the refusal appears as a
        // toast.
        ServerRule.waitUntil(() -> "该订单已提交过疑议，请耐心等待处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDisputeNeedsAReason() {
        Activity doubt = openDoubt();
        doubt.findViewById(R.id.txt_submit).performClick();
        // The check runs before any request, so the toast is there as soon as the click returns.
        assertEquals("请选择疑议原因", ShadowToast.getTextOfLatestToast());
        // A pick from gd_amountGift does not count as a reason: a second toast appears and nothing
        // is stored.
        choose(doubt, R.id.gd_amountGift, 2);
        doubt.findViewById(R.id.txt_submit).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(null, serverRule.server.getState().find("billDoubts", "OrderID", "O1901"));
    }

    @Test
    public void anOtherReasonIsSentWithTheTypedText() {
        Activity doubt = openDoubt();
        choose(doubt, R.id.list_doubt, 2);
        ((EditText) doubt.findViewById(R.id.text_doubt_else)).setText("金额有误");
        doubt.findViewById(R.id.txt_submit).performClick();
        ServerRule.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The other reason is sent as its label with the typed text appended directly, with no
        // separator.
        assertEquals("其他原因金额有误", ServerState.text(serverRule.server.getState().find("billDoubts", "OrderID", "O1901"), "Reason"));
    }

    @Test
    public void invoiceMenuOpensItsScreens() {
        Activity menu = Old.start(MyInvoiceActivity.class, new Intent());
        menu.findViewById(R.id.balanceInvoice).performClick();
        assertEquals(InvoiceByBalanceActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.travelInvoice).performClick();
        assertEquals(MakeInvoiceOrderListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.explainInvoice).performClick();
        // The explanation item only shows a toast.
        assertEquals("暂时还未提供开票说明", ShadowToast.getTextOfLatestToast());
    }

    private static Activity openBalanceInvoice() {
        Activity invoice = Old.start(InvoiceByBalanceActivity.class, new Intent());
        // tv_free filling is taken as the sign that the limits have loaded.
        ServerRule.waitUntil(() -> ((TextView) invoice.findViewById(R.id.tv_free)).length() > 0);
        return invoice;
    }

    private static void amount(Activity invoice, String amount) {
        ((EditText) invoice.findViewById(R.id.ed_invoice_amount)).setText(amount);
    }

    @Test
    public void balanceInvoiceTakesAnAmountWithinTheLimit() throws Exception {
        Activity invoice = openBalanceInvoice();
        // The usable limit is the customer's 250 yuan of recharges not yet invoiced.
        assertEquals("¥250.00", ((TextView) invoice.findViewById(R.id.tv_invoice_useable_limit)).getText().toString());
        assertEquals("单次开票金额不低于50元", ((TextView) invoice.findViewById(R.id.tv_invoice_min_limit)).getText().toString());
        amount(invoice, "60");
        invoice.findViewById(R.id.btn_next).performClick();
        Activity info = AppRunner.next(invoice);
        assertEquals(InvoiceInfoActivity.class, info.getClass());
        // The typed 60 is passed on with two decimals, and the content is fixed.
        assertEquals("60.00", info.getIntent().getStringExtra("invoiceMoney"));
        assertEquals("租车服务费", info.getIntent().getStringExtra("InvoiceContent"));
    }

    @Test
    public void balanceInvoiceRefusesAmountsOutsideTheLimits() {
        Activity invoice = openBalanceInvoice();
        amount(invoice, "30");
        // 30 is under the 50 minimum, so the next button is disabled rather than refusing on
        // click.
        assertFalse(invoice.findViewById(R.id.btn_next).isEnabled());
        amount(invoice, "300");
        // 300 meets the minimum, so the button works, but it exceeds the 250 limit: a toast
        // appears and no next screen starts.
        invoice.findViewById(R.id.btn_next).performClick();
        assertEquals("不能超过可开票额度哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(invoice).getNextStartedActivity());
    }

    private static Activity openCardStep(String cardNumber) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An 8×8 PNG supplies the card picture bytes that this step reads from its intent.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        Activity card = Old.start(CreditBindingTwoActivity.class, new Intent().putExtra("card_number", cardNumber)
                .putExtra("card_pic_byte", picture.toByteArray()));
        // Next sends the bind request at once; each caller waits for the outcome in its own way.
        card.findViewById(R.id.btn_credit_next).performClick();
        return card;
    }

    @Test
    public void bankCardIsBound() throws Exception {
        Activity card = openCardStep("6222 0202 0000 1234");
        // The bind is answered asynchronously, so the next screen is awaited rather than taken at
        // once.
        Activity done = AppRunner.awaitNext(card);
        assertEquals(CreditBindingThreeActivity.class, done.getClass());
        assertEquals("中国工商银行 借记卡", ((TextView) done.findViewById(R.id.credit_bank)).getText().toString());
        // The number is shown without the spaces it was entered with.
        assertEquals("6222020200001234", ((TextView) done.findViewById(R.id.credit_card_num)).getText().toString());
        done.findViewById(R.id.btn_credit_done).performClick();
        // Done on the last step also finishes the earlier card step.
        assertTrue(card.isFinishing());
    }

    @Test
    public void unknownBankCardIsRefused() {
        openCardStep("9999 0000 0000 0000");
        ServerRule.waitUntil(() -> "暂不支持该银行的卡".equals(ShadowToast.getTextOfLatestToast()));
        // A refused card stores nothing; the lookup uses the number without spaces.
        assertEquals(null, serverRule.server.getState().find("bankCards", "CardNo", "9999000000000000"));
    }
}
