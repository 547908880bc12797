/*
 * Lists rental locations with a name, an address, car counts, a return-type label and a distance
 * that opens navigation when tapped. Locations are copied into an internal list, which
 * updateRentalLocations replaces wholesale and getRentalLocations exposes directly. The two
 * return-type labels are read once from AppConfig in the constructor and chosen per row by whether
 * the location has a group short name. Row taps go to the listener each ViewHolder captured when
 * it was created. Distance taps are handled inside the adapter, which checks the network and then
 * calls NavigationUtils.
 */
package cn.galtalix.car.android.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;

import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

public class NetPointListAdapter extends RecyclerView.Adapter<NetPointListAdapter.ViewHolder> {

    private List<RentalLocationListEntity> rentalLocations = new ArrayList();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Read once from AppConfig under "ReturnAA" and cast to String. Config changes made after
     * construction do not reach this adapter.
     */
    private String returnTypeDefault;
    private String returnTypeGroup;
    /**
     * Reassigned on every onCreateViewHolder, so it refers to the most recently inflated row. This
     * is the view that the distance tap hands to NavigationUtils.navigate.
     */
    private View rootView;

    public NetPointListAdapter(Context context, List<RentalLocationListEntity> operators) {
        // Throws NullPointerException for a null list. updateRentalLocations, by contrast, accepts
        // null.
        rentalLocations.addAll(operators);
        this.context = context;
        returnTypeDefault = (String) AppConfig.getConfig(context, "ReturnAA");
        returnTypeGroup = (String) AppConfig.getConfig(context, "ReturnAB");
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live internal list, not a copy. Edits made through it change what the rows show
     * and need a notify call before they are redrawn.
     */
    public List<RentalLocationListEntity> getRentalLocations(){
        return rentalLocations;
    }

    public void updateRentalLocations(List<RentalLocationListEntity> operators) {
        this.rentalLocations.clear();
        // A null argument leaves the list empty, so the RecyclerView shows no rows after the
        // notify.
        if(operators != null){
            this.rentalLocations.addAll(operators);
        }
        notifyDataSetChanged();
    }

    @Override
    public NetPointListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_netpoint, parent, false);
        ViewHolder vh = new ViewHolder(rootView, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // Declared final so the distance click listener below uses the entity bound at this
        // position.
        final RentalLocationListEntity rentalLocation = rentalLocations.get(position);
        holder.nameView.setText(rentalLocations.get(position).getRLName());
        holder.locationView.setText(rentalLocations.get(position).getRLAddress());
        // car_num_des1 is formatted with the available count first and the total second, in that
        // order.
        holder.numberView.setText(context.getString(R.string.car_num_des1,rentalLocations.get(position).getEVCNumber(),rentalLocations.get(position).getEVCTotalNumber()));
        // Sites that belong to a group show the group return type label
        if (!TextUtils.isEmpty(rentalLocations.get(position).getRLGroupShortName())) {
            holder.returnTypeView.setText(returnTypeGroup);
        } else {
            holder.returnTypeView.setText(returnTypeDefault);
        }
        // Concatenating with "" turns the distance into its string form before StringUtils formats
        // it.
        holder.distanceView.setText(StringUtils.formatDistance(rentalLocations.get(position).getDistance()+""));
        // A new listener is set on every bind and replaces the one from the row's previous use, so
        // a tap always targets the location now shown.
        holder.distanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rentalLocation != null) {
                    // Without a network the tap only shows a toast and no navigation starts.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        new ToastUtils().showToast(context,context.getString(R.string.network_ungelivable));
                    }else{
                        // Latitude and longitude are stored as strings and parsed only on the tap.
                        // A null or non-numeric value makes Double.parseDouble throw at that
                        // point.
                        NavigationUtils.navigate(context,rootView,Double.parseDouble(rentalLocation.getLatitude_AMap()),Double.parseDouble(rentalLocation.getLongitude_AMap()),rentalLocation.getAddressDescription(),2);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rentalLocations.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener listener;
        TextView nameView;
        TextView locationView;
        TextView numberView;
        TextView distanceView;
        TextView returnTypeView;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView)itemView.findViewById(R.id.txt_Name);
            locationView = (TextView)itemView.findViewById(R.id.txt_Location);
            numberView = (TextView)itemView.findViewById(R.id.txt_Num);
            distanceView = (TextView)itemView.findViewById(R.id.txt_Distance);
            returnTypeView = (TextView)itemView.findViewById(R.id.txt_ReturnType);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the row's layout position. Taps on the distance view are consumed by its
                // own listener and do not reach here.
                listener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
