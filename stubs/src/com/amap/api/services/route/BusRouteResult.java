// Stand-in for the AMap search SDK: bus routes (never asked for here; only the listener names it).
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
}
