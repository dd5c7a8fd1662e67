/*
 * Declares the user_log/archive form POST, which returns a paged ViewHistoryInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.ViewHistoryInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ViewHistoryService {

    /**
     * Sends deviceid as a string together with the int page and size, which are always present.
     */
    @FormUrlEncoded
    @POST("user_log/archive")
    Observable<ViewHistoryInfo> getViewHistoryList(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("deviceid")String deviceid, @Field("page")int page, @Field("size")int size);
}
