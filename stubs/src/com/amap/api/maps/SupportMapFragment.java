// Stand-in for the AMap 3D map SDK: the map as a support-library Fragment; its view is a plain layout.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.stub.AMapStubSettings;

public class SupportMapFragment extends Fragment {

    private AMap mMap;
    private MapSurface mSurface;

    public SupportMapFragment() {
    }

    /** 地图对象在视图创建前就可取得 */
    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap();
        }
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AMapStubSettings.setContext(inflater.getContext());
        mSurface = new MapSurface(inflater.getContext(), getMap());
        getMap().attachSurface(mSurface);
        return mSurface;
    }

    @Override
    public void onDestroyView() {
        if (mMap != null && mSurface != null) {
            mMap.detachSurface(mSurface);
        }
        mSurface = null;
        super.onDestroyView();
    }
}
