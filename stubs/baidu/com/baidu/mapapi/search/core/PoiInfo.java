// Stand-in for the Baidu search SDK's PoiInfo: one place of the stand-in's data (places.json),
// location in BD-09.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT(0),
        BUS_STATION(1);

        private final int value;

        POITYPE(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }

        static POITYPE fromInt(int value) {
            for (POITYPE type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return POINT;
        }
    }

    public String name;
    public LatLng location;
    public String address;
    public String city;
    public POITYPE type;
}
