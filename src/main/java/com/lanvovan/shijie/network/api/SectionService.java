/*
 * Declares the archive/categorys form POST, which returns a SectionItemInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.SectionItemInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SectionService {

    /**
     * type is the only extra field and, being an int, is always sent.
     */
    @FormUrlEncoded
    @POST("archive/categorys")
    Observable<SectionItemInfo> getSectionInfos(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("type")int type);
}
