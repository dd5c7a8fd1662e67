/*
 * Shows the signed-in user's profile and lets the user edit it. On start it sets up the toolbar,
 * requests the profile detail on an IO thread and, back on the main thread, fills the rows and
 * records the province and city ids. It also builds a two-level province/city picker from the
 * bundled area.json. Tapping a row opens a text dialog, a check-box dialog, the date picker or the
 * area picker, and each is handed the row's TextView or updates it itself. Submitting reads the
 * values back from those TextViews, adds proId and cityId, and sends one modify request that
 * closes the screen on success.
 */
package com.lanvovan.shijie.module.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.AreaInfo;
import com.lanvovan.shijie.entity.UserDetailsInfo;
import com.lanvovan.shijie.entity.UserDetailsModifyInfo;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.DateUtil;
import com.lanvovan.shijie.utils.JsonUtils;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.lanvovan.shijie.widgets.CustomDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDetailsActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.item_username)
    TextView mUserName;
    @BindView(R.id.item_gender)
    TextView mUserGender;
    @BindView(R.id.item_birth)
    TextView mUserBirth;
    @BindView(R.id.item_mobile)
    TextView mUserMobile;
    @BindView(R.id.item_email)
    TextView mUserEmail;
    @BindView(R.id.item_location)
    TextView mUserLocation;
    @BindView(R.id.item_prov)
    TextView mUserProv;
    @BindView(R.id.item_city)
    TextView mUserCity;

    /**
     * The context handed to the CustomDialog helpers; it is the same object as this and is set at
     * the start of initViews, before any row can be tapped.
     */
    private UserDetailsActivity instance;

    /**
     * Stays null until the detail request succeeds, and modifyUserInfo refuses to submit while it
     * is null.
     */
    private UserDetailsInfo.ResultBean userInfo;
    private OptionsPickerView pcOptions;
    /**
     * Becomes true when any editable row is tapped and goes back to false only after a successful
     * save.
     */
    private boolean isClick = false;
    /**
     * proId and cityId are first taken from the loaded profile and are replaced when the area
     * picker is confirmed; they are sent exactly as held.
     */
    private int proId;
    private int cityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;

        initToolBar();
        // loadData only starts an asynchronous request, so finishTask runs later, on the main
        // thread, after the picker below has been built.
        loadData();
        initPcOptionPicker();
    }

    @Override
    public void initToolBar() {
        mToolbar.setTitle("");
        mPagerTitle.setText("个人详情");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_red);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loadData() {
        // Only results is kept from the response; an error just shows a toast and leaves userInfo
        // null, so a later submit shows the same failure toast.
        RetrofitHelper.getUserAPI().getUserInfoDetail(ParameterUtil.getIpAddress(),
                "YOUR_APP_KEY", "0,0",
                ConstantsUtil.SESSION_ID, "a",
                ParameterUtil.getClientVersion(), "Adroid", ParameterUtil.getTimestamp())
                .compose(bindToLifecycle())
                .map(userbean -> userbean.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userInfo -> {
                            this.userInfo = userInfo;
                            finishTask();
                        }, throwable -> {
                            ToastUtil.ShortToast("获取个人详情失败");
                        }
                );
    }

    @Override
    public void finishTask() {
        mUserName.setText(userInfo.getRealname());
        // A gender of 1 shows 男 and any other value shows 女. Submitting maps 男 back to 1 and
        // everything else to 2, so a stored 0 would go back as 2.
        mUserGender.setText(userInfo.getGender() == 1 ? "男" : "女");
        mUserBirth.setText(userInfo.getBirthday());
        mUserMobile.setText(userInfo.getMobile());
        mUserEmail.setText(userInfo.getEmail());
        mUserProv.setText(userInfo.getProv_name());
        mUserCity.setText(userInfo.getCity_name());
        // Uses the same "province-city" text as the area picker writes, so the row looks the same
        // whichever one filled it.
        mUserLocation.setText(userInfo.getProv_name() + "-" +userInfo.getCity_name());
        proId = userInfo.getProv();
        cityId = userInfo.getCity();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Pads the 1-based month and the day to two digits. For example, year 1990, monthOfYear 2
        // (zero-based March) and day 5 give "1990-03-05".
        String date = year + "-" + ((monthOfYear+1) < 10 ? "0" + (monthOfYear+1) : (monthOfYear+1)) + "-" +
                (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        int currYear = DateUtil.getCurrentYear();
        int currMonth = DateUtil.getCurrentMonth();
        int currDay = DateUtil.getCurrentDay();
        // Both dates come from this one Calendar, and set(y, m, d) leaves the time of day
        // unchanged, so the two Date values differ only in their date fields. Calendar months are
        // zero-based, so the 1-based current month loses 1 and monthOfYear is passed as it is.
        Calendar calendar = Calendar.getInstance();
        calendar.set(currYear, currMonth - 1, currDay);
        Date currDate = calendar.getTime();  //将当前日期转换成Date

        calendar.set(year, monthOfYear, dayOfMonth);
        Date selectDate = calendar.getTime();  //将选择的日期转换成Date

        // Rejects only a date after today; picking today gives compareTo 0 and is accepted.
        if (currDate.compareTo(selectDate) < 0) {
            ToastUtil.ShortToast("不是合法的日期");
        } else {
            mUserBirth.setText(date);
        }
    }

    @OnClick({R.id.layout_name, R.id.layout_gender, R.id.layout_birth, R.id.layout_email,
            R.id.layout_location, R.id.layout_prov, R.id.layout_city, R.id.submit_btn})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.layout_name :
                isClick = true;
                CustomDialog.signleEditDialog(instance,
                        "真实姓名", "请输入您的真实姓名",
                        "\"真实姓名\"在这里输入", mUserName, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.layout_gender :
                isClick = true;
                CustomDialog.checkBoxDialog(instance, "性别", mUserGender);
                break;
            case R.id.layout_birth :
                isClick = true;
                dateDialog();
                break;
            case R.id.layout_location :
                isClick = true;
                // pcOptions is built in initViews, so this guard only matters if that build did
                // not complete.
                if (pcOptions != null) {
                    pcOptions.show();
                }
                break;
            case R.id.layout_email :
                isClick = true;
                CustomDialog.signleEditDialog(instance,
                        "邮箱", "请输入您的邮箱",
                        "\"邮箱\"在这里输入", mUserEmail, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // The province and city rows open nothing; they only mark the form as touched.
            case R.id.layout_prov : isClick = true;break;
            case R.id.layout_city : isClick = true; break;
            // Submitting does not set isClick, so pressing it on an untouched form reaches the
            // "nothing to save" branch.
            case R.id.submit_btn : modifyUserInfo(); break;
        }
    }

    private void initPcOptionPicker() {
        String json = JsonUtils.readTextFile("area.json");
        System.out.println(new Gson().toJson(json));

        Gson gson = new Gson();
        // Everything below indexes areaInfo.getResults() directly, so the file must parse into a
        // non-null results list.
        AreaInfo areaInfo = gson.fromJson(json, new TypeToken<AreaInfo>(){}.getType());

        // Province names are added in the order of the results list, so picker index i and results
        // index i refer to the same province.
        final ArrayList<String> provinceList = new ArrayList<>();
        for (int i = 0; i < areaInfo.getResults().size(); i++) {
            provinceList.add(areaInfo.getResults().get(i).getName());
        }

        // Entry i holds the city names of province i, in the order of its getCitys list, so the
        // picker's second index maps straight back to a city object.
        final ArrayList<ArrayList<String>> pcityList = new ArrayList<>();

        for (int i = 0; i < areaInfo.getResults().size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            for (int j = 0; j < areaInfo.getResults().get(i).getCitys().size(); j++) {
                cityList.add(areaInfo.getResults().get(i).getCitys().get(j).getName());
            }
            pcityList.add(cityList);
        }

        pcOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Turns the picked positions back into ids. For example, options1 = 2 and options2
                // = 0 select the first city of the third province in area.json.
                proId = areaInfo.getResults().get(options1).getId();
                cityId = areaInfo.getResults().get(options1).getCitys().get(options2).getId();
                String tx = provinceList.get(options1) + "-" + pcityList.get(options1).get(options2);
                mUserLocation.setText(tx);
            }
        }).setTitleText("城市选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.GREEN)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.BLACK)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .build();

        // Links the city lists to the provinces so the second wheel follows the first.
        pcOptions.setPicker(provinceList, pcityList);
     }

    private void dateDialog() {
        // Calendar.MONTH is zero-based, which matches what onDateSet receives and adds 1 to, so
        // the dialog opens on today.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onBackPressed() {
        // The toolbar's navigation icon also routes through here, so back-button behaviour for
        // this screen belongs in this method.
        super.onBackPressed();
    }

    private void modifyUserInfo() {
        // isClick is set as soon as any editable row is tapped, even if the dialog changes
        // nothing, so this only skips the request when no row was opened. Without the loaded
        // profile the rows the user left alone hold no stored values, so nothing is sent.
        if (userInfo == null) {
            ToastUtil.ShortToast("获取个人详情失败");
        } else if (isClick) {
            RetrofitHelper.getUserAPI().userInfoModify(ParameterUtil.getIpAddress(),
                    "YOUR_APP_KEY", "0,0",
                    ConstantsUtil.SESSION_ID, "a",
                    ParameterUtil.getClientVersion(), "Adroid", ParameterUtil.getTimestamp(),
                     mUserGender.getText().toString().equals("男") ? 1 : 2,
                    mUserBirth.getText().toString(), proId, cityId,
                    mUserName.getText().toString(), mUserEmail.getText().toString())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            userModifyBean -> {
                                // Only err_no 0 counts as success. Any other value shows the
                                // server's err_msg and keeps isClick true, so the user can press
                                // submit again.
                                if (userModifyBean.getErr_no() == 0) {
                                    ToastUtil.ShortToast("修改个人信息成功");
                                    isClick = false;
                                    finish();
                                } else {
                                    ToastUtil.ShortToast(userModifyBean.getErr_msg());
                                }
                            }, throwable -> {
                                // A transport or parsing failure only shows a toast, and the
                                // screen stays open with the edits still in place.
                                ToastUtil.ShortToast("修改个人信息失败");
                            }
                    );
        } else {
            ToastUtil.ShortToast("没有新的修改需要保存");
        }
    }
}
