package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.List;

/**
 * Contract for moving devices from one domain to another.
 */
public interface SelectDomainContract {

    interface View extends AppBaseView{
        void onBatchUpdateDeviceDomainSuccess();
    }

    abstract static class SelectDomainPresenter<V extends SelectDomainContract.View> extends DisposablePresenter<V> {
        /**
         * Both the old and new domain ids are needed, plus the old name, for the listed devices.
         */
        public abstract void batchUpdateDeviceDomain(int oldDomainId, int newDomainId, String oldDomainName ,List<String> deviceIdList);
    }
}
