// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener (the six callbacks the app overrides). Not the vendor's code.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetIndoorRouteResult(IndoorRouteResult result);

    void onGetMassTransitRouteResult(MassTransitRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
