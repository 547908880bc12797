/*
 * A RecyclerView adapter that lists long-rent expense items as name and value rows.
 * onCreateViewHolder inflates each row, MyViewHolder finds its two TextViews once, and
 * onBindViewHolder fills them from the bean at each position.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;

import java.util.List;

public class ReletMoneyAdapter extends RecyclerView.Adapter<ReletMoneyAdapter.MyViewHolder> {

    private Context mContext;
    private List<EstimateLongrentEntity.ExpenseInvoiceBean> mData;
    private LayoutInflater mInflater;

    public ReletMoneyAdapter(Context mContext, List<EstimateLongrentEntity.ExpenseInvoiceBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, so the row gets the parent's layout params
        // while RecyclerView adds it itself.
        View view=mInflater.inflate(R.layout.item_relet_money,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        EstimateLongrentEntity.ExpenseInvoiceBean bean=mData.get(i);
        myViewHolder.tvName.setText(bean.getName());
        // An empty or null desc shows 0元; any other desc is shown as it is, with no suffix added.
        myViewHolder.tvValue.setText(TextUtils.isEmpty(bean.getDesc())?"0元":bean.getDesc());
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, held by reference, so it must be
        // non-null.
        return mData.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder{

       public TextView tvName;
       public TextView tvValue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName=(TextView)itemView.findViewById(R.id.tv_relet_money);
            tvValue=(TextView)itemView.findViewById(R.id.tv_relet_value);
        }
    }
}
