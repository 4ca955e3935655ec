/*
 * Handles the reply to saving a scene order: success leaves the view untouched, and a failure is
 * only logged with the exception message.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

import app.smart.core.util.log.Logger2;

/**
 * 场景列表-场景管理-场景排序
 */
public class SceneSortObserver extends BaseObserver2<DataResponse> {
  public final HomeScenePresenter owner;

  public SceneSortObserver(HomeScenePresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onNext(DataResponse response) {

  }

  @Override
  public void onError(Throwable e) {
    Logger2.error("保存场景排序失败： %s", e.getMessage());
  }
}
