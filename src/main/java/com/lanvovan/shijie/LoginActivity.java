/*
 * Runs the login screen: it pre-fills the name and password from the launching intent's "name" and
 * "password" extras, keeps a clear-name icon in step with the username field, and on the login
 * button checks the network before sending the credentials to the user API. The request runs on
 * the io scheduler and its result comes back on the main thread. A result with err_no 0 stores the
 * session id and then calls finishTask, which records the logged-in state and username and opens
 * MainActivity on tab 3. The register button opens RegisterActivity.
 */
package com.lanvovan.shijie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.UserLoginInfo;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.utils.CommonUtil;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 登录页面
 */
public class LoginActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.delete_username)
    ImageView mDeleteUserName;

    /**
     * These two hold only the intent extras used for pre-filling; login reads its values fresh
     * from the text fields.
     */
    private String username;
    private String password;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives null, which setText shows as an empty field.
        intent = getIntent();
        if (intent != null) {
            username = intent.getStringExtra("name");
            password = intent.getStringExtra("password");
            et_username.setText(username);
            et_password.setText(password);
        }
        // The clear icon shows only while the username field has focus and is non-empty.
        et_username.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && et_username.getText().length() > 0) {
                mDeleteUserName.setVisibility(View.VISIBLE);
            } else {
                mDeleteUserName.setVisibility(View.GONE);
            }
        });
        // The watcher is added after the pre-fill above, so the pre-filled password is not wiped
        // by it.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the username empties the password, so a password never stays paired
                // with a different name.
                et_password.setText("");
                if (s.length() > 0)
                    mDeleteUserName.setVisibility(View.VISIBLE);
                else
                    mDeleteUserName.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initToolBar() {
        mToolbar.setNavigationIcon(R.drawable.ic_close_black);
        mToolbar.setTitle("登录");
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @OnClick(R.id.btn_login)
    void startLogin() {
        // When offline, only a toast is shown and no request is built.
        boolean isNetConnected = CommonUtil.isNetworkAvailable(this);
        if (!isNetConnected) {
            ToastUtil.ShortToast("当前网络不可用,请检查网络设置");
            return;
        }
        login();
    }

    @OnClick({R.id.delete_username, R.id.btn_register})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.delete_username:
                // Emptying the username also fires onTextChanged, which clears the password and
                // hides the icon as well.
                et_username.setText("");
                et_password.setText("");
                mDeleteUserName.setVisibility(View.GONE);
                // Focus returns to the now-empty username field so the user can type again at
                // once.
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.requestFocus();
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }

    }

    /**
     * 用户登录
     */
    private void login() {
        String name = et_username.getText().toString();
        String password = et_password.getText().toString();
        // The keyboard is hidden for both fields before any toast or request.
        CommonUtil.hideInputWindow(et_username);
        CommonUtil.hideInputWindow(et_password);
        // The name is checked before the password, so at most one of these toasts appears per tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.ShortToast("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.ShortToast("密码不能为空");
        } else {
            // bindToLifecycle ties the subscription to this activity's lifecycle; a network or
            // parsing error reaches the throwable handler and shows only the generic retry toast.
            RetrofitHelper.getUserAPI()
                    .userLogin(ParameterUtil.getIpAddress(), "YOUR_APP_KEY", "0,0",
                            ConstantsUtil.SESSION_ID, "a", ParameterUtil.getClientVersion(),
                            "Adroid", ParameterUtil.getTimestamp(), name, password)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((UserLoginInfo loginInfo) -> {
                        // A refused login (for example a wrong password) has a non-zero err_no
                        // and no results; the server's reason is shown and the user stays out.
                        if (loginInfo.getErr_no() != 0) {
                            ToastUtil.ShortToast("登录失败，" + loginInfo.getErr_msg());
                            return;
                        }
                        // MainActivity reads this "sessionid" value into ConstantsUtil.SESSION_ID
                        // when it starts.
                        PreferenceUtil.put("sessionid", loginInfo.getResults().getSessionid());
                        finishTask();
                    }, throwable -> ToastUtil.ShortToast("登录失败，请稍后重试..."));
        }
    }

    @Override
    public void finishTask() {
        // MainActivity's tab 3 handler checks this "login" flag; without it, that tab opens this
        // screen again.
        PreferenceUtil.putBoolean("login", true);
        PreferenceUtil.put("username", et_username.getText().toString());
        Intent intent = new Intent(this, MainActivity.class);
        // Index 3 makes MainActivity start on the 我 tab, and finish removes the login screen from
        // the back stack.
        intent.putExtra("fragment", 3);
        startActivity(intent);
        finish();
    }
}
