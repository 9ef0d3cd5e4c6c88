/*
 * Holds the two fields that every server reply shares; DevicePicInfoResp adds its own field on top
 * of them.
 */
package com.garnorix.http.bean;

/**
 * Fields every server reply carries. success is the string "true" on success; msg is the server's
 * message.
 */
public class BaseResp {

    private String success;
    private String msg;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
