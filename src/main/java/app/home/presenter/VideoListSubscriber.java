package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;

import app.net.observer.BaseObserver2;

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
        ((SecurityFragment) SecurityPresenter.getView1(presenter)).onGetVideoListSuccess(type, videoList);
    }

    @Override
    public void onError(Throwable e) {
        ((SecurityFragment) SecurityPresenter.getView2(presenter)).onGetVideoListFailed(type, e);
    }
}
