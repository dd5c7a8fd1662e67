/*
 * Declares the data/captcha form POST, which returns the raw response body without conversion.
 */
package com.lanvovan.shijie.network.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PhotoCodeService {

    /**
     * The raw ResponseBody must be read and closed by the caller, or the connection is not
     * released.
     */
    @FormUrlEncoded
    @POST("data/captcha")
    Observable<ResponseBody> getPhotoCodeInfo(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp);
}
