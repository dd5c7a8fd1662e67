/*
 * Declares the like/add form POST, which returns a ZanInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.ZanInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ZanService {
    /**
     * aid comes after the eight common fields; as an int it is always sent.
     */
    @FormUrlEncoded
    @POST("like/add")
    Observable<ZanInfo> addZan(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
        , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
        , @Field("timestamp")String timestamp, @Field("aid")int aid);

}
