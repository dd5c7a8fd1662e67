/*
 * Drives the account registration screen: on start it downloads an image captcha, writes it to
 * disk and shows it, and tapping the image fetches a fresh one. Requesting an SMS code checks the
 * phone number and the typed captcha first. Registering checks every field locally, sends the
 * form, and either maps the server's error code to a message or stores the session and login state
 * and opens the main screen. The isRegister flag and the SMS button's clickable state act as
 * guards against repeated requests; both are set when a request succeeds or starts and are reset
 * together whenever registration fails. Every request is tied to the activity lifecycle through
 * bindToLifecycle.
 */
package com.lanvovan.shijie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.MsgCodeInfo;
import com.lanvovan.shijie.entity.UserRegisterInfo;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.utils.CommonUtil;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.utils.ToastUtil;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.im_photoCode)
    ImageView mPhotoCodeImg;
    @BindView(R.id.et_username)
    EditText mUserName;
    @BindView(R.id.et_phone)
    EditText mUserPhone;
    @BindView(R.id.et_pwd)
    EditText mUserPwd;
    @BindView(R.id.et_re_pwd)
    EditText mUserRePwd;
    @BindView(R.id.et_photoCode)
    EditText mPhotoCode;
    @BindView(R.id.btn_msgCode)
    Button mMsgCodeBtn;
    @BindView(R.id.et_msgCode)
    EditText mMsgCode;

    /**
     * True from the moment a registration request is sent until that request fails; on success the
     * activity finishes, so it is not reset on that path.
     */
    private boolean isRegister = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The captcha is loaded right away because the SMS code request needs the user to type its
        // text.
        getPhotoCode();
    }

    @Override
    public void initToolBar() {
        mToolbar.setNavigationIcon(R.drawable.ic_close_black);
        mToolbar.setTitle("注册");
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    /*
    点击事件
     */
    @OnClick({R.id.btn_register, R.id.im_photoCode, R.id.btn_msgCode})
    void OnClick(View view) {
        // One handler serves all three bound views, dispatching on the tapped view's id.
        switch (view.getId()) {
            case R.id.btn_register:
                // Taps are ignored while a registration request is in flight.
                if (!isRegister)
                    registerAccount();
                break;
            case R.id.im_photoCode:
                // Clearing the old image first means a failed refresh leaves the view empty
                // instead of showing a stale captcha.
                mPhotoCodeImg.setImageBitmap(null);
                getPhotoCode();
                break;
            case R.id.btn_msgCode:
                // Clickability doubles as a flag: it is turned off after the server accepts an SMS
                // code request and is turned back on only when a registration attempt fails.
                if (mMsgCodeBtn.isClickable()) {
                    getMsgCode();
                } else {
                    ToastUtil.ShortToast("正在向你的手机发送验证码，请勿重复请求!!!");
                }
                break;
            default:
                break;
        }
    }

    /*
    *第一个获取图形验证码
     */
    private void getPhotoCode() {
        // The request runs on the io scheduler, and the map step below writes the body to disk on
        // that same background thread before switching to the main thread.
        RetrofitHelper.getPhotoCode()
                .getPhotoCodeInfo(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        // An empty returned path marks a failed write and is passed on as null.
                        String pathName = CommonUtil.writeResponseBodyToDisk(RegisterActivity.this, responseBody);
                        if (pathName.equals(""))
                            pathName = null;
                        return pathName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoCodePath -> {
                    // Decoding happens on the main thread after observeOn, just before the bitmap
                    // is set on the view.
                    Bitmap photoCodeBitmap = BitmapFactory.decodeFile(photoCodePath);
                    mPhotoCodeImg.setImageBitmap(photoCodeBitmap);
                }, throwable -> {
                    // Errors from the download, the disk write or decoding all end here; the image
                    // stays cleared.
                    ToastUtil.ShortToast("获取图形验证码失败...");
                });
    }

    /*
    第二个获取短信验证码
     */
    private void getMsgCode() {
        String phoneNumber = mUserPhone.getText().toString();
        String photoCode = mPhotoCode.getText().toString();
        /*
        对手机号进行验证
         */
        if (!CommonUtil.isValidPhoneNumber(phoneNumber)) {
            ToastUtil.ShortToast("手机号的格式不正确");
        } else if (photoCode.equals("")) {
            ToastUtil.ShortToast("图形验证码为空");
        } else {
            RetrofitHelper.getMsgCode()
                    .getMsgCodeInfo(ParameterUtil.getIpAddress(),
                            "YOUR_APP_KEY",
                            "0,0",
                            ConstantsUtil.SESSION_ID,
                            "a",
                            ParameterUtil.getClientVersion(),
                            "Adroid",
                            ParameterUtil.getTimestamp(),
                            mUserPhone.getText().toString(),
                            mPhotoCode.getText().toString())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(msgCodeInfo -> {
                        // Only err_no 0 disables the button; any other code leaves it clickable
                        // and shows no message.
                        if (msgCodeInfo.getErr_no() == 0) {
                            mMsgCodeBtn.setClickable(false);
                            ToastUtil.ShortToast("获取短信验证码成功...");
                        }
                    }, throwable -> {
                        ToastUtil.ShortToast("获取短信验证码失败...");
                    });
        }
    }

    /*
    注册账号
     */
    private void registerAccount() {
        // Checks run in order and stop at the first failure. The password match compares trimmed
        // text, so "abc " and "abc" pass, while the untrimmed values are what get sent.
        if (mMsgCode.getText().toString().equals("")) {
            ToastUtil.ShortToast("短信验证码为空");
        } else if (mUserName.getText().toString().equals("")) {
            ToastUtil.ShortToast("用户名为空");
        } else if (mUserPwd.getText().toString().equals("")) {
            ToastUtil.ShortToast("密码为空");
        } else if (mUserRePwd.getText().toString().equals("")) {
            ToastUtil.ShortToast("确认密码为空");
        } else if (!mUserPwd.getText().toString().trim().equals(mUserRePwd.getText().toString().trim())) {
            ToastUtil.ShortToast("两次输入密码不一致");
        } else {
            // Set while the request is on its way, so further taps send no second registration.
            isRegister = true;
            // Sends username, phone, both passwords and the SMS code, followed by fixed trailing
            // values.
            RetrofitHelper.getUserAPI()
                    .userRegister(ParameterUtil.getIpAddress(),
                            "YOUR_APP_KEY",
                            "0,0",
                            ConstantsUtil.SESSION_ID,
                            "a",
                            ParameterUtil.getClientVersion(),
                            "Adroid",
                            ParameterUtil.getTimestamp(),
                            mUserName.getText().toString(),
                            mUserPhone.getText().toString(),
                            mUserPwd.getText().toString(),
                            mUserRePwd.getText().toString(),
                            mMsgCode.getText().toString(),
                            "", "", 1, "", 0, 0)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userRegisterInfo -> {
                        // Both conditions must hold for success: err_no 0 with any err_msg other
                        // than "success" still goes down the failure path, with an empty detail
                        // message.
                        if (userRegisterInfo.getErr_no() != 0 ||
                                !userRegisterInfo.getErr_msg().equals("success")) {
                            String codeMsg = "";
                            int codeNumber = userRegisterInfo.getErr_no();
                            // Known codes from 3001 to 3010 (3009 is absent) pick a message; any
                            // other code leaves codeMsg empty, so the toast shows only the failure
                            // prefix.
                            switch (codeNumber) {
                                case 3001:
                                    codeMsg = "用户名为空或格式错误";
                                    break;
                                case 3002:
                                    codeMsg = "手机格式错误";
                                    break;
                                case 3003:
                                    codeMsg = "邮箱格式错误";
                                    break;
                                case 3004:
                                    codeMsg = "密码不能少于6位";
                                    break;
                                case 3005:
                                    codeMsg = "两次输入的密码不一致";
                                    break;
                                case 3006:
                                    codeMsg = "手机号验证码应为6位";
                                    break;
                                case 3007:
                                    codeMsg = "用户名已经存在";
                                    break;
                                case 3008:
                                    codeMsg = "手机号码已经存在";
                                    break;
                                case 3010:
                                    codeMsg = "校验码校验失败";
                                    break;
                                default:
                                    break;
                            }
                            // Both guards are reset so the user can request another SMS code and
                            // retry.
                            mMsgCodeBtn.setClickable(true);
                            isRegister = false;
                            ToastUtil.ShortToast("注册失败，" + codeMsg);
                        } else {
                            // The session id from the response is saved before finishTask records
                            // the login.
                            PreferenceUtil.put("sessionid",userRegisterInfo.getResults().getSessionid());
                            // This branch is reached only when err_msg equals "success", so the
                            // success text is the one shown.
                            String registerInfo = (userRegisterInfo.getErr_msg().equals("success")) ? "注册成功" : userRegisterInfo.getErr_msg();
                            ToastUtil.ShortToast(registerInfo);
                            finishTask();
                        }
                    }, throwable -> {
                        // Network or parsing errors reset the same guards as a server-reported
                        // failure.
                        ToastUtil.ShortToast("注册失败，服务器数据有误！！！");
                        mMsgCodeBtn.setClickable(true);
                        isRegister = false;
                    });
        }
    }

    /*
    注册完成后的任务
     */
    @Override
    public void finishTask() {
        // Marks the user as logged in and saves the typed username, then opens MainActivity with a
        // "fragment" extra of 3 and finishes so Back does not return to registration.
        PreferenceUtil.putBoolean("login", true);
        PreferenceUtil.put("username", mUserName.getText().toString());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fragment", 3);
        startActivity(intent);
        finish();
    }
}
