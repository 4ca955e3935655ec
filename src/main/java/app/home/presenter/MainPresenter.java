/*
 * Starts the main screen's server requests: push device binding, family list and family creation,
 * invite replies, plugin lists and plugin bundles, gateway alarm status and cancelling, version
 * checks, and camera device and channel lookups. Each contract method builds one RxJava chain on
 * the io scheduler. All but loadHomeData deliver on the main thread to a subscriber object that
 * receives this presenter plus any context it needs. Several methods chain dependent calls with
 * flatMap and filter, so a later request runs only when an earlier one emits and passes its check.
 * quitFamily reads EZDeviceInfo from DeviceCache, where cacheEzDeviceInfo stores it.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.presenter.MainContract;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smarthomesdk.lorreno.business.Business;
import com.branoro.smarthomesdk.lorreno.business.LCHttpDataApi;
import com.branoro.smarthomesdk.lorreno.business.entity.ChannelInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.base.core.common.utils.ToastUtils;
import app.oblatix.OblatixApi;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主页面presenter
 */
public class MainPresenter extends MainContract.MainPresenter<MainActivity> {
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    /**
     * Registers the given push device id with the server through bindPushDevice;
     * AliyunPushSubscriber receives the response.
     */
    @Override
    public void getFamilyList(String deviceId) {
        Disposable disposable = FamilyApiFacade.bindPushDevice(deviceId).subscribeOn(Schedulers.io()) // 订阅者之前在哪执行
                .observeOn(AndroidSchedulers.mainThread()) // 订阅者在那执行
                .subscribeWith(new AliyunPushSubscriber(this));
        addDisposable(disposable);

    }

    /**
     * Fetches the family list and passes the flag value on to FamilyListSubscriber2 together with
     * the result.
     */
    @Override
    public void replyFamilyInvite(int flag) {
        Disposable disposable = FamilyApiFacade.getFamilyList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FamilyListSubscriber2(this, flag));
        addDisposable(disposable);
    }

    /**
     * Creates a family with a fixed name and requests the family list only after that call emits.
     * If creation fails, the list is never fetched and FamilyCreateSubscriber receives the error.
     */
    @Override
    public void checkAppVersion() {
        Disposable disposable = FamilyApiFacade.createFamily("我的家").flatMap(new Function<DataResponse, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {
                return FamilyApiFacade.getFamilyList();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FamilyCreateSubscriber(this));
        addDisposable(disposable);
    }

    /**
     * Requests the latest plugin list for LatestPluginListSubscriber.
     */
    @Override
    public void loadFamilyCount() {
        addDisposable(FamilyApiFacade.getLatestPluginList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LatestPluginListSubscriber(this)));
    }

    /**
     * Emits each bundle path from the fixed array, here only one, to PluginDownloadSubscriber.
     * There is no observeOn, so the subscriber receives the paths on the io scheduler rather than
     * the main thread.
     */
    @Override
    public void loadHomeData() {
        String[] bundleList = new String[]{
                "plugin_m1140_05/pages/scene/list.js"
        };


        Disposable disposable = Observable.fromArray(bundleList)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new PluginDownloadSubscriber(this));
        addDisposable(disposable);
    }

    /**
     * Sends the invite reply and gives FamilyInviteSubscriber the same reply value alongside the
     * response.
     */
    @Override
    public void acceptFamilyInvite(String houseId, String inviteId, String messageId, int reply) {
        Disposable disposable = FamilyApiFacade.replyInvite(houseId, inviteId, messageId, reply).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FamilyInviteSubscriber(this, reply));
        addDisposable(disposable);
    }

    /**
     * Cancels the alarm for the given gateway, alarm and device; SilentDataSubscriber receives the
     * result.
     */
    @Override
    public void cancelGatewayAlarm(String masterCode, String alarmId, String devCode) {
        int houseId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        Disposable disposable = FamilyApiFacade.cancelAlarm(masterCode, alarmId, devCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SilentDataSubscriber(this));
        addDisposable(disposable);
    }

    /**
     * Requests the alarm status of one gateway in the given house and hands extraMap as given to
     * GatewayStatusSubscriber.
     */
    @Override
    public void getGatewayStatus(String masterCode, int houseId, Map<String, String> extraMap) {
        Disposable disposable = FamilyApiFacade.getAlarmStatus(houseId, masterCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GatewayStatusSubscriber(this, extraMap));
        addDisposable(disposable);
    }

    /**
     * Cancels an alarm only when the current family's gateway reports alarmStatus 1. Data
     * {"alarmStatus":1} leads to cancelAlarm. Data {"alarmStatus":0}, or a missing field (optInt
     * gives 0), is filtered out, and the stream completes with no cancel request. Data that is not
     * valid JSON makes the filter throw, and the error reaches SilentResponseSubscriber.
     */
    @Override
    public void removeFamilyMember(final String masterCode, final String alarmId, final String devCode) {
        final int houseId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        Disposable disposable = FamilyApiFacade.getAlarmStatus(houseId, masterCode)
                .filter(new Predicate<DataResponse>() {
                    @Override
                    public boolean test(DataResponse dataResponse) throws Exception {
                        JSONObject json = new JSONObject(dataResponse.getData());
                        int status = json.optInt("alarmStatus");
                        if (status == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).flatMap(new Function<DataResponse, ObservableSource<DataResponse>>() {
                    @Override
                    public ObservableSource<DataResponse> apply(DataResponse s) throws Exception {
                        return FamilyApiFacade.cancelAlarm(masterCode, alarmId, devCode);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SilentResponseSubscriber(this));
        addDisposable(disposable);
    }

    /**
     * Gets an access token for the house and camera serial first. Once it emits, device info comes
     * from DeviceCache by devCode if present, otherwise from OblatixApi.fetchDeviceInfo. The info
     * then passes through EzDeviceInfoMapper before reaching RealPlaySubscriber with the house,
     * device code, serial and name.
     */
    @Override
    public void quitFamily(String devCode, String deviceSerial, String devName, int houseId) {
        Disposable disposable = OblatixApi.getAccessToken(houseId, deviceSerial).flatMap(new Function<String, ObservableSource<EZDeviceInfo>>() {
            @Override
            public ObservableSource<EZDeviceInfo> apply(String s) throws Exception {
                EZDeviceInfo deviceInfo = HomeCaches.DeviceCache.getInstance().getEzDeviceInfo(devCode);
                if (deviceInfo != null) {
                    return Observable.just(deviceInfo);
                }

                return OblatixApi.fetchDeviceInfo(deviceSerial);
            }
        }).map(new EzDeviceInfoMapper(devCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RealPlaySubscriber(this, houseId, devCode, deviceSerial, devName));
        addDisposable(disposable);
    }

    /**
     * Stores the device info in DeviceCache under devCode and returns the same object, so it can
     * sit inside a stream step; later quitFamily calls find it in the cache.
     */
    public static EZDeviceInfo cacheEzDeviceInfo(String devCode, EZDeviceInfo ezDeviceInfo) throws Exception {
        HomeCaches.DeviceCache.getInstance().setEzDeviceInfo(devCode, ezDeviceInfo);
        return ezDeviceInfo;
    }

    @Override
    public void updateFamilyInfo(final String devCode, final String deviceSerial, final String devName, final String houseId) {
        // The loading dialog is shown before the request starts, and the empty-token path below
        // dismisses it itself.
        view.showLoadingDialog();
        // This subscription is added to the disposables, so it is cleared with the
        // presenter.
        LCHttpDataApi.getAccessToken(houseId, deviceSerial).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                // Maps the token to 0 when present and -1 when empty. An empty token also
                // dismisses the dialog and shows a toast about the login state, and the filter
                // below drops -1, so the channel list is not requested.
                int result = -1;
                if (TextUtils.isEmpty(s)) {
                    view.dismissLoadingDialog();
                    ToastUtils.show("登录状态失效");
                } else {
                    result = 0;
                }
                return result;
            }
        }).filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) throws Exception {
                return integer == 0;
            }
        }).flatMap(new Function<Integer, ObservableSource<List<ChannelInfo>>>() {
            @Override
            public ObservableSource<List<ChannelInfo>> apply(Integer integer) throws Exception {
                // Requests the camera's channel list from Business using the serial number.
                return Business.getInstance().getChannelList(deviceSerial);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // subscribe(Observer) returns nothing, so the Disposable is captured here
                        // at subscription time instead.
                        addDisposable(d);
                    }
                })
                .subscribe(new ChannelInfoObserver(this, deviceSerial, houseId, devCode, devName));
    }

    /**
     * Checks for a newer app version; NewVersionSubscriber handles the answer.
     */
    @Override
    public void loadGatewayStatus() {
        addDisposable(FamilyApiFacade.checkNewVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NewVersionSubscriber(this)));
    }

    /**
     * Fetches the family list and passes it, together with the houseId argument, to
     * FamilyListSubscriber.
     */
    @Override
    public void getLatestPluginList(String houseId) {
        Disposable disposable = FamilyApiFacade.getFamilyList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FamilyListSubscriber(this, houseId));
        addDisposable(disposable);
    }
}
