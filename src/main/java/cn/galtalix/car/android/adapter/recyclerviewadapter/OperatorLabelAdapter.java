/*
 * Shows operators as selectable labels with a name and an image, and marks checked ones with a
 * theme outline and a visible select icon. Entries are copied into the adapter's own list, so
 * updateOperators is the only way to change the rows, and it triggers a full redraw. Taps reach
 * the listener each ViewHolder captured when it was created, reported with the row's layout
 * position.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.model.entity.OperatorEntity;
import cn.galtalix.car.android.utils.ImageLoader;

import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

public class OperatorLabelAdapter extends RecyclerView.Adapter<OperatorLabelAdapter.ViewHolder> {

    private List<OperatorEntity> operators = new ArrayList();
    private Context context;
    /**
     * Copied into each ViewHolder in onCreateViewHolder, so it must be set before rows are built
     * to reach them.
     */
    private OnItemClickListener listener;

    public OperatorLabelAdapter(Context context, List<OperatorEntity> operators) {
        this.context = context;
        // Copies the entries. A null list throws NullPointerException.
        this.operators.addAll(operators);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateOperators(List<OperatorEntity> operators){
        this.operators.clear();
        // The old entries are removed first. For example, two operators replacing five leave
        // exactly two rows.
        this.operators.addAll(operators);
        notifyDataSetChanged();
    }

    @Override
    public OperatorLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_operatorlabel, parent, false);
        ViewHolder vh = new ViewHolder(view, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameView.setText(operators.get(position).getROShortName());
        // The image is loaded into iconView through ImageLoader, given the operator's URL and
        // R.mipmap.icons. The call repeats on every bind, including rebinds of the same row.
        ImageLoader.loadImage(context, operators.get(position).getROImageURL(), R.mipmap.icons, holder.iconView);
        // Both branches set the background and the icon visibility, so a recycled row never keeps
        // the other state. GONE, unlike INVISIBLE, also removes the icon from the layout.
        if(operators.get(position).isChecked()){
            holder.operatorLayout.setBackgroundResource(R.drawable.layout_button_line_theme);
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else{
            holder.operatorLayout.setBackgroundResource(R.drawable.layout_button_line_white);
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener listener;
        private TextView nameView;
        private ImageView iconView;
        private RelativeLayout operatorLayout;
        private ImageView selectIcon;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView)itemView.findViewById(R.id.txt_Name);
            iconView = (ImageView)itemView.findViewById(R.id.img_ICON);
            // ll_operator must be a RelativeLayout in item_recyclerview_operatorlabel, or this
            // cast throws.
            operatorLayout = (RelativeLayout)itemView.findViewById(R.id.ll_operator);
            selectIcon = (ImageView)itemView.findViewById(R.id.imgSelectIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Nothing happens when the listener was null at creation.
                listener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
