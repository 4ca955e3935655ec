/*
 * Delivers a security video list, or its failure, to the security view. Both are tagged with the
 * type given at construction, so the view can tell which list a result belongs to.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class VideoListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {
    public final SecurityPresenter presenter;
    public final int type;

    public VideoListSubscriber(SecurityPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> videoList) {
        presenter.view.onGetVideoListSuccess(type, videoList);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetVideoListFailed(type, e);
    }
}
