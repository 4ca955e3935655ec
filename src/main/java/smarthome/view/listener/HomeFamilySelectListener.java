/*
 * Handles the family picker on the home page. Choosing a family first checks whether it is rented
 * out while the user's role is owner or owner member; in that case it only shows a toast saying
 * the family is rented out. Otherwise it updates the title and the dialog's selection, and when
 * the id differs from the cached current family it stores the new id, posts a RefreshListEvent and
 * reloads the fragment's data. The other callbacks open plugin pages for managing, creating and
 * inviting to a family.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.model.bean.RentStatus;
import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;
import com.branoro.smart.smarthomelib.view.widget.FamilySelectDialog;

import app.constants.RoleType;
import app.device.status.MapUtils;
import app.device.weex.WeexRouter;
import app.event.RxEventBus;
import app.event2.RefreshListEvent;
import app.home.data.HomeCaches;
import app.resources2.AppResources;
import app.base.core.common.utils.ToastUtils;

import java.util.HashMap;

public class HomeFamilySelectListener implements FamilySelectDialog.OnItemCheckListener {

    public final HomePageFragment fragment;

    public HomeFamilySelectListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheck(HashMap<String, Object> map, int position) {
        // 判断当前选中的家庭是否出租
        int role = MapUtils.getInt("role", map);
        String rentStatus = MapUtils.getString("rentStatus", map);
        // equalsIgnoreCase is called on the enum's status string, so a null or missing rentStatus
        // just counts as not renting.
        boolean isRenting = RentStatus.STATUS_RENTING.getStatus().equalsIgnoreCase(rentStatus);
        // Only a renting family with one of these two roles is blocked; any other role can still
        // select it.
        if (isRenting && (role == RoleType.ROLE_OWNER || role == RoleType.ROLE_OWNER_MEMBER)) {
            ToastUtils.show("该家庭已出租");
            return;
        }


        // tab切换，变更家庭
        fragment.tvHouseName.setText(MapUtils.getString("houseName", map));
        // The title and selection are updated even when the same family is picked again; only the
        // work below is skipped.
        fragment.familySelectDialog.setCurrentPosition(position);

        int houseId = MapUtils.getInt("houseId", map);
        if (HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() != houseId) {
            // The cache is set before the event and the reload, so both run after the new id is
            // stored. Example: cached id 5 and picked houseId 7 means the cache becomes 7, the
            // event is posted and the data reloads; picking 5 again while 5 is cached does none of
            // this.
            HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);

            // 通知当前fragment数据发生变化
            RefreshListEvent event = new RefreshListEvent();
            event.setTag(fragment.toString());
            RxEventBus.getInstance().post(event);

            // 重新请求数据
            fragment.initOrRefreshData();
        }
    }

    @Override
    public void onFamilyManageClicked() {
        WeexRouter.openPluginPage(fragment.getActivity(), fragment.getString(AppResources.StringRes.family_manage),
                "plugin_m1140_01/pages/smart/family/list.js", null);
    }

    @Override
    public void onCreateFamilyClicked() {
        WeexRouter.openPluginPage(fragment.getActivity(), fragment.getString(AppResources.StringRes.create_family),
                "plugin_m1140_01/pages/smart/family/add.js", null);
    }

    @Override
    public void onInviteMemberClicked(HashMap<String, Object> map) {
        // The chosen family's map is handed to the invite page as its parameters.
        WeexRouter.openPluginPage(fragment.getActivity(), fragment.getString(AppResources.StringRes.create_family),
                "plugin_m1140_01/pages/smart/family/invite.js", map);
    }
}
