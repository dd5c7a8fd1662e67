/*
 * Declares the data/area form POST, which returns an AreaInfo for a given father_id.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.AreaInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AreaService {

    /**
     * father_id is the only extra field; as an int it is always sent, so 0 goes out as "0".
     */
    @FormUrlEncoded
    @POST("data/area")
    Observable<AreaInfo> getProAndCity(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("father_id")int father_id);

}
