/*
 * Attaches a text watcher to an amount input that writes the entered amount, with the 元 suffix,
 * into one label and restyles another label. The branch is chosen from the text captured in
 * beforeTextChanged. The amount shown is parsed from the Editable passed to afterTextChanged. Any
 * parse error is printed and swallowed, leaving the views as they were at that point.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.R;

public class BalanceTextWatcherUtils {
    public static void balancechange(Context context, EditText editTextMoney, TextView textViewMoney, TextView textViewyignfu) {
        TextWatcher textWatcher = new TextWatcher() {
            CharSequence temp;
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the CharSequence handed to beforeTextChanged; afterTextChanged reads this
                // stored value to choose the branch.
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (StringUtils.isEmpty(temp.toString())) {
                        textViewyignfu.setText("0.00元");
                    }
                    // Float.valueOf runs first, so text that is not a float throws here, before
                    // any view in either branch changes. Any text with length above zero that
                    // parses takes the first branch because of the ||.
                    if (Float.valueOf(temp.toString()) > 0.00f || temp.length() > 0) {
                        textViewMoney.setBackgroundResource(R.drawable.circle_line_gray);
                        textViewMoney.setTextColor(context.getResources().getColor(R.color.balance_grid));
                        // Parsing to float and concatenating reformats the number: "12" is shown
                        // as "12.0元" and "12.5" as "12.5元".
                        textViewyignfu.setText((Float.parseFloat(editable.toString())) + "元");
                    } else {
                        EventBusUtil.sendEvent("yuer_adapter_select");
                        textViewMoney.setBackgroundResource(R.drawable.circle_corners_green_rent);
                        textViewMoney.setTextColor(context.getResources().getColor(R.color.colorwhite));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // addTextChangedListener adds to any existing watchers, so calling balancechange twice on
        // the same field attaches two watchers that both run.
        editTextMoney.addTextChangedListener(textWatcher);
    }

}
