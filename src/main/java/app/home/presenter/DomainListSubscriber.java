package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.DomainFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

/**
 * Passes the room list, or the failure, to the room fragment together with the refresh flag given
 * at creation.
 */
public class DomainListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {

    public final DomainPresenter presenter;
    public final boolean refresh;

    public DomainListSubscriber(DomainPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> list) {
        presenter.view.onGetDomainListSuccess(list, refresh);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetDomainListFailed(e);
    }
}
