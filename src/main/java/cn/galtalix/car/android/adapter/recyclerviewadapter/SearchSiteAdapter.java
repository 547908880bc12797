/*
 * Lists AMap PoiItem search results by title and snippet, and reports taps on each row's
 * item_layout to a RecyclerItemClickListener.OnItemClickListener. The site list is held by
 * reference, and getSite reads from that same list, so a caller that changes it must notify the
 * adapter to keep rows and positions in step. The listener is copied into each ViewHolder when the
 * holder is created.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.RecyclerItemClickListener;

import java.util.ArrayList;

public class SearchSiteAdapter extends RecyclerView.Adapter<SearchSiteAdapter.ViewHolder> {

    private ArrayList<PoiItem> sites;
    private Context context;
    private RecyclerItemClickListener.OnItemClickListener listener;

    public SearchSiteAdapter(Context context, ArrayList<PoiItem> sites) {
        this.context = context;
        this.sites = sites;
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside the list, including -1.
     */
    public PoiItem getSite(int position) {
        return sites.get(position);
    }

    /**
     * Affects only holders created after this call.
     */
    public void setListener(RecyclerItemClickListener.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_site, parent, false);
        ViewHolder vh = new ViewHolder(view, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The PoiItem title fills the name line and its snippet fills the address line.
        holder.nameView.setText(sites.get(position).getTitle());
        holder.addressView.setText(sites.get(position).getSnippet());
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private TextView addressView;
        private LinearLayout itemLayout;
        private RecyclerItemClickListener.OnItemClickListener listener;

        public ViewHolder(View itemView, RecyclerItemClickListener.OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            addressView = (TextView) itemView.findViewById(R.id.item_address);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            // Only item_layout listens, not the whole itemView, so taps outside that layout report
            // nothing.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition may be -1 while the data position is unknown, and passing
                // that to getSite would throw.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
