package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

/**
 * Contract for unpacking a plugin archive; on success the view receives the plugin type it was
 * given.
 */
public interface WeexEngModelPluginUpdateContract{

    interface View extends AppBaseView {

        void onUnzipPluginToLocalSuccess(String pluginType);
        void onUnzipPluginToLocalFailed(Throwable t);
    }

    abstract class WeexEngModelPluginUpdatePresenter<V extends View> extends DisposablePresenter<V> {

        public abstract void unzipPluginToLocal(final String zipFilePath, final String pluginType);

    }
}
