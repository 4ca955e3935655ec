/*
 * Holds the attached screen in two public fields that attachView and detachView always set
 * together. After onDestroy both are null, so work that finishes later must check getView before
 * using it.
 */
package app.client.core.base.presenter;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

/**
 * The presenter side of a screen: holds the screen while it is attached (the base activity / fragment attaches it
 * before its content and calls onDestroy when it goes).
 */
public class BasePresenter<V extends AppBaseView> {

  /**
   * Public, and null while no screen is attached.
   */
  public V view;

  /** The same screen as view, under the name some presenters use. */
  public V baseView;

  public void attachView(V view) {
    this.view = view;
    this.baseView = view;
  }

  public void detachView() {
    this.view = null;
    this.baseView = null;
  }

  public V getView() {
    return view;
  }

  public V getBaseView() {
    return baseView;
  }

  public void onDestroy() {
    detachView();
  }
}
