/*
 * Shows the stored user name and sends each tap on the profile screen to the matching activity.
 * One ButterKnife click handler covers ten views and switches on the view id. Every branch except
 * sign-out only starts an activity. Sign-out clears the saved login state, finishes the main
 * activity and opens the login screen.
 */
package com.lanvovan.shijie.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvovan.shijie.LoginActivity;
import com.lanvovan.shijie.MainActivity;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxLazyFragment;
import com.lanvovan.shijie.module.entry.activity.CollectionActivity;
import com.lanvovan.shijie.module.entry.activity.MessageActivity;
import com.lanvovan.shijie.module.entry.activity.ViewHistoryActivity;
import com.lanvovan.shijie.module.mine.activity.AboutActivity;
import com.lanvovan.shijie.module.mine.activity.FeedBackActivity;
import com.lanvovan.shijie.module.mine.activity.GuoShiLinkActivity;
import com.lanvovan.shijie.module.mine.activity.ShiJieLinkActivity;
import com.lanvovan.shijie.module.mine.activity.UserDetailsActivity;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.utils.ToastUtil;

/**
 * 我的fragment
 */
public class MineFragment extends RxLazyFragment {

    @BindView(R.id.user_avatar_face)
    ImageView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    /**
     * Guards sign-out so that a second tap shows a toast instead of repeating it. Nothing in this
     * class sets it back to false, so it stays true for the life of this fragment instance.
     */
    private boolean isSignout = false;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Reads the name saved under "username". The empty-string default leaves the label blank
        // when no name has been stored.
        mUserName.setText(PreferenceUtil.getString("username", ""));
    }

    @OnClick({R.id.user_avatar_face, R.id.user_top_collection, R.id.user_top_view
            , R.id.user_top_message, R.id.guoshi_link, R.id.shijie_link, R.id.mine_feeaback
            , R.id.mine_about, R.id.mine_settings, R.id.signout_btn})
    void OnClick(View view) {
        // Each branch except sign-out builds its own explicit intent in this shared variable and
        // starts it right away.
        Intent i;
        switch (view.getId()) {
            case R.id.user_avatar_face:
                //个人中心
                i = new Intent(getActivity(), UserDetailsActivity.class);
                startActivity(i);
                break;
            case R.id.user_top_collection:
                //我的收藏
                i = new Intent(getActivity(), CollectionActivity.class);
                startActivity(i);
                break;
            case R.id.user_top_view:
                //我的足迹
                i = new Intent(getActivity(), ViewHistoryActivity.class);
                startActivity(i);
                break;
            case R.id.user_top_message:
                //我的消息
                i = new Intent(getActivity(), MessageActivity.class);
                startActivity(i);
                break;
            case R.id.guoshi_link:
                //国史连接
                i = new Intent(getActivity(), GuoShiLinkActivity.class);
                startActivity(i);
                break;
            case R.id.shijie_link:
                //世界连接
                i = new Intent(getActivity(), ShiJieLinkActivity.class);
                startActivity(i);
                break;
            case R.id.mine_feeaback:
                //意见反馈
                i = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(i);
                break;
            case R.id.mine_about:
                //关于我们
                i = new Intent(getActivity(), AboutActivity.class);
                startActivity(i);
                break;
            // Settings opens the same UserDetailsActivity as a tap on the avatar.
            case R.id.mine_settings:
                //设置
                i = new Intent(getActivity(), UserDetailsActivity.class);
                startActivity(i);
                break;
            case R.id.signout_btn:
                //注销当前账号
                if (!isSignout) {
                    // Set before any other sign-out step, so a repeated click during sign-out
                    // falls through to the toast branch.
                    isSignout = true;
                    // The login flag and session id are cleared before the main activity finishes,
                    // so the login screen starts from a logged-out state.
                    PreferenceUtil.putBoolean("login", false);
                    PreferenceUtil.put("sessionid","");
                    MainActivity.instance.finish();
                    // finish() only schedules the main activity's teardown, so
                    // MainActivity.instance can still serve as the context for starting the login
                    // screen on the next line.
                    startActivity(new Intent(MainActivity.instance, LoginActivity.class));
                } else {
                    ToastUtil.LongToast("正在退出账号，请稍等...");
                }
                break;
        }
    }
}
