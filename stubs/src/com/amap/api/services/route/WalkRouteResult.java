// Stand-in for the AMap search SDK: the walk routes found between two points.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult {

    private List<WalkPath> mPaths = new ArrayList<>();

    public List<WalkPath> getPaths() {
        return mPaths;
    }

    public void setPaths(List<WalkPath> paths) {
        mPaths = paths;
    }
}
