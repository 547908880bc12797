/*
 * Backs a grid of six fixed top-up amounts, from 20 to 1000, shown with the suffix 元. clickStatus
 * holds the selected position: the matching cell gets the green background and white text, and
 * every other cell gets the gray style. Each time a cell is bound, it is passed to
 * BalanceTextWatcherUtils.balancechange together with the input field and the payable-amount view
 * given at construction.
 */
package com.cydania.cydania.model.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.BalanceTextWatcherUtils;

import java.util.ArrayList;
import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private Context context;
    private List<String> stringList = new ArrayList<>();
    /**
     * Position 2 selects "100" by default. A value that matches no position, such as -1, leaves
     * every cell gray.
     */
    public int clickStatus = 2; //选中默认金额
    EditText etInputNumberBlanceMoney;  //输入框
    TextView balanceShouldPayMoney; //上面的应支付金额那的view
    public BalanceAdapter(Context context, EditText etInputNumberBlanceMoney, TextView balanceShouldPayMoney) {
        this.context = context;
        this.balanceShouldPayMoney = balanceShouldPayMoney;
        this.etInputNumberBlanceMoney = etInputNumberBlanceMoney;
        stringList.add("20");
        stringList.add("50");
        stringList.add("100");
        stringList.add("200");
        stringList.add("500");
        stringList.add("1000");
    }
    /**
     * Changing the selection triggers notifyDataSetChanged, so every visible cell is restyled.
     */
    public void setMySelection(int clickStatus) {
        this.clickStatus = clickStatus;
        notifyDataSetChanged();
    }
    /**
     * position must be in the range 0 to 5, or the list throws IndexOutOfBoundsException.
     */
    public String getChooseMoey (int position) {
        //根据postiton　获取当前是哪个位置的点击事件
        return stringList.get(position);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolde holder = null;
        if (convertView == null) {
            holder = new ViewHolde();
            // Passing false keeps the cell from being attached here, because the grid adds the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_balance_gridview, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.balance_grid_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolde) convertView.getTag();
        }
        //设置哪个条目背景变色

        holder.textView.setText(stringList.get(position)+"元");

        // Both branches set the background and the text colour, so a recycled cell never keeps
        // another cell's style.
        if (clickStatus == position) {
            //选中的条目 position 这个就是你点击条目的位置值 根据这个position主要修改背景图片就可以
            holder.textView.setBackgroundResource(R.drawable.circle_corners_green_rent);
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorwhite));
        } else {
            //没有选中的条目
            holder.textView.setBackgroundResource(R.drawable.circle_line_gray);
            holder.textView.setTextColor(context.getResources().getColor(R.color.balance_grid));

        }

        // Runs on every bind, recycled views included, so it is called many times for the same
        // TextView as the grid scrolls.
        BalanceTextWatcherUtils.balancechange(context, etInputNumberBlanceMoney, holder.textView, balanceShouldPayMoney);

        return convertView;
    }


    class ViewHolde {
        TextView textView;
    }

}
