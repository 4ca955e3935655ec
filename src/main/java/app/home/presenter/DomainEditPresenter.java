/*
 * Presenter for the domain edit screen: it saves a user-chosen domain order and deletes a domain,
 * both against the current family read from the shared caches. Each request subscribes on the IO
 * scheduler and delivers on the main thread. The result goes to a subscriber class in this package
 * that calls back into the view, and the returned disposable is registered through addDisposable.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.DomainEditContract;
import com.branoro.smart.smarthomelib.view.activity.DomainEditActivity;

import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class DomainEditPresenter extends DomainEditContract.DomainEditPresenter<DomainEditActivity> {

    /**
     * All three accessors return the same baseView. DomainDeleteSubscriber uses the success and
     * failure variants and casts the result to the activity type.
     */
    public static BaseView accessView(DomainEditPresenter presenter) {
        return presenter.baseView;
    }

    public static BaseView accessViewOnDeleteSuccess(DomainEditPresenter presenter) {
        return presenter.baseView;
    }

    public static BaseView accessViewOnDeleteFailure(DomainEditPresenter presenter) {
        return presenter.baseView;
    }

    /**
     * 保存房间的排序顺序
     */
    @Override
    public void saveDomainSortPref(List<HashMap<String, Object>> sortedDomainList) {

        int familyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        int userId = HomeCaches.UserCache2.getInstance().getUserId();
        // The key is scoped to both family and user; for example, family 3 and user 7 give
        // commonDomainSort_3_7.
        String preferenceKey = String.format("commonDomainSort_%d_%d", familyId, userId);

        // Building the id array inside create moves that work onto the IO scheduler along with the
        // upload, keeping it off the calling thread. Ids keep the order of sortedDomainList.
        Disposable disposable = Observable.create((ObservableEmitter<JSONArray> emitter) -> {
            JSONArray dataJsonArr = new JSONArray();
            for (HashMap<String, Object> domainMap : sortedDomainList) {
                dataJsonArr.put(MapUtils.getInt("domainId", domainMap));
            }
            emitter.onNext(dataJsonArr);
            emitter.onComplete();
        }).flatMap(dataJsonArr -> {
            return FamilyApiFacade.saveSortArray(preferenceKey, dataJsonArr);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DomainSortSaveSubscriber(this));

        addDisposable(disposable);
    }

    @Override
    public void deleteDomain(int domainId) {
        int familyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        Disposable disposable = FamilyApiFacade.removeDomain(familyId,
                domainId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DomainDeleteSubscriber(this, domainId));
        addDisposable(disposable);
    }

}
