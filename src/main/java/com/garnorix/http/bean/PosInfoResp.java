/*
 * Gson bean for vehicle position calls: BaseResp plus the posinfo string and the poslocation list
 * of BusPosInfo, both bound to JSON keys by field name.
 */
package com.garnorix.http.bean;

import com.garnorix.model.BusPosInfo;

import java.util.List;

public class PosInfoResp extends BaseResp {

    private String posinfo;
    private List<BusPosInfo> poslocation;

    public String getPosinfo() {
        return posinfo;
    }

    public void setPosinfo(String posinfo) {
        this.posinfo = posinfo;
    }

    public List<BusPosInfo> getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(List<BusPosInfo> poslocation) {
        this.poslocation = poslocation;
    }
}
