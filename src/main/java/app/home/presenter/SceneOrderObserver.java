package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.rx.BaseObserver2;

import r.a.c_2;

public class SceneOrderObserver extends BaseObserver2<DataResponse> {
    public final CommonDevicePresenter presenter;

    public SceneOrderObserver(CommonDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {

    }

    @Override
    public void onError(Throwable e) {
        c_2.b("保存场景排序失败： %s", e.getMessage());
    }
}
