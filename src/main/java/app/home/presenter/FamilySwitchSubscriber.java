/*
 * Switches the MixPad family once a family map arrives. It picks the login credentials, reads the
 * family's zenlavexId from the map and calls FamilyApi.switchFamilyByMd5Password.
 * FamilySwitchResultListener forwards that call's outcome to the home page view. An upstream error
 * goes to the same failure callback that the listener uses.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import app.device.status.MapUtils;

import com.branoro.iot.sdk.AppContextHolder;
import app.http.error.BaseObserver2;

import java.util.HashMap;

public class FamilySwitchSubscriber extends BaseObserver2<HashMap<String, Object>> {

    public final HomePagePresenter presenter;

    public FamilySwitchSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> dataMap) {

        String account = UserCache.getCurrentUserName(AppContextHolder.getInstance().getContext());
        String md5Password = UserCache.getMd5Password(AppContextHolder.getInstance().getContext(), account);

        // 首页SDK用户的account和md5passWord可能为空
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(md5Password)) {
            // The fallback uses the "account" and "md5Password" keys that FamilyInfoMapper adds,
            // and saves them to UserCache. If either cached value is empty, both are replaced, not
            // just the missing one.
            account = MapUtils.getStringValue("account", dataMap);
            md5Password = MapUtils.getStringValue("md5Password", dataMap);
            UserCache.saveUser(presenter.view.getContext(), account, md5Password, true);
        }

        String zenlavexId = MapUtils.getStringValue("zenlavexId", dataMap);

        FamilyApi.switchFamilyByMd5Password(account, md5Password, zenlavexId, new FamilySwitchResultListener(this));

    }

    @Override
    public void onError(Throwable e) {

        presenter.view.onSwitchMixPadFamilyFailed(e);
    }
}
