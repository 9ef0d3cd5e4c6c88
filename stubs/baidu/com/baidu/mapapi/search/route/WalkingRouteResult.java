// Stand-in for the Baidu search SDK's WalkingRouteResult: named by the listener only; the stand-in
// never sends one.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty in this stub; the SDK's WalkingRouteResult carries route lines.
 */
public class WalkingRouteResult extends SearchResult {
}
