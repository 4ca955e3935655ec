/*
 * loadPictures takes no input and hands the view LocalMedia beans. On failure it calls
 * loadPictureFailed, which carries no cause.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.model.bean.LocalMedia;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.List;

public interface PictureSelectContract {

    interface View extends AppBaseView {
        void showPictures(List<LocalMedia> localMediaList);

        void loadPictureFailed();
    }

    abstract static class Presenter <V extends PictureSelectContract.View> extends DisposablePresenter<V> {
        public abstract void loadPictures();
    }
}
