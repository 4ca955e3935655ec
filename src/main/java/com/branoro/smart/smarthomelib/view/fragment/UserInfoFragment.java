/*
 * Shows the signed-in user's name and avatar above a list of settings rows. initView builds the
 * list adapter and asks the presenter for the settings, and the success callback fills the
 * adapter. The first time the fragment becomes visible, it requests user info. Both that success
 * callback and every DismissEvent redraw the header from the user JSON cached in HomeCaches. The
 * settings icon opens SettingActivity, and the avatar opens a plugin page.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branoro.smart.smarthomelib.presenter.UserInfoContract;
import com.branoro.smart.smarthomelib.view.activity.SettingActivity;
import com.branoro.smart.smarthomelib.view.adapter.UserSettingAdapter;

import app.suite.core.home.R;
import app.home.data.HomeCaches;
import app.event2.DismissEvent;
import app.home.presenter.UserInfoPresenter;
import app.device.weex.WeexRouter;
import smarthome.view.listener.UserInfoItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class UserInfoFragment extends ImmersionFragment<UserInfoPresenter> implements UserInfoContract.View {

    @BindView(2131428498) public View mUserHeaderArea;
    @BindView(R.id.iv_avatar) public ImageView mAvatarIv;
    @BindView(2131428479) public TextView mUserNameTv;
    @BindView(2131428099) public RecyclerView mRecyclerView;

    public UserSettingAdapter mAdapter;
    public RequestOptions mAvatarOptions;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The adapter must exist before the list request, because onGetUserSettingListSuccess
        // writes straight into mAdapter.
        addAdapter();
        mBasePresenter.getUserSettingList();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        mBasePresenter.getUserInfo();
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        subscribeUserInfoUpdateEvent();
    }

    /**
     * 事件订阅：用户信息变更
     */
    private void subscribeUserInfoUpdateEvent() {
        // Every DismissEvent, whatever its content, triggers a header redraw from the cache.
        subscribeEvent(DismissEvent.class, event -> updateNickNameAndAvatar());
    }

    /**
     * The name falls back from nickname to userName, then to an empty string. If the cached string
     * is not valid JSON, the exception is logged and the header is left unchanged. The avatar
     * options are built once and reused, and the image loads from imageUrl with a placeholder and
     * a circle crop.
     */
    private void updateNickNameAndAvatar() {
        try {
            String userJSONString = HomeCaches.UserCache2.getInstance().getUserJsonString();
            JSONObject userJSON = new JSONObject(userJSONString);
            String userName = userJSON.optString("nickname");
            if (TextUtils.isEmpty(userName)) {
                userName = userJSON.optString("userName");
            }
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            mUserNameTv.setText(userName);

            if (mAvatarOptions == null) {
                mAvatarOptions = new RequestOptions()
                        .placeholder(R.drawable.ic_demo_avatar)
                        .circleCrop();
            }
            Glide.with(getActivity())
                    .load(userJSON.optString("imageUrl"))
                    .apply(mAvatarOptions)
                    .into(mAvatarIv);
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }

    @OnClick({R.id.iv_setting, R.id.iv_avatar})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_setting) {
            SettingActivity.start(getContext());
        } else if (id == R.id.iv_avatar) {
            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_01/pages/user/info/index.js", null);
        }
    }

    /**
     * 添加适配器
     */
    private void addAdapter() {
        // The adapter starts with an empty list, and rows arrive only through
        // onGetUserSettingListSuccess. Row clicks go to a UserInfoItemClickListener that holds
        // this fragment.
        mAdapter = new UserSettingAdapter(getContext(), R.layout.item_user_setting, new ArrayList<>());
        mAdapter.setOnItemClickListener(new UserInfoItemClickListener(this));
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onGetUserSettingListSuccess(List<HashMap<String, Object>> userSettingMapList) {
        // Replaces the whole list with the presenter's rows rather than appending.
        mAdapter.setNewData(userSettingMapList);
    }

    /**
     * Both failure callbacks leave the list and the header as they were.
     */
    @Override
    public void onGetUserSettingListFailed(Throwable throwable) {
    }

    @Override
    public void onGetUserInfotSuccess(HashMap<String, Object> userInfoMap) {
        updateNickNameAndAvatar();
    }

    @Override
    public void onGetUserInfotFailed(Throwable throwable) {
    }
}
