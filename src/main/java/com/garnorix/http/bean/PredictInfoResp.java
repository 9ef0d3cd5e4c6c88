/*
 * Gson bean for prediction calls; its PredictInfo list is read from the JSON key lineinfo, the
 * same key LineInfoResp uses.
 */
package com.garnorix.http.bean;

import com.garnorix.model.PredictInfo;

import java.util.List;

public class PredictInfoResp extends BaseResp {

    private List<PredictInfo> lineinfo;

    public List<PredictInfo> getLineinfo() {
        return lineinfo;
    }

    public void setLineinfo(List<PredictInfo> lineinfo) {
        this.lineinfo = lineinfo;
    }
}
