/*
 * Pairs a view that learns only whether unpacking succeeded, with no payload on success, with an
 * abstract presenter taking a zip file path and a plugin type.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface WeexPluginUpdateContract{

    interface View extends AppBaseView {

        void onUnzipPluginToLocalSuccess();
        void onUnzipPluginToLocalFailed(Throwable t);
    }

    abstract class WeexPluginUpdatePresenter<V extends View> extends DisposablePresenter<V> {

        public abstract void unzipPluginToLocal(final String zipFilePath, final String pluginType);
    }
}
