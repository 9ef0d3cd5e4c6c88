// Stand-in for the Baidu search SDK's GeoCodeResult: named by the listener only; the stand-in never
// sends one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty in this stub; the SDK's GeoCodeResult carries the location and address that were found.
 */
public class GeoCodeResult extends SearchResult {
}
