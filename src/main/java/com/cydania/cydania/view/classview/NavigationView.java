/*
 * Builds and shows a dialog for choosing which of two map apps to navigate to the stored point
 * with. createView inflates the choice layout, marks each app green or red according to whether
 * WorkAvailable.isAvilible finds its package, and wires each row to launch that app or show a
 * toast when it is missing. The Activity, the point and the parent view all come from the
 * constructor.
 */
package com.cydania.cydania.view.classview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.canyinghao.candialog.CanDialog;
import com.cydania.cydania.R;
import com.cydania.cydania.utils.WorkAvailable;
import com.cydania.cydania.utils.gdmaputils.AMapUtil;
import com.cydania.cydania.utils.win_map.GpsUtil;

public class NavigationView{
    private LatLonPoint position = null;
    private Activity mContext = null;
    private View mPrentView;
    public NavigationView(LatLonPoint position, Activity mContext, View Parent) {
        this.position = position;
        this.mContext = mContext;
        this.mPrentView = Parent;
    }
    /**
     * Returns false; the dialog is shown before its rows are looked up and wired, so the listeners
     * attach to a view that is already visible.
     */
    public boolean createView() {
        View view=null;
        // The parent supplies only layout params (attachToRoot is false), so it must be a
        // ViewGroup or null.
        view= LayoutInflater.from(mContext).inflate(R.layout.dialog_choicemap, (ViewGroup) mPrentView, false);
        CanDialog.Builder dialog = new CanDialog.Builder(mContext);
        dialog.setView(view);
        dialog.setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_LEFT).show().hideTitle();
        LinearLayout lnGaode = (LinearLayout)view.findViewById(R.id.liner_dialog_map_gaode);
        LinearLayout linBaidu = (LinearLayout)view.findViewById(R.id.liner_dialog_map_baidu);
        TextView tvBaidu = (TextView)view.findViewById(R.id.liner_dialog_map_baidu_status);
        TextView tvGaode = (TextView)view.findViewById(R.id.liner_dialog_map_gaode_status);
        if(WorkAvailable.isAvilible(mContext, "com.autonavi.minimap")){
            tvGaode.setText("推  荐");
            tvGaode.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        } else {
            tvGaode.setText("未安装");
            tvGaode.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
        if(WorkAvailable.isAvilible(mContext, "com.baidu.BaiduMap")){
            tvBaidu.setText("已安装");
            tvBaidu.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        } else {
            tvBaidu.setText("未安装");
            tvBaidu.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
        lnGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installation is checked again on click instead of reusing the label result, so
                // an app installed while the dialog is open still launches.
                if(WorkAvailable.isAvilible(mContext, "com.autonavi.minimap")){
                    AMapUtil.goToNaviActivity(mContext, "test", null
                            , position.getLatitude() + "", position.getLongitude() + "", "0", "2");
                } else {
                    Toast.makeText(mContext,"您未安装高德地图，请先安装",Toast.LENGTH_LONG).show();
                }
            }
        });
        linBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point goes through GpsUtil.gcj02_To_Bd09 before the URI is built; index 0 is
                // written first and index 1 second, in the order the latitude and longitude were
                // passed in.
                double[] loaction = GpsUtil.gcj02_To_Bd09(position.getLatitude(), position.getLongitude());
                if(WorkAvailable.isAvilible(mContext, "com.baidu.BaiduMap")){
                    Intent intent = new Intent();
                    // An implicit Intent carrying only this data URI; the installed-package check
                    // above decides whether it is sent.
                    intent.setData(Uri.parse("baidumap://map/geocoder?location="+loaction[0]+","+loaction[1]));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"您尚未安装百度地图",Toast.LENGTH_LONG).show();
                }
            }
        });
        return false;
    }
}
