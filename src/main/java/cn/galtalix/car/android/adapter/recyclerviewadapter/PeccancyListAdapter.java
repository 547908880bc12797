/*
 * Renders peccancy records. Each row shows a numbered line, a sentence built around the forfeit
 * and points with both numbers as clickable spans, the address, the reason, the state name and a
 * reformatted time. The list given to the constructor is kept by reference, so its size sets the
 * row count directly. Each ViewHolder holds the listener field as it was when the holder was
 * created and forwards item taps to it when it is non-null.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.model.entity.PeccancyInfo;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.view.ClickableTextSpan;

import com.cydania.cydania.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PeccancyListAdapter extends RecyclerView.Adapter<PeccancyListAdapter.ViewHolder> {

    /**
     * The constructor's argument replaces this initial ArrayList.
     */
    private List<PeccancyInfo> peccancies = new ArrayList();
    private Context context;
    private OnItemClickListener listener;

    public PeccancyListAdapter(Context context, List<PeccancyInfo> peccancies) {
        this.context = context;
        this.peccancies = peccancies;
    }

    @Override
    public PeccancyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_peccancy_detail, parent, false);
        ViewHolder vh = new ViewHolder(view, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String forfeit = peccancies.get(position).getForfeit();
        String points = peccancies.get(position).getPoints();
        // Each value becomes a SpannableString with a ClickableTextSpan over its whole length.
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text at
        // the end. A null forfeit or points value throws here.
        SpannableString forfeitCover = new SpannableString(forfeit);
        ClickableTextSpan forfeitClick = new ClickableTextSpan(forfeit, context);
        forfeitCover.setSpan(forfeitClick, 0, forfeit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString pointsCover = new SpannableString(points);
        ClickableTextSpan pointsClick = new ClickableTextSpan(points, context);
        pointsCover.setSpan(pointsClick, 0, points.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText resets the view, then each append adds a piece in order. For example, forfeit
        // "200" and points "3" give "罚款 200 元 扣 3 分" with 200 and 3 carrying the spans.
        holder.detailView.setText("罚款 ");
        holder.detailView.append(forfeitCover);
        holder.detailView.append(" 元 扣 ");
        holder.detailView.append(pointsCover);
        holder.detailView.append(" 分");
        holder.addressView.setText(peccancies.get(position).getPeccancyAddress());
        // dateView shows getPeccancyReason, while the time goes to timeView below.
        holder.dateView.setText(peccancies.get(position).getPeccancyReason());
        // Evaluated left to right, position + 1 is integer addition done before string
        // concatenation, so position 0 shows "1、" and position 9 shows "10、".
        holder.numberView.setText(position + 1 + "、");
        holder.stateView.setText(peccancies.get(position).getPeccancyStateName());
        // A new formatter is made on every bind. The stored date string must follow this exact
        // pattern, and StringUtils.formatDate then produces the shown form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            holder.timeView.setText(StringUtils.formatDate(simpleDateFormat.parse(peccancies.get(position).getPeccancyDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return peccancies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener listener;
        TextView numberView;
        TextView detailView;
        TextView stateView;
        TextView timeView;
        TextView addressView;
        TextView dateView;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            numberView = (TextView) itemView.findViewById(R.id.peccancy_number);
            detailView = (TextView) itemView.findViewById(R.id.number_detail);
            stateView = (TextView) itemView.findViewById(R.id.peccancy_state);
            timeView = (TextView) itemView.findViewById(R.id.peccancy_time);
            addressView = (TextView) itemView.findViewById(R.id.peccancy_address);
            dateView = (TextView) itemView.findViewById(R.id.peccancy_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
