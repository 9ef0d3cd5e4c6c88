/*
 * Checked exception built from a failed BaseResp, taking that response's message as its own.
 */
package com.garnorix.http;

import com.garnorix.http.bean.BaseResp;

public class RespException extends Exception {

    private BaseResp response;

    public RespException(BaseResp response) {
        super(response.getMsg());
        this.response = response;
    }
}
