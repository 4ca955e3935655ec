/*
 * Ends a batch delete on success by closing the loading dialog and then telling the owner
 * presenter's view; onError is not overridden here, so errors go to BaseObserver2.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * 批量删除回调
 */
public class BatchDeleteObserver extends BaseObserver2<DataResponse> {
  public final DeviceListPresenter owner;

  public BatchDeleteObserver(DeviceListPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onNext(DataResponse result) {
    owner.getView().dismissLoadingDialog();
    owner.getView().onBatchDeleteDeviceSuccess();
  }
}
