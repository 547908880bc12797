// Stand-in for the AMap search SDK: cycling routes (never asked for here; only the listener names it).
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
}
