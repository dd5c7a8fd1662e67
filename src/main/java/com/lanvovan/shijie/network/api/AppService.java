/*
 * Declares the client/run form POST, which sends device and client details and returns a
 * ClientAppInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.ClientAppInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AppService {

    /**
     * Besides the eight common fields, it adds deviceid, pushtoken, brand and screen, all as
     * strings; Retrofit leaves out any that are null.
     */
    @FormUrlEncoded
    @POST("client/run")
    Observable<ClientAppInfo> getClientInfo(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("deviceid")String deviceid, @Field("pushtoken")String pushtoken
            , @Field("brand")String brand, @Field("screen")String screen);
}
