/*
 * Reports the outcome of executing a scene to the HomeScenePresenter view, hiding the circle
 * loading view identified by loadingViewId before announcing success; a failure passes the error
 * to the view.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * 场景列表-执行场景
 */
public class ExecuteSceneObserver extends BaseObserver2<DataResponse> {
  public final HomeScenePresenter owner;
  public final int loadingViewId;

  public ExecuteSceneObserver(HomeScenePresenter owner, int loadingViewId) {
    this.owner = owner;
    this.loadingViewId = loadingViewId;
  }

  @Override
  public void onNext(DataResponse response) {
    owner.getView().hideCircleLoadingView(loadingViewId);
    owner.getView().onExecutedSceneSucceed();
  }

  @Override
  public void onError(Throwable e) {
    owner.getView().onExecutedSceneFailed(e);
  }
}
