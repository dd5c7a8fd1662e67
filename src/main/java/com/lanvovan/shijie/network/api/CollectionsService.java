/*
 * Declares three paged form POSTs that return CollectionsItemInfo: page/index, page/hot and
 * archive/lists. All of them send page and size after the common fields. Because the reply type is
 * the same, one parsing path can serve every list.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.CollectionsItemInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CollectionsService {

    /**
     * type, page and size are ints, so each is always sent, even when 0.
     */
    @FormUrlEncoded
    @POST("page/index")
    Observable<CollectionsItemInfo> getCollectionsHomePager(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("type")int type, @Field("page")int page, @Field("size")int size);

    /**
     * Unlike the index call, this one takes no type field, only page and size.
     */
    @FormUrlEncoded
    @POST("page/hot")
    Observable<CollectionsItemInfo> getCollectionsHotPager(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("page")int page, @Field("size")int size);

    /**
     * Filters by cate_id and tag. Retrofit drops a null tag from the body, while an empty string
     * is still sent.
     */
    @FormUrlEncoded
    @POST("archive/lists")
    Observable<CollectionsItemInfo> getCollectionsSectionPager(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("cate_id")int cate_id, @Field("tag")String tag, @Field("page")int page
            , @Field("size")int size);

}
