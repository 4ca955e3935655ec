/*
 * Turns the visibility hint into one-time and repeated callbacks. onFirstUserVisible runs once,
 * only after onActivityCreated has set isPrepared and while the page is visible; whichever of the
 * two comes last triggers it through initPrepare. Later hints go to onUserVisible and
 * onUserInvisible. The first false hint goes to onFirstUserInvisible even if the page was never
 * shown.
 */
package com.branoro.smart.smarthomelib.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.device.presenter.base.DisposablePresenter;

/**
 * Fragment that loads when the user first sees it (a ViewPager page): onFirstUserVisible once, then
 * onUserVisible / onUserInvisible as the page is shown and left.
 */
public abstract class AppBaseLazyFragment<P extends DisposablePresenter> extends AppBaseFragment<P> {
    public boolean isPrepared;
    public boolean isFirstVisible = true;
    public boolean isFirstInvisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isFirstVisible is cleared only inside initPrepare. A visible hint that arrives
            // before the view is prepared therefore keeps retrying the first-visible path instead
            // of calling onUserVisible.
            if (isFirstVisible) {
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    private synchronized void initPrepare() {
        // Before onActivityCreated the view is not ready; the first visible call waits for it.
        if (isPrepared && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onFirstUserInvisible() {
    }

    public void onUserInvisible() {
    }
}
