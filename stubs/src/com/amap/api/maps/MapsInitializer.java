// Stand-in for the AMap 3D map SDK: map start-up; only keeps the application context.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

import com.amap.stub.AMapStubSettings;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) throws RemoteException {
        AMapStubSettings.setContext(context);
    }
}
