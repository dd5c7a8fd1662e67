/*
 * Declares four account form POSTs: fetch details, modify details, log in and register. All of
 * them send the same eight leading fields. The rest go as form-encoded text, so a password is sent
 * in the same plain body as the other fields. For every string field, Retrofit leaves a null value
 * out of the body. Every int field is always present, so an unset int goes out as 0.
 */
package com.lanvovan.shijie.network.api;

import com.lanvovan.shijie.entity.UserDetailsInfo;
import com.lanvovan.shijie.entity.UserDetailsModifyInfo;
import com.lanvovan.shijie.entity.UserLoginInfo;
import com.lanvovan.shijie.entity.UserRegisterInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {

    /**
     * Takes no account identifier beyond the common fields, so the sessionid field is the only
     * per-user value sent.
     */
    @FormUrlEncoded
    @POST("account/detail")
    Observable<UserDetailsInfo> getUserInfoDetail(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp);

    /**
     * gender, prov and city are ints, while birthday, realname and email are sent as strings.
     */
    @FormUrlEncoded
    @POST("account/modify")
    Observable<UserDetailsModifyInfo> userInfoModify(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("gender")int gender, @Field("birthday")String birthday
            , @Field("prov")int prov, @Field("city")int city, @Field("realname")String realname
            , @Field("email")String email);

    /**
     * account and pass are strings; a null pass is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<UserLoginInfo> userLogin(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("account")String account, @Field("pass")String pass);

    /**
     * pass and repass are both sent as given and are not compared here. Nine string fields and
     * three int fields follow the common ones, and the order of arguments must match the declared
     * order exactly.
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<UserRegisterInfo> userRegister(@Field("cip")String cip, @Field("key")String key, @Field("loc")String loc
            , @Field("sessionid")String sessionid, @Field("sign")String sign, @Field("sv")String sv, @Field("os")String os
            , @Field("timestamp")String timestamp, @Field("username")String username, @Field("mobile")String mobile
            , @Field("pass")String pass, @Field("repass")String repass, @Field("verify")String verify, @Field("email")String email
            , @Field("realname")String realname, @Field("gender")int gender, @Field("birthday")String birthday
            , @Field("prov")int prov, @Field("city")int city);

}
