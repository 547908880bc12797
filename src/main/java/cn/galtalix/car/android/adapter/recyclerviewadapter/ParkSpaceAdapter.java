/*
 * Lists parking spaces, each with a name and two buttons, return and unlock, and adjusts the right
 * margin of the return area per row. A space whose pile code matches the one given at construction
 * gets no right margin; every other space gets the given margin. Both buttons report through the
 * same RecyclerItemClickListener with the row's adapter position, and the listener tells them
 * apart by the view it receives.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.model.entity.ParkSpaceEntity;

import com.cydania.cydania.R;

import java.util.ArrayList;

public class ParkSpaceAdapter extends RecyclerView.Adapter<ParkSpaceAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's edits show up after a notify call.
     */
    private ArrayList<ParkSpaceEntity> parkSpaces;
    private Context context;
    /**
     * Set through setListener before the rows are built; each holder hands its button taps to it.
     */
    private RecyclerItemClickListener listener;
    /**
     * Compared case-insensitively with each space's pile code during binding.
     */
    private String pileCode;
    /**
     * A pixel value, since setMargins takes pixels.
     */
    private int margin;

    public ParkSpaceAdapter(Context context, ArrayList<ParkSpaceEntity> parkSpaces, String pileCode, int margin) {
        this.context = context;
        this.parkSpaces = parkSpaces;
        this.pileCode = pileCode;
        this.margin = margin;

    }

    public void setListener(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_parkspace, parent, false);
        ViewHolder vh = new ViewHolder(view, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameView.setText(parkSpaces.get(position).getPSName());
        // equalsIgnoreCase treats "A1" and "a1" as equal and returns false when pileCode is null,
        // in which case every row gets the margin. A null pile code on the entity throws
        // NullPointerException.
        updateMargin(holder,parkSpaces.get(position).getPileCode().equalsIgnoreCase(pileCode));
    }

    // Only spaces that are not at the current pile get a right margin
    private void updateMargin(ViewHolder holder,boolean isPilePark) {
        // The cast requires ll_retrun's parent in item_parkspace to be a RelativeLayout, because
        // the type of LayoutParams comes from the parent. Otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.returnLayout.getLayoutParams();
        if (isPilePark){
            layoutParams.setMargins(0,0,0,0);
        } else {
            layoutParams.setMargins(0,0,margin,0);
        }
        // Setting the params back requests a new layout so the changed margin takes effect.
        holder.returnLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return parkSpaces.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private ImageButton returnButton;
        private ImageButton unlockButton;
        private LinearLayout returnLayout;
        private RecyclerItemClickListener listener;

        public ViewHolder(View itemView, RecyclerItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            returnButton = (ImageButton)itemView.findViewById(R.id.btn_return);
            unlockButton = (ImageButton)itemView.findViewById(R.id.btn_unlock);
            returnLayout = (LinearLayout)itemView.findViewById(R.id.ll_retrun);
            // Only the two buttons are clickable. Taps elsewhere in the row reach no listener.
            returnButton.setOnClickListener(this);
            unlockButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the
                // row's data position is unknown, for example during a removal, and that value is
                // passed on unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }


    }
}
