/*
 * Maps a list of device codes to the FamilyApiFacade batch-delete request, returning an
 * ObservableSource so the call can be chained with flatMap after a stream that emits those codes.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 批量删除设备
 */
public class BatchDeleteMapper implements Function<List<String>, ObservableSource<DataResponse>> {
  public final DeviceListPresenter owner;

  public BatchDeleteMapper(DeviceListPresenter owner) {
    this.owner = owner;
  }

  @Override
  public ObservableSource<DataResponse> apply(List<String> canDeleteDevCodeList) throws Exception {
    return FamilyApiFacade.deleteDevices(canDeleteDevCodeList);
  }
}
