// Stand-in for the Baidu search SDK's vehicle of a transit step: the line ridden, by its name.
package com.baidu.mapapi.search.route;

/**
 * Only the title is given here; the SDK's VehicleInfo also gives the stations passed and the
 * fares.
 */
public class VehicleInfo {

    private final String title;

    VehicleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
