/*
 * Handles pull-to-refresh on the auto scene list: if the operation check passes, it asks the
 * fragment's presenter to reload the scenes of the current family, and otherwise it only ends the
 * refresh.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.fragment.AutoSceneFragmentOld;

import app.home.data.HomeCaches;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AutoSceneRefreshListener implements OnRefreshListener {

    public final AutoSceneFragmentOld fragment;

    public AutoSceneRefreshListener(AutoSceneFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When the operation check fails the refresh just ends, with no presenter call.
        if (!SmartHomeBizCheckUtils.isOperationAllowed()) {
            refreshLayout.finishRefresh();
            return;
        }

        // The family id is read from the cache on each pull, so a family switch takes effect on
        // the next refresh; this path does not call finishRefresh itself.
        fragment.mBasePresenter.getAutoSceneList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
    }
}
