/*
 * Declares the data/verify form POST, which returns a MsgCodeInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.MsgCodeInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MsgCodeService {

    /**
     * mobile and captcha follow the common fields as strings; Retrofit omits a null one rather
     * than sending it empty.
     */
    @FormUrlEncoded
    @POST("data/verify")
    Observable<MsgCodeInfo> getMsgCodeInfo(@Field("cip") String cip, @Field("key") String key, @Field("loc") String loc
            , @Field("sessionid") String sessionid, @Field("sign") String sign, @Field("sv") String sv, @Field("os") String os
            , @Field("timestamp") String timestamp, @Field("mobile") String mobile, @Field("captcha") String captcha);


}
