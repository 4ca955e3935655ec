/*
 * Base fragment that builds its presenter from its own type argument through PresenterFactory and
 * attaches itself as that presenter's view. It binds Butterknife fields whenever initView gets a
 * root view, and it collects the event-bus subscriptions made in subscribeEvents. Bindings live
 * from initView to onDestroyView. Subscriptions and the presenter live from onCreate to onDestroy.
 */
package com.branoro.smart.smarthomelib.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.smart.base.view.fragment.BaseFragment;

import app.device.presenter.base.DisposablePresenter;
import app.event.RxEventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Fragment of the app: makes the presenter named by the type argument and hands it this view, binds
 * the Butterknife views before initView, and keeps the event subscriptions until destroy.
 */
public abstract class AppBaseFragment<P extends DisposablePresenter> extends BaseFragment implements AppBaseView {
    public P mBasePresenter;
    public Unbinder mUnbinder;
    public CompositeDisposable mEventDisposables = new CompositeDisposable();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it is in place for
        // anything the base class runs. It is null when no presenter type argument is found.
        mBasePresenter = PresenterFactory.create(getClass());
        if (mBasePresenter != null) {
            mBasePresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        subscribeEvents();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // A view can be made again during the fragment's life, so any earlier binding is released
        // before the new root is bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Fragments subscribe to the bus here, through {@link #subscribeEvent}.
     */
    public void subscribeEvents() {
    }

    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> consumer) {
        // Events are delivered on the main thread, and each subscription is kept so onDestroy can
        // end it.
        mEventDisposables.add(RxEventBus.getInstance().observeType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Subscriptions end before the presenter is destroyed, so no event reaches a torn-down
        // presenter.
        mEventDisposables.dispose();
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
        super.onDestroy();
    }
}
