/*
 * Supplies a RecyclerView with one item_invoice_detail row per invoice and forwards row taps to an
 * optional listener. The list is held by reference, not copied, so the row count always follows
 * the caller's list, and any change to that list must be followed by a notify call from the
 * caller. Each ViewHolder copies the listener that is set at the moment it is created.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydania.cydania.model.entity.InvoiceOrderBillEntity;

import com.cydania.cydania.R;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ViewHolder> {

    private List<InvoiceOrderBillEntity> invoices;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Only holders created after this call get the new listener, because onCreateViewHolder copies
     * the current value into each holder.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public InvoiceListAdapter(Context context, List<InvoiceOrderBillEntity> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return invoices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, which returns 0 for every position, so all rows share one
        // view type and one recycling pool.
        return super.getItemViewType(position);
    }

    @Override
    public InvoiceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_detail, parent, false);
        InvoiceListAdapter.ViewHolder vh = new InvoiceListAdapter.ViewHolder(view, listener);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener listener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition is the row's index as of the latest layout pass. A null
                // listener turns the tap into a no-op.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }


}
