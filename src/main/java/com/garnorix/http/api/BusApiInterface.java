/*
 * Retrofit declarations for the bus server's form-encoded POST endpoints: nearby lines for a
 * coordinate, line lookup by name, stations of a line and direction, vehicle positions,
 * predictions for a station, and device pictures. Each method is asynchronous, returns void and
 * delivers the parsed response bean to its Callback; paths are resolved against the endpoint of
 * the RestAdapter that creates the implementation.
 */
package com.garnorix.http.api;

import com.garnorix.http.bean.DevicePicInfoResp;
import com.garnorix.http.bean.LineInfoResp;
import com.garnorix.http.bean.PosInfoResp;
import com.garnorix.http.bean.PredictInfoResp;
import com.garnorix.http.bean.StationInfoResp;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface BusApiInterface {
    @FormUrlEncoded
    @POST("/mobileAction!findnearbyline.action")
    void findNearByLine(@Field("lon") double lon, @Field("lat") double lat, Callback<LineInfoResp> callback);

    @FormUrlEncoded
    @POST("/mobileAction!findlineinfobylinename.action")
    void findLineInfoByLinename(@Field("linename") String linename, Callback<LineInfoResp> callback);

    @FormUrlEncoded
    @POST("/mobileAction!findlineinfobylineindexcodeandrundir.action")
    void findLineInfoByLineindexcodeAndRundir(@Field("lineindexcode") String lineindexcode, @Field("rundir") int rundir, Callback<StationInfoResp> callback);

    @FormUrlEncoded
    @POST("/service/getPosInfo.action")
    void getPosInfo(@Field("lineindexcode") String lineindexcode, @Field("rundir") int rundir, Callback<PosInfoResp> callback);

    @FormUrlEncoded
    @POST("/service/getPredictInfo.action")
    void getPredictInfo(@Field("lineindexcode") String lineindexcode,
                        @Field("rundir") int rundir,
                        @Field("stationindexcode") String stationindexcode,
                        @Field("count") int count,
                        Callback<PredictInfoResp> callback);

    @FormUrlEncoded
    @POST("/getdevicepicinfo.php")
    void getDevicePicInfo(@Field("deviceid") String deviceid, @Field("channelnum") int channelnum, Callback<DevicePicInfoResp> callback);
}
