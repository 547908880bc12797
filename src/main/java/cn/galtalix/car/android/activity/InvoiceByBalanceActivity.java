/*
 * Screen for requesting an invoice against money added to the balance. The requests run in a
 * chain: the maximum invoice amount (code 66) comes first, and only its success triggers the
 * invoice config request (code 67), which fills the limit views. A TextWatcher copies the typed
 * amount into amountText as formatted money. It enables next only when the amount is above zero
 * and, once the config is known, at least its minimum. Next reads the amount back from that
 * formatted text, rejects anything above the maximum, and opens InvoiceInfoActivity with the
 * amount and config details. onNewIntent restarts the chain and clears the input.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.InvoiceConfigEntity;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.NetworkUtils;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.invoice.MakeInvoiceHistoryActivity;

/**
 * 开发票-余额充值的钱开发票
 */
public class InvoiceByBalanceActivity extends BaseActivity {

    private Button nextButton;
    private InvoiceConfigEntity invoiceConfig;
    /**
     * Parsed from the code 66 reply. It stays 0 until then, so before that reply every positive
     * amount is rejected as over the limit.
     */
    private double maxInvoiceAmount;

    private EditText amountInput;
    private TextView amountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_by_balance);
        ApiClient.requestMaxInvoiceAmount(appContext, this);
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ApiClient.requestMaxInvoiceAmount(appContext, this);
        amountInput.setText("");
        super.onNewIntent(intent);
    }

    private void setupViews(){
        String invoiceType = (String) AppConfig.get(appContext, "InvoiceType");
        // A value of "9" hides the history entry. Any other value, including a missing one, shows
        // it.
        if ("9".equals(invoiceType)) {
            //隐藏历史发票
            findViewById(R.id.historyInvoice).setVisibility(View.GONE);
        } else {
            findViewById(R.id.historyInvoice).setVisibility(View.VISIBLE);
        }

        nextButton = (Button) findViewById(R.id.btn_next);

        amountInput = (EditText) findViewById(R.id.ed_invoice_amount);
        amountText = (TextView) findViewById(R.id.tv_invoice_amount);
        amountText.setText(getString(R.string.RMB, MoneyFormatter.format(0.0)));
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as "." or "abc", leaves money at 0, and the check
                // below then disables next.
                float money = 0;
                try {
                    money = Float.parseFloat(s.toString());
                }catch (Exception e) {
                    e.printStackTrace();
                }
                amountText.setText(getString(R.string.RMB, MoneyFormatter.format(money > 0? money: 0.0)));

                if (invoiceConfig != null) {
                    // For example, with a minimum of 10, typing "9.5" disables next and "10"
                    // enables it. The isEnabled checks stop the background from being reset on
                    // every keystroke.
                    boolean canEnable = money >= invoiceConfig.getMinimumMoney();
                    if (canEnable && !nextButton.isEnabled()) {
                        nextButton.setEnabled(true);
                        nextButton.setBackground(ContextCompat.getDrawable(context, R.drawable.layout_button_them_color));
                    } else if (!canEnable && nextButton.isEnabled()) {
                        nextButton.setEnabled(false);
                        nextButton.setBackground(ContextCompat.getDrawable(context, R.drawable.layout_button_gray));
                    }
                }
                // This runs even before the config arrives, so a zero or unparseable amount always
                // ends with next disabled.
                if (money == 0) {
                    nextButton.setEnabled(false);
                    nextButton.setBackground(ContextCompat.getDrawable(context, R.drawable.layout_button_gray));
                }

            }
        });
    }

    /**
     * 处理账户余额及开发票配置的请求结果
     */
    @Override
    public boolean onSuccess(Object requestCode, Object o) {

        boolean handled = false;

        switch ((int) requestCode) {
            case 66: //账户余额
                try {
                    // The reply is numeric text. A parse failure shows an error, and the config
                    // request is never sent.
                    maxInvoiceAmount = Double.parseDouble((String) o);
                    ApiClient.requestInvoiceConfig(appContext, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("获取数据错误，请稍后重试");
                }

                break;
            case 67: //开发票配置
                invoiceConfig = (InvoiceConfigEntity) o;
                refreshLimitViews();
                break;
        }
        return handled;
    }

    /**
     * 刷新配置中限制信息相关视图的展示
     */
    private void refreshLimitViews(){

        // Clearing the input fires the TextWatcher, which resets amountText to zero and disables
        // next.
        amountInput.setText("");

        TextView tv_can_use = (TextView) findViewById(R.id.tv_invoice_useable_limit);
        TextView tv_min_can_use = (TextView) findViewById(R.id.tv_invoice_min_limit);
        TextView tv_free = (TextView) findViewById(R.id.tv_free);

        //可开票额度
        tv_can_use.setText(getString(R.string.RMB, MoneyFormatter.format(maxInvoiceAmount)));
        //开票最小金额
        tv_min_can_use.setText(getString(R.string.invoice_min_limit,invoiceConfig.getMinimumMoney()));
        //免费邮寄开票数量
        tv_free.setText(getString(R.string.invoice_free_shipping, invoiceConfig.getFreePost()));

    }

    public void onClickListener(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.historyInvoice:
                intent = new Intent(context, MakeInvoiceHistoryActivity.class);
                intent.putExtra("calling", InvoiceByBalanceActivity.class.getSimpleName());
                startActivity(intent);
                break;

            case R.id.btn_next:
                String amount = "";

                // The amount comes from amountText, not from the input field. The first character
                // and all commas are dropped, so a display of "¥1,234.50" yields "1234.50".
                String value = amountText.getText().toString();
                try {
                    amount = value.substring(1).replaceAll(",", "");
                    // break leaves the switch, so nothing starts when the amount is above the
                    // limit.
                    if (Double.parseDouble(amount) > maxInvoiceAmount) {
                        showMessage("不能超过可开票额度哦~");
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Goes ahead only when an amount string was actually taken from the display.
                if (!TextUtils.isEmpty(amount)) {
                    intent = new Intent(context, InvoiceInfoActivity.class);
                    intent.putExtra("InvoiceAmount", amount);
                    // invoiceConfig is set before any enable path runs: the TextWatcher turns next
                    // on only once the config has arrived.
                    intent.putExtra("InvoiceContent", invoiceConfig.getInvoiceContent());
                    intent.putExtra("FreePost", invoiceConfig.getFreePost());
                    intent.putExtra("calling", getClass().getSimpleName());
                    NetworkUtils.startActivityChecked(context, intent);
                }
                break;
        }
    }
}
