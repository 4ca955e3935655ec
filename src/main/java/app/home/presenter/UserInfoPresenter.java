/*
 * Supplies the user page. getUserInfo requests the profile off the main thread and hands it to
 * UserInfoSubscriber. getUserSettingList builds the settings menu locally and delivers it through
 * UserSettingSubscriber. Both subscriptions are passed to addDisposable.
 */
package app.home.presenter;

import app.home.api.FamilyApiFacade;
import app.resources2.AppResources;

import com.branoro.smart.smarthomelib.presenter.UserInfoContract;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoPresenter extends UserInfoContract.UserInfoPresenter<UserInfoFragment> {


    @Override
    public void getUserInfo() {
        addDisposable(FamilyApiFacade.getUserInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UserInfoSubscriber(this)));
    }

    @Override
    public void getUserSettingList() {
        // The menu is built inside Observable.create on the IO scheduler, emitted once and then
        // completed; no request is made.
        addDisposable(Observable.<List<HashMap<String, Object>>>create(emitter -> {
            List<HashMap<String, Object>> settingMapList = new ArrayList<>();

            // Each entry is a map with viewType, icon and name. The four entries are family
            // management, message center, about us and laboratory features, in that order, with
            // viewType values 1, 2, 5 and 6.
            HashMap<String, Object> familyManagerMap = new HashMap<>();
            familyManagerMap.put("viewType", 1);
            familyManagerMap.put("icon", AppResources.Drawable2.icon_family_manager);
            familyManagerMap.put("name", "家庭管理");
            settingMapList.add(familyManagerMap);


            HashMap<String, Object> messageCenterMap = new HashMap<>();
            messageCenterMap.put("viewType", 2);
            messageCenterMap.put("icon", AppResources.Drawable2.icon_message_center);
            messageCenterMap.put("name", "消息中心");
            settingMapList.add(messageCenterMap);

            HashMap<String, Object> aboutUsMap = new HashMap<>();
            aboutUsMap.put("viewType", 5);
            aboutUsMap.put("icon", AppResources.Drawable2.icon_about_us);
            aboutUsMap.put("name", "关于我们");
            settingMapList.add(aboutUsMap);

            HashMap<String, Object> laboratoryMap = new HashMap<>();
            laboratoryMap.put("viewType", 6);
            laboratoryMap.put("icon", AppResources.Drawable2.ic_laboratory);
            laboratoryMap.put("name", "实验室功能");
            settingMapList.add(laboratoryMap);

            emitter.onNext(settingMapList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UserSettingSubscriber(this)));
    }
}
