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
         * Moves the listed devices of house houseId into the domain domainId named domainName.
         */
        public abstract void batchUpdateDeviceDomain(int houseId, int domainId, String domainName ,List<String> devCodeList);
    }
}
