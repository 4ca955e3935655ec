/*
 * onCreate gets a presenter from PresenterFactory for the concrete class and attaches this screen
 * before the base onCreate runs. It then calls subscribeEvents. All subscriptions share one
 * CompositeDisposable, which onDestroy disposes before destroying the presenter and unbinding.
 */
package com.branoro.smart.smarthomelib.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;

import app.device.presenter.base.DisposablePresenter;
import app.event.RxEventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Screen of the app: makes the presenter named by the type argument and hands it this view, binds
 * the Butterknife views before initView, and keeps the event subscriptions until destroy.
 */
public abstract class AppBaseActivity<P extends DisposablePresenter> extends BaseActivity implements AppBaseView {
    /**
     * May be null when the factory supplies none, which is why the calls here check it first.
     */
    public P mBasePresenter;
    public Unbinder mUnbinder;
    /**
     * Once disposed in onDestroy, a CompositeDisposable disposes anything added to it later right
     * away.
     */
    public CompositeDisposable mEventDisposables = new CompositeDisposable();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter exists before the layout, since initView and loadDataAsync may use it.
        mBasePresenter = PresenterFactory.create(getClass());
        if (mBasePresenter != null) {
            mBasePresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so subscriptions start only after the base setup.
        subscribeEvents();
    }

    @Override
    public void initView() {
        super.initView();
        // Binds only once; a second bind would replace the Unbinder and leave the first binding
        // never unbound.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Screens subscribe to the bus here, through {@link #subscribeEvent}.
     */
    public void subscribeEvents() {
    }

    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> consumer) {
        mEventDisposables.add(RxEventBus.getInstance().observeType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    /**
     * Keeps a subscription of the screen (a countdown...) until the screen is destroyed.
     */
    public void addEventDisposable(Disposable disposable) {
        mEventDisposables.add(disposable);
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return new SHLoadingDialog(this);
    }

    @Override
    public void onDestroy() {
        // Disposed first, so no event handler runs while the presenter and views are torn down.
        mEventDisposables.dispose();
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so a second onDestroy does not unbind again, which would throw "Bindings
            // already cleared".
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
