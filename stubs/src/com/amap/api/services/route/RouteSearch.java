// Stand-in for the AMap search SDK: route planning without AMap's servers. A route is the straight
// line from start to end: its length is computed from the coordinates, its time from a speed
// (walking 1.2 m/s, driving 30 km/h). Answers come with code 1000 on the main looper.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    /** 步行速度（米/秒） */
    public static final float WALK_SPEED = 1.2f;
    /** 驾车速度（米/秒），30 km/h */
    public static final float DRIVE_SPEED = 30f / 3.6f;

    private static final int CODE_SUCCESS = 1000;
    /** 参数无效 */
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final int mMode;
        private final List<LatLonPoint> mPassedByPoints;
        private final List<List<LatLonPoint>> mAvoidPolygons;
        private final String mAvoidRoad;

        /**
         * Mode, avoid polygons and avoid road are only stored; no search here reads them. The AMap
         * service uses them to choose the drive route and steer it around areas or roads.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mMode = mode;
            mPassedByPoints = passedByPoints;
            mAvoidPolygons = avoidPolygons;
            mAvoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public int getMode() {
            return mMode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return mPassedByPoints;
        }
    }

    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
        AMapStubSettings.setContext(context);
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final List<LatLonPoint> points = points(query == null ? null : query.getFromAndTo(), null);
        final WalkRouteResult result;
        if (points == null) {
            result = null;
        } else {
            result = new WalkRouteResult();
            WalkPath path = new WalkPath();
            float total = 0;
            for (int i = 1; i < points.size(); i++) {
                // As for driving, a step is one straight leg with no road name and a length-only
                // instruction.
                WalkStep step = new WalkStep();
                float d = distance(points.get(i - 1), points.get(i));
                step.setDistance(d);
                step.setDuration(d / WALK_SPEED);
                step.setInstruction("步行" + Math.round(d) + "米");
                step.setPolyline(segment(points.get(i - 1), points.get(i)));
                path.getSteps().add(step);
                total += d;
            }
            path.setDistance(total);
            path.setDuration(Math.round(total / WALK_SPEED));
            result.getPaths().add(path);
            result.setStartPos(points.get(0));
            result.setTargetPos(points.get(points.size() - 1));
        }
        final OnRouteSearchListener listener = mListener;
        AMapStubSettings.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, result == null ? CODE_INVALID_PARAMETER : CODE_SUCCESS);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final List<LatLonPoint> points = points(query == null ? null : query.getFromAndTo(),
                query == null ? null : query.getPassedByPoints());
        final DriveRouteResult result;
        if (points == null) {
            result = null;
        } else {
            result = new DriveRouteResult();
            DrivePath path = new DrivePath();
            float total = 0;
            for (int i = 1; i < points.size(); i++) {
                // Each step is one straight leg between consecutive points. Its road stays empty
                // and its instruction names only its length, unlike AMap's road-by-road steps,
                // which carry road names and turns.
                DriveStep step = new DriveStep();
                float d = distance(points.get(i - 1), points.get(i));
                step.setDistance(d);
                step.setDuration(d / DRIVE_SPEED);
                step.setInstruction("行驶" + Math.round(d) + "米");
                step.setPolyline(segment(points.get(i - 1), points.get(i)));
                path.getSteps().add(step);
                total += d;
            }
            path.setDistance(total);
            path.setDuration(Math.round(total / DRIVE_SPEED));
            result.getPaths().add(path);
            result.setStartPos(points.get(0));
            result.setTargetPos(points.get(points.size() - 1));
        }
        final OnRouteSearchListener listener = mListener;
        AMapStubSettings.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, result == null ? CODE_INVALID_PARAMETER : CODE_SUCCESS);
                }
            }
        });
    }

    /** 起点、途经点、终点；缺起终点时为 null */
    private static List<LatLonPoint> points(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return null;
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.getFrom());
        if (passedBy != null) {
            for (LatLonPoint p : passedBy) {
                if (p != null) {
                    points.add(p);
                }
            }
        }
        points.add(fromAndTo.getTo());
        return points;
    }

    private static List<LatLonPoint> segment(LatLonPoint a, LatLonPoint b) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(new LatLonPoint(a.getLatitude(), a.getLongitude()));
        line.add(new LatLonPoint(b.getLatitude(), b.getLongitude()));
        return line;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return (float) AMapStubSettings.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
