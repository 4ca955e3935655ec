/*
 * Edits the domain list. deleteDomain reports the removed id back or a Throwable.
 * saveDomainSortPref stores the order of the given maps and has only a success callback.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface DomainEditContract {

    interface View extends AppBaseView {
        void onDeleteDomainSuccess(int domainId);

        void onDeleteDomainFailed(Throwable throwable);

        void onSaveDomainSortPrefSuccess();
    }

    abstract static class DomainEditPresenter<V extends DomainEditContract.View> extends DisposablePresenter<V> {
        public abstract void deleteDomain(int domainId);

        public abstract void saveDomainSortPref(List<HashMap<String, Object>> sortedDomainList);
    }
}
