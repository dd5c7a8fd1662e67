/*
 * Shows the splash layout for two seconds and then hands over to MainActivity, while startup
 * network requests run in the background. onCreate first makes sure a device identifier is stored
 * in preferences, because setUpSplash reads that stored value when it builds the client-info
 * request. setUpSplash starts three independent streams: a client-info request, an area-data
 * download that runs only when the area JSON file is missing, and a timer that calls finishTask.
 * The area download and the timer are tied to the activity lifecycle through bindToLifecycle.
 */
package com.lanvovan.shijie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanvovan.shijie.entity.AreaInfo;
import com.lanvovan.shijie.entity.ClientAppInfo;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.JsonUtils;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.trello.rxlifecycle.components.RxActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends RxActivity {

    private Context mContext;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bind = ButterKnife.bind(this);
        mContext = this;
        // The identifier is generated only while the stored value is empty, so after the first
        // launch the same value is reused.
        if (PreferenceUtil.getString("id", "").equals("")) {
            PreferenceUtil.put("id", ParameterUtil.getDeviceID(mContext));
        }
        setUpSplash();
    }

    private void setUpSplash() {
        // Runs on the IO scheduler and delivers on the main thread; the stored device identifier
        // is sent in two argument positions.
        RetrofitHelper.clientRun()
                .getClientInfo(ParameterUtil.getIpAddress(), "YOUR_API_KEY",
                        "0,0", ConstantsUtil.SESSION_ID, "a",
                        ParameterUtil.getClientVersion(), "Adroid", ParameterUtil.getTimestamp(),
                        PreferenceUtil.getString("id", ""), PreferenceUtil.getString("id", ""), ParameterUtil.getBrand(),
                        ParameterUtil.getScreen(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClientAppInfo>() {
                    @Override
                    public void call(ClientAppInfo runInfo) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });


        // Only the file's existence is checked, so once any file is at this path the area data is
        // not requested here again.
        File areaFile = new File(Environment.getExternalStorageDirectory() + "/json/area.json");
        if (!areaFile.exists()) {
            RetrofitHelper.getArea().getProAndCity(ParameterUtil.getIpAddress(), "YOUR_API_KEY",
                    "0,0", ConstantsUtil.SESSION_ID, "a",
                    ParameterUtil.getClientVersion(), "Adroid", ParameterUtil.getTimestamp(), 0)
                    .compose(this.<AreaInfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AreaInfo>() {
                        @Override
                        public void call(AreaInfo areaInfo) {
                            // The parsed AreaInfo is serialized back to JSON with Gson and written
                            // through JsonUtils under the name area.json.
                            JsonUtils.saveToSDCard("area.json", new Gson().toJson(areaInfo));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed download only shows a short toast; the splash timer is a
                            // separate stream, so navigation still happens.
                            ToastUtil.ShortToast("获得地区数据失败");
                        }
                    });

        }


        // The timer emits once after 2000 ms and does not wait for either network request.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        finishTask();
                    }
                });
    }

    private void finishTask() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        bind.unbind();
    }
}
