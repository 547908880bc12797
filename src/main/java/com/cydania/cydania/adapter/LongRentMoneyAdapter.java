/*
 * Lists the expense lines of a long-rent estimate, each with a name and an amount. Rows whose
 * isOptional is "1" show a switch. Turning a switch off records the item's id in unCheckList, and
 * turning it on removes it. After each toggle, the listener receives all switched-off ids joined
 * by commas, so the caller can recompute with them. setUnCheckList lets the caller seed or replace
 * that set.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;

import java.util.ArrayList;
import java.util.List;

public class LongRentMoneyAdapter extends RecyclerView.Adapter<LongRentMoneyAdapter.MyViewHolder> {

    private Context mContext;
    private List<EstimateLongrentEntity.ExpenseInvoiceBean> mData;
    private LayoutInflater mInflater;
    /**
     * Holds the ids of optional items currently switched off. It starts empty and never holds
     * duplicates, because ids are added only if absent.
     */
    private List<String> unCheckList;

    public LongRentMoneyAdapter(Context context, List<EstimateLongrentEntity.ExpenseInvoiceBean> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        unCheckList = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.item_long_rent_money, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        EstimateLongrentEntity.ExpenseInvoiceBean bean = mData.get(i);
        myViewHolder.tvName.setText(bean.getName());
        // An empty description is shown as "0元".
        myViewHolder.tvValue.setText(TextUtils.isEmpty(bean.getDesc()) ? "0元" : bean.getDesc());

        if ("1".equals(bean.getIsOptional())) {
            myViewHolder.scCheck.setVisibility(View.VISIBLE);
            // The old listener is detached before setChecked. Otherwise, restoring state on a
            // recycled switch would fire the previous row's handler and change unCheckList.
            myViewHolder.scCheck.setOnCheckedChangeListener(null);
            // A switch is on unless its id has been recorded as unchecked.
            myViewHolder.scCheck.setChecked(!unCheckList.contains(bean.getId()));
        } else {
            myViewHolder.scCheck.setVisibility(View.GONE);
        }

        // The handler captures this row's bean, so toggling updates the id of the item now shown.
        myViewHolder.scCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For example, with unCheckList ["a"], switching "b" off gives ["a","b"] and
                // switching "a" back on gives ["b"].
                if (isChecked) {
                    if (unCheckList.contains(bean.getId())) {
                        unCheckList.remove(bean.getId());
                    }
                } else {
                    if (!unCheckList.contains(bean.getId())) {
                        unCheckList.add(bean.getId());
                    }
                }
                if (onCheckChangeListener != null) {
                    // The listener always gets the complete current set, not just the id that
                    // changed.
                    onCheckChangeListener.onCheckChange(buttonView, check(unCheckList));
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvValue;
        public SwitchCompat scCheck;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            scCheck = (SwitchCompat) itemView.findViewById(R.id.sc_check);
        }
    }

    /**
     * 拼接id
     */
    private String check(List<String> list) {
        // An empty list gives "". Otherwise ids are joined in list order with commas and no
        // trailing comma, so ["a","b","c"] gives "a,b,c".
        if (list.size() == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the set with the caller's list object, which toggles then modify directly. Rows
     * already on screen keep their switch states until they are rebound.
     */
    public void setUnCheckList(List<String> unCheckList) {
        this.unCheckList = unCheckList;
    }

    private OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(View view, String value);
    }

}
