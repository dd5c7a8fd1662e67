/*
 * Declares the push/lists form POST, which returns a paged MessageInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.MessageInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageService {

    /**
     * deviceid is sent as a string alongside the int page and size; a null deviceid is left out of
     * the body.
     */
    @FormUrlEncoded
    @POST("push/lists")
    Observable<MessageInfo> getMessageInfo(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            ,@Field("timestamp")String timestamp,@Field("deviceid")String deviceid, @Field("page")int page, @Field("size")int size);
}
