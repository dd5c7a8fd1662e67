/*
 * Sends a like request for one item id on a background thread and tells the user the outcome with
 * a short toast on the main thread. Each call is independent, and no state is kept between calls.
 */
package com.lanvovan.shijie.network;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.ShiJieApp;
import com.lanvovan.shijie.entity.ZanInfo;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Zan {

    /**
     * aid goes out unchanged as the aid form field, with no local check, so any int value is sent.
     */
    public void click(final int aid) {
        // Arguments fill the form fields in the order cip, key, loc, sessionid, sign, sv, os,
        // timestamp, aid. Four of them are fixed literals; the others are read from ParameterUtil
        // and the shared session id at call time.
        RetrofitHelper.getZanAPI()
                .addZan(ParameterUtil.getIpAddress(), "YOUR_API_KEY", "0,0", ConstantsUtil.SESSION_ID
                        , "a", ParameterUtil.getClientVersion(), "Adroid", ParameterUtil.getTimestamp(), aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ZanInfo>() {
                    // Any parsed ZanInfo shows the success text; none of the body's fields are
                    // checked.
                    @Override
                    public void call(ZanInfo zanInfo) {
                        ToastUtil.ShortToast(ShiJieApp.getContext().getResources().getText(R.string.click_zan_success).toString());
                    }
                }, new Action1<Throwable>() {
                    // Network errors, non-2xx statuses and parse failures all end here and show
                    // the failure text; the throwable is discarded.
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.ShortToast(ShiJieApp.getContext().getResources().getText(R.string.click_zan_fail).toString());
                    }
                });
    }
}
