// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation view, a plain layout with a text line that
// shows the route of the navigator (length and time) once navigation has started.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;

public class AMapNaviView extends FrameLayout {

    private final AMapNaviViewOptions options = new AMapNaviViewOptions();
    private final TextView routeText;
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        routeText = new TextView(context);
        addView(routeText);
    }

    private final AMapNaviListener naviListener = new AMapNaviListener() {
        public void onInitNaviSuccess() {
        }

        public void onInitNaviFailure() {
        }

        public void onCalculateRouteSuccess(int[] routeIds) {
        }

        public void onCalculateRouteFailure(int errorCode) {
            showRoute();
        }

        public void onStartNavi(int naviType) {
            showRoute();
        }

        public void onArriveDestination() {
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).addAMapNaviListener(naviListener);
    }

    public void onResume() {
        showRoute();
    }

    /**
     * Empty in this stub, while the SDK's navigation view pauses its map drawing here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).removeAMapNaviListener(naviListener);
        listener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    /**
     * Empty in this stub: the options passed in are ignored, and getViewOptions keeps returning
     * the view's own instance, while the SDK applies the given options to the navigation view.
     */
    public void setViewOptions(AMapNaviViewOptions options) {
    }

    /** 导航中：显示路线的长度与时间 */
    private void showRoute() {
        AMapNaviPath path = AMapNavi.getInstance(getContext()).getNaviPath();
        if (path != null && AMapNavi.getInstance(getContext()).getNaviType() != 0) {
            routeText.setText("全程" + path.getAllLength() + "米，约" + (path.getAllTime() + 59) / 60 + "分钟");
        } else {
            routeText.setText("");
        }
    }

    /** 视图上的退出键 */
    public void clickCancel() {
        if (listener != null) {
            listener.onNaviCancel();
        }
    }
}
