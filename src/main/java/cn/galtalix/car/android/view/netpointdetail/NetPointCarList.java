/*
 * Shows the cars of one rental point in a swipe-to-refresh list, or a no-car panel when the list
 * is null or empty. setCarListData switches the panels through updateEmptyState, copies the
 * entries into carList, and creates the adapter on first use; after that it only notifies it. Each
 * row shows a car and has two actions: its button starts the use-car request, and a tap on the row
 * opens CarDetailActivity with the car as JSON. Pulling to refresh, or calling refresh, only hands
 * off to the RefreshListener set by setOnRefreshListenter and then stops the spinner at once.
 */
package cn.galtalix.car.android.view.netpointdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.activity.CarDetailActivity;
import cn.galtalix.car.android.entity.EVCInfoEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.NetworkUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车网点:车辆列表
 */
public class NetPointCarList extends LinearLayout {

    /**
     * Kept so the adapter can inflate rows, read strings and start activities.
     */
    private Context context;
    private View rootView;
    private ListView carListView;
    private RelativeLayout noCarLayout;

    /**
     * Owned by this view: setCarListData copies the caller's entries into it, so the adapter never
     * reads the caller's list object.
     */
    private List<EVCInfoEntity> carList = new ArrayList<EVCInfoEntity>();
    private CarListAdapter adapter;
    private NetPointDetail.RefreshListener refreshListener;
    private SwipeRefreshLayout swipeRefresh;

    public NetPointCarList(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public NetPointCarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public NetPointCarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * setOnRefreshListenter must run first, or this throws NullPointerException. The spinner is
     * cleared straight after the listener returns.
     */
    public void refresh() {
        refreshListener.onRefresh2();
        swipeRefresh.setRefreshing(false);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view, so rootView is the NetPointCarList
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_net_point_car_list, this, true);
        carListView = (ListView) rootView.findViewById(R.id.lvCarList);
        noCarLayout = (RelativeLayout) rootView.findViewById(R.id.relaNoCarList);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshListener.onRefresh2();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 设置车辆列表
     *
     * @param list 车辆列表
     */
    public void setCarListData(List<EVCInfoEntity> list) {
        // For a null or empty list the copy is skipped, so carList and the adapter keep the
        // previous entries, hidden behind the no-car panel.
        if (!updateEmptyState(list)) {
            carList.clear();
            carList.addAll(list);
            // Later calls reuse the adapter and only notify it, because it reads the same carList
            // object.
            if (null == adapter) {
                adapter = new CarListAdapter();
                carListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置无车辆列表状态,返回列表是否为空
     */
    private boolean updateEmptyState(List<EVCInfoEntity> list) {
        // The SwipeRefreshLayout is hidden together with the list, so pull to refresh is
        // unavailable while the no-car panel shows.
        boolean isEmptyCarList = false;
        if (null == list || list.isEmpty()) {
            swipeRefresh.setVisibility(GONE);
            carListView.setVisibility(GONE);
            noCarLayout.setVisibility(VISIBLE);
            isEmptyCarList = true;
        } else {
            carListView.setVisibility(VISIBLE);
            swipeRefresh.setVisibility(VISIBLE);
            noCarLayout.setVisibility(GONE);
        }
        return isEmptyCarList;
    }

    public void setOnRefreshListenter(NetPointDetail.RefreshListener listenter) {
        refreshListener = listenter;
    }

    /**
     * 获取当前界面做为父容器
     */
    public View getParentView() {
        return rootView;
    }

    private class CarListAdapter extends BaseAdapter {

        ViewHolder holder;
        @Override
        public int getCount() {
            return carList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row gets a ViewHolder stored in its tag; a recycled row reuses the holder it
            // already carries.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_net_point_car_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Both click listeners below capture this entity and are replaced on every bind, so a
            // recycled row never acts on an older car.
            final EVCInfoEntity car = carList.get(position);
            holder = (ViewHolder) convertView.getTag();
            ImageLoader.loadImage(context, car.getCarModelImg(), R.mipmap.ic_photo_loading, holder.carImage);
            holder.licenseText.setText(car.getEVCLicense());
            //拼接车名
            holder.nameText.setText(car.getEVCBNAME() + car.getEVCModelName());
            // getTaxInShortPrice and getTaxInLongPrice fill the two placeholders of duanzujia_1,
            // in that order.
            String taxInPrice = context.getString(R.string.duanzujia_1, String.valueOf(car.getTaxInShortPrice()), String.valueOf(car.getTaxInLongPrice()));
            holder.priceText.setText(taxInPrice);
            holder.powerText.setText(context.getString(R.string.ride_num_power, car.getLoadNum()));
            // A battery life of "0" or "-1" shows 离线 in gray; any other string, such as "150",
            // fills km_mileage in the theme color. The values are compared as strings, so "0.0"
            // takes the second branch.
            if ("0".equals(car.getBatteryLife()) || ("-1").equals(car.getBatteryLife())) {
                holder.mileageText.setTextColor(getResources().getColor(R.color.gray_new));
                holder.mileageText.setText("离线");
            } else {
                holder.mileageText.setTextColor(getResources().getColor(R.color.theme_color));
                holder.mileageText.setText(context.getString(R.string.km_mileage, car.getBatteryLife()));
            }
            //车辆使用
            holder.rentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = new Gson().toJson(car);
                    NetworkUtils.useCar(context, rootView, str);
                }
            });
            //车辆详情
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity for startActivityForResult, so this view
                    // must be built with an Activity context; the car is sent as Gson JSON under
                    // "CarInfo".
                    Intent detailIntent = new Intent(context, CarDetailActivity.class);
                    String info = new Gson().toJson(car);
                    detailIntent.putExtra("CarInfo", info);
                    ((Activity) context).startActivityForResult(detailIntent, 110);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView carImage;
            TextView licenseText;
            TextView nameText;
            TextView priceText;
            TextView powerText;
            TextView mileageText;
            TextView rentButton;

            public ViewHolder(View convertView) {
                carImage = (ImageView) convertView.findViewById(R.id.imgCarModelPic);
                licenseText = (TextView) convertView.findViewById(R.id.txtEVCLicense);
                nameText = (TextView) convertView.findViewById(R.id.txtCarName);
                priceText = (TextView) convertView.findViewById(R.id.txtTaxInPrice);
                powerText = (TextView) convertView.findViewById(R.id.txtRideNumPower);
                mileageText = (TextView) convertView.findViewById(R.id.txtMileage);
                rentButton = (TextView) convertView.findViewById(R.id.btnUseCar);
            }
        }
    }
}
