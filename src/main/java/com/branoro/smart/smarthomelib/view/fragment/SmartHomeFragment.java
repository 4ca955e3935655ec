/*
 * Hosts one of three child fragments in a single container and switches between them when a
 * TabEvent arrives. The first time the fragment becomes visible, it puts a DomainFragment into the
 * container with replace and marks the room tab as current. Later tab events add the other
 * children lazily on their first selection. Each switch hides the current child and shows the
 * chosen one in one transaction. currentTab is the shared state that getCurrentFragment reads to
 * decide what to hide. When the fragment leaves the user's view, it posts an IntValueEvent tagged
 * with this instance's toString.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.suite.core.home.R;
import app.event2.IntValueEvent;
import app.event2.TabEvent;
import app.device.presenter.base.DisposablePresenter;
import app.event.RxEventBus;

public class SmartHomeFragment extends ImmersionFragment<DisposablePresenter> {

    /**
     * Values compared against TabEvent.tab. currentTab starts at TAB_ROOM, the tab whose child
     * onFirstUserVisible installs.
     */
    public static final int TAB_ROOM = 1;
    public static final int TAB_AUTO_SCENE = 2;
    public static final int TAB_RECOMMEND_SCENE = 3;

    public DomainFragment domainFragment;
    public AutoSceneFragment autoSceneFragment;
    public RecommendSceneFragment recommendSceneFragment;

    public int currentTab = 1;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_smart_home;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        domainFragment = new DomainFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, domainFragment)
                .commitAllowingStateLoss();
        currentTab = TAB_ROOM;
    }

    @Override
    public void onUserInvisible() {
        // Only the tag is set before posting, so subscribers get this instance's toString and no
        // int value from here.
        IntValueEvent exitEvent = new IntValueEvent();
        exitEvent.setTag(toString());
        RxEventBus.getInstance().post(exitEvent);
    }

    @Override
    public void subscribeEvents() {
        subscribeClickTabEvent();
    }

    /**
     * 事件订阅：tab点击
     */
    private void subscribeClickTabEvent() {
        // Each branch does nothing when the requested tab is already current, so repeated clicks
        // commit no transaction. A child is created and added at most once and from then on is
        // only hidden and shown, which keeps its state across switches. A tab value other than 1,
        // 2 or 3 leaves the transaction uncommitted.
        subscribeEvent(TabEvent.class, event -> {
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            if (event.tab == TAB_ROOM) {
                if (currentTab != TAB_ROOM) {
                    if (domainFragment == null) {
                        domainFragment = new DomainFragment();
                        transaction.add(R.id.fragment_container, domainFragment);
                    }
                    // getCurrentFragment must run before currentTab is reassigned, because it
                    // returns the child of the old tab. For example, switching from 1 to 2 hides
                    // domainFragment and shows autoSceneFragment.
                    transaction.hide(getCurrentFragment())
                            .show(domainFragment)
                            .commitAllowingStateLoss();
                    currentTab = TAB_ROOM;
                }
            } else if (event.tab == TAB_AUTO_SCENE) {
                if (currentTab != TAB_AUTO_SCENE) {
                    if (autoSceneFragment == null) {
                        autoSceneFragment = new AutoSceneFragment();
                        transaction.add(R.id.fragment_container, autoSceneFragment);
                    }
                    transaction.hide(getCurrentFragment())
                            .show(autoSceneFragment)
                            .commitAllowingStateLoss();
                    currentTab = TAB_AUTO_SCENE;
                }
            } else if (event.tab == TAB_RECOMMEND_SCENE) {
                if (currentTab != TAB_RECOMMEND_SCENE) {
                    if (recommendSceneFragment == null) {
                        recommendSceneFragment = new RecommendSceneFragment();
                        transaction.add(R.id.fragment_container, recommendSceneFragment);
                    }
                    transaction.hide(getCurrentFragment())
                            .show(recommendSceneFragment)
                            .commitAllowingStateLoss();
                    currentTab = TAB_RECOMMEND_SCENE;
                }
            }
        });
    }

    /**
     * Maps currentTab to its child: 2 and 3 have their own fragments, and any other value falls
     * back to domainFragment.
     */
    private Fragment getCurrentFragment() {
        if (currentTab == TAB_AUTO_SCENE) {
            return autoSceneFragment;
        } else if (currentTab == TAB_RECOMMEND_SCENE) {
            return recommendSceneFragment;
        } else {
            return domainFragment;
        }
    }
}
