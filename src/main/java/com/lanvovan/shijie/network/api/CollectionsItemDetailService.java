/*
 * Declares the archive/detail form POST, which fetches one item's detail as a
 * CollectionsItemDetailInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.CollectionsItemDetailInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CollectionsItemDetailService {

    /**
     * The int id picks the item; it follows the eight common fields and is always sent.
     */
    @FormUrlEncoded
    @POST("archive/detail")
    Observable<CollectionsItemDetailInfo> getCollectionsItemDetail(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("id")int id);

}
