/*
 * Declares two form POSTs: a paged keyword search returning SearchItemInfo, and a paged
 * search/hotwords list returning SearchTagsInfo.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.SearchItemInfo;
import com.lanvovan.shijie.entity.SearchTagsInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SearchService {

    /**
     * keyword is a string and is left out if null; type, page and size are ints and always sent.
     */
    @FormUrlEncoded
    @POST("search")
    Observable<SearchItemInfo> getSearchInfos(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("keyword")String keyword, @Field("type")int type
            , @Field("page")int page, @Field("size")int size);

    /**
     * Takes no keyword, only page and size after the common fields.
     */
    @FormUrlEncoded
    @POST("search/hotwords")
    Observable<SearchTagsInfo> getSearchTagInfos(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("page")int page, @Field("size")int size);

}
