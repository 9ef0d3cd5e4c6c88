// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener: receives RoutePlanSearch
// answers on the main thread (the stand-in plans transit only).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
