/*
 * Shows the bound bank card from the "DataJson" and "cardNum" extras and, on the finish button,
 * closes every screen registered in the shared binding list.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 信用认证添加银行卡第三步：显示绑定的银行卡（服务端返回的 DataJson：BankName、CardType，卡号 cardNum），
 * 完成时关闭认证流程的各页
 */
public class CreditBindingThreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers itself so the closing loop finishes it too; onDestroy removes it again.
        CreditBindingOneActivity.activities.add(this);
        setContentView(R.layout.activity_credit_bind_three);
        setTitle2(this, R.string.credit_certification);
        // DataJson must be a JSON object holding BankName and CardType; a missing key makes get
        // return null and the getAsString call throw.
        JsonObject card = new JsonParser().parse(getIntent().getStringExtra("DataJson")).getAsJsonObject();
        ((TextView) findViewById(R.id.credit_bank)).setText(card.get("BankName").getAsString() + " " + card.get("CardType").getAsString());
        ((TextView) findViewById(R.id.credit_card_num)).setText(getIntent().getStringExtra("cardNum"));
    }

    public void onClickListener(View v) {
        for (Activity activity : CreditBindingOneActivity.activities) {
            activity.finish();
        }
        // finish only schedules destruction, so each onDestroy remove runs after this loop and
        // clear, and the list is not modified while it is iterated.
        CreditBindingOneActivity.activities.clear();
    }

    @Override
    protected void onDestroy() {
        CreditBindingOneActivity.activities.remove(this);
        super.onDestroy();
    }
}
