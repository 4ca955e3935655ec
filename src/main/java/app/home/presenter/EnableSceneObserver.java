package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.AutoSceneFragmentOld;

import app.http.error.BaseObserver2;

public class EnableSceneObserver extends BaseObserver2<DataResponse> {
    public final AutoScenePresenter presenter;
    public final int sceneId;
    public final int enable;

    /**
     * sceneId and enable are handed back so the fragment can update the right row.
     */
    public EnableSceneObserver(AutoScenePresenter presenter, int sceneId, int enable) {
        this.presenter = presenter;
        this.sceneId = sceneId;
        this.enable = enable;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.getBaseView().onEnableSceneSuccess(sceneId, enable);
    }

    /**
     * Failures are reported through onPostError, not onError, with the same scene and enable flag.
     */
    @Override
    public void onPostError(Throwable e) {
        presenter.getBaseView().onEnableSceneFailed(sceneId, enable, e);
    }
}
