/*
 * Receives the filtered gateway list as a Single and forwards it to GatewayListPresenter's view.
 * It hands the subscription to the presenter for tracking, because the presenter subscribes
 * without keeping a Disposable.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.GatewayListActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class GatewayListObserver implements SingleObserver<List<HashMap<String, Object>>> {
    public final GatewayListPresenter presenter;

    public GatewayListObserver(GatewayListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // This is the only place this subscription is registered with the presenter.
        presenter.addDisposable(d);
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> dataResponse) {
        presenter.view.onGetGatewayListSuccess(dataResponse);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetGatewayListFailed(e);
    }
}
