/*
 * Gson bean for line lookups: BaseResp plus the list under the JSON key lineinfo, matched by field
 * name.
 */
package com.garnorix.http.bean;

import com.garnorix.model.LineInfo;

import java.util.List;

public class LineInfoResp extends BaseResp {

    private List<LineInfo> lineinfo;

    public List<LineInfo> getLineinfo() {
        return lineinfo;
    }

    public void setLineinfo(List<LineInfo> lineinfo) {
        this.lineinfo = lineinfo;
    }
}
