// Stand-in for the Baidu search SDK's IndoorRouteResult: only a parameter type of OnGetRoutePlanResultListener
// (the app searches driving routes only). Not the vendor's code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
