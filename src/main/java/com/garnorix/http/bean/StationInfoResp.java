/*
 * Gson bean for station calls: BaseResp plus the StationInfo list under the JSON key stationinfo.
 */
package com.garnorix.http.bean;

import com.garnorix.model.StationInfo;

import java.util.List;

public class StationInfoResp extends BaseResp {

    private List<StationInfo> stationinfo;

    public List<StationInfo> getStationinfo() {
        return stationinfo;
    }

    public void setStationinfo(List<StationInfo> stationinfo) {
        this.stationinfo = stationinfo;
    }
}
