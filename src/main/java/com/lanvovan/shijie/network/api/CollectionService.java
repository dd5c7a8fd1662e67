/*
 * Declares three form POSTs under fav/: add an item, list items and remove an item. They share the
 * same eight leading fields and differ only in their trailing ids, paging values and reply types.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.ClientAppInfo;
import com.lanvovan.shijie.entity.CollectionInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CollectionService {

    /**
     * aid names the item to add. The reply is parsed as ClientAppInfo, not CollectionInfo, so
     * callers get that type.
     */
    @FormUrlEncoded
    @POST("fav/add")
    Observable<ClientAppInfo> addToCollection(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("aid")int aid);

    /**
     * type and size are ints and always sent. There is no page field, so the request carries only
     * a size.
     */
    @FormUrlEncoded
    @POST("fav/lists")
    Observable<CollectionInfo> getCollectionList(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("type")int type, @Field("size")int size);

    /**
     * Sends both id and aid, so the caller must supply the two values; the reply is parsed as
     * CollectionInfo.
     */
    @FormUrlEncoded
    @POST("fav/remove")
    Observable<CollectionInfo> removeFromCollection(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("id")int id, @Field("aid")int aid);
}
