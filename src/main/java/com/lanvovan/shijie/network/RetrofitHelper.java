/*
 * Builds one HTTP client and one Retrofit instance when the class loads, and hands out typed
 * service proxies. Every getter goes through createApi, so each call makes a fresh proxy over the
 * same client and base URL.
 */
package com.lanvovan.shijie.network;

import com.lanvovan.shijie.network.api.AppService;
import com.lanvovan.shijie.network.api.AreaService;
import com.lanvovan.shijie.network.api.CollectionService;
import com.lanvovan.shijie.network.api.CollectionsItemDetailService;
import com.lanvovan.shijie.network.api.CollectionsService;
import com.lanvovan.shijie.network.api.MessageService;
import com.lanvovan.shijie.network.api.MsgCodeService;
import com.lanvovan.shijie.network.api.PhotoCodeService;
import com.lanvovan.shijie.network.api.SearchService;
import com.lanvovan.shijie.network.api.SectionService;
import com.lanvovan.shijie.network.api.UserService;
import com.lanvovan.shijie.network.api.ViewHistoryService;
import com.lanvovan.shijie.network.api.ZanService;
import com.lanvovan.shijie.utils.ConstantsUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 帮助类：每个方法返回一个接口服务的代理。所有请求共用一个 OkHttpClient，
 * 所有代理共用一个指向 ConstantsUtil.BASE_URL 的 Retrofit。
 */
public class RetrofitHelper {

    /**
     * Connecting waits up to 15 s, and reads and writes up to 20 s each. retryOnConnectionFailure
     * lets OkHttp quietly retry some failed connection attempts.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * Gson 解析，RxJava 返回 Observable
     */
    private static final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(ConstantsUtil.BASE_URL)
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * The class cannot be instantiated; every member is static.
     */
    private RetrofitHelper() {
    }

    /**
     * 客户端启动上报
     */
    public static AppService clientRun() {
        // Each getter returns a new proxy. The callers shown here use it inline and don't keep it.
        return createApi(AppService.class);
    }

    /**
     * 省市数据
     */
    public static AreaService getArea() {
        return createApi(AreaService.class);
    }

    /**
     * 用户：登录、注册、详情、修改
     */
    public static UserService getUserAPI() {
        return createApi(UserService.class);
    }

    /**
     * 图形验证码
     */
    public static PhotoCodeService getPhotoCode() {
        return createApi(PhotoCodeService.class);
    }

    /**
     * 短信验证码
     */
    public static MsgCodeService getMsgCode() {
        return createApi(MsgCodeService.class);
    }

    /**
     * 点赞
     */
    public static ZanService getZanAPI() {
        return createApi(ZanService.class);
    }

    /**
     * 收藏：添加、列表、删除
     */
    public static CollectionService getCollectionAPI() {
        return createApi(CollectionService.class);
    }

    /**
     * 内容列表：首页、热门、栏目
     */
    public static CollectionsService getCollectionsAPI() {
        // Used by the home article and video tabs for paged lists.
        return createApi(CollectionsService.class);
    }

    /**
     * 内容详情
     */
    public static CollectionsItemDetailService getCollectionsItemDetailAPI() {
        return createApi(CollectionsItemDetailService.class);
    }

    /**
     * 搜索和搜索热词
     */
    public static SearchService getSearchAPI() {
        // Used by the search screen for both results and hot tags.
        return createApi(SearchService.class);
    }

    /**
     * 栏目
     */
    public static SectionService getSectionAPI() {
        // Used by the section list screen.
        return createApi(SectionService.class);
    }

    /**
     * 推送消息
     */
    public static MessageService getMessageAPI() {
        return createApi(MessageService.class);
    }

    /**
     * 浏览足迹
     */
    public static ViewHistoryService getViewHistoryAPI() {
        return createApi(ViewHistoryService.class);
    }

    private static <T> T createApi(Class<T> clazz) {
        // Retrofit.create builds a dynamic proxy that turns interface calls into HTTP requests
        // through the shared client, the Gson converter and the RxJava call adapter. The proxy is
        // not cached.
        return mRetrofit.create(clazz);
    }
}
