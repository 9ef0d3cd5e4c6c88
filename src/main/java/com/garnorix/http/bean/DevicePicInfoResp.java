/*
 * Reply to a device picture request: the shared reply fields plus the picture's path on the
 * server.
 */
package com.garnorix.http.bean;

/**
 * picurl is the picture's path on the server, which may use backslashes.
 */
public class DevicePicInfoResp extends BaseResp {

    private String picurl;

    public String getPicurl() {
        return picurl;
    }
}
