/*
 * Presenter base that collects RxJava subscriptions in one CompositeDisposable and disposes them
 * all when the presenter is destroyed, so pending requests stop delivering to a torn-down view.
 */
package app.device.presenter.base;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import app.client.core.base.presenter.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 可取消的中介
 */
public class DisposablePresenter<V extends AppBaseView> extends BasePresenter<V> {

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Once the composite has been disposed in onDestroy, anything added here is disposed at once
     * by CompositeDisposable.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
