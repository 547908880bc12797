/*
 * Shows group short names as selectable labels, styles each one by its checked flag, and reports
 * taps by position. Entries are copied into the adapter's own list at construction and in
 * updateLabels, so later edits to the caller's list stay hidden until updateLabels is called
 * again. Each ViewHolder takes the listener that is current when it is created, so setListener
 * must come before the RecyclerView builds its rows.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.model.entity.GroupShortNameEntity;

import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

public class NetPointLabelAdapter extends RecyclerView.Adapter<NetPointLabelAdapter.ViewHolder> {

    /**
     * A private working copy that is never exposed, so only updateLabels changes it, and every
     * such change is followed by notifyDataSetChanged.
     */
    private List<GroupShortNameEntity> labels = new ArrayList();
    private Context context;
    private OnItemClickListener listener;

    public NetPointLabelAdapter(Context context, List<GroupShortNameEntity> operators) {
        this.context = context;
        // addAll throws NullPointerException for a null list.
        labels.addAll(operators);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateLabels(List<GroupShortNameEntity> labels){
        // Clearing first replaces the rows instead of appending. For example, three labels updated
        // with a list of two leave exactly those two.
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    @Override
    public NetPointLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_netpointlabel, parent, false);
        ViewHolder vh = new ViewHolder(view, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the background, the text color and the text, so a recycled row never
        // keeps the styling of the label it showed before.
        if (labels.get(position).isChecked()){
            holder.label.setBackgroundResource(R.drawable.circle_line_theme_color);
            holder.label.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.label.setText(labels.get(position).getGroupShortName());
        }else{
            holder.label.setBackgroundResource(R.drawable.layout_button_line_white);
            holder.label.setTextColor(context.getResources().getColor(R.color.userprompt));
            holder.label.setText(labels.get(position).getGroupShortName());
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView label;

        private OnItemClickListener listener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // btn_Label must be a TextView or a subclass in item_recyclerview_netpointlabel, or
            // this cast throws.
            label = (TextView)itemView.findViewById(R.id.btn_Label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the index as of the latest layout pass. Nothing happens if no listener
                // was set when this holder was created.
                listener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
