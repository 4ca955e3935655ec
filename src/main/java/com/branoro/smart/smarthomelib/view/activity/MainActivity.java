/*
 * Runs the app's three-tab main screen and reacts to account, push, QR-scan and app-update events.
 * initView builds the tab strip and view pager, then asks the presenter for family, invite and
 * gateway data. subscribeEvents registers bus handlers that call the presenter or show dialogs.
 * The presenter answers through the MainContract.View callbacks, which post further bus events,
 * cache the family JSON or open dialogs. WeexDistributeManager is set up only once the plugin-list
 * request finishes, before home data loads, and is released in onDestroy; engineer-mode state
 * lives in the SetupQrCodeManager singleton.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraCaptureActivity;
import com.branoro.smart.smarthomelib.presenter.MainContract;
import com.branoro.smart.smarthomelib.receiver.SmartHomeMessageReceiver;
import com.branoro.smart.smarthomelib.service.AppUpdateService;
import com.branoro.smart.smarthomelib.view.adapter.MainViewPagerAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;
import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.base.core.common.utils.AppManager;
import app.util.FamilyListParser;
import app.http.error.event.KickedOutEvent;
import app.http.error.event.RefreshTokenExpireEvent;
import app.event.RxEventBus;
import app.smart.lib.home.R;
import app.home.data.HomeCaches;
import app.event2.BackEvent;
import app.event2.DeviceIdEvent;
import app.event2.FinishEvent;
import app.event2.FlagEvent;
import app.event2.HouseIdEvent;
import app.event2.ProgressEvent;
import app.event2.PushNativeEvent;
import app.event2.QrDataEvent;
import app.event2.ResumeEvent;
import app.event2.StringValueEvent;
import app.home.presenter.MainPresenter;
import app.ui.callback.MainSplashAnimatorListener;
import app.device.status.MapUtils;
import app.device.status.QrCodeParser;
import app.device.status.SetupQrCodeManager;
import app.device.weex.WeexDistributeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * Serves two roles. It is the MainContract view that MainPresenter calls back into, and it is the
 * page-change listener for the tab strip, which is why it has the empty scroll callbacks.
 */
public class MainActivity extends AppBaseActivity<MainPresenter> implements MainContract.View, ViewPager.OnPageChangeListener {


    public SmartTabLayout smartTabLayout;
    public ViewPager mainViewPager;
    public MainViewPagerAdapter mainViewPagerAdapter;
    /**
     * Built the first time a token-expired event arrives and reused afterwards, so repeated events
     * never stack dialogs.
     */
    public RxDialogSimple mRefreshTokenExpireDialog;
    /**
     * Built lazily in the same way as the token-expired dialog. It is shared by every kicked-out
     * event.
     */
    public RxDialogSimple mKickOffDialog;
    /**
     * Replaced each time showUpdateDialog passes its checks. The three download handlers update or
     * dismiss whichever instance is current.
     */
    public SHAppUpdateDialog mSHAppUpdateDialog;


    /**
     * Starts this screen with a plain intent that carries no extras and no flags.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up home_tab and vp_main, so both ids must exist in this layout.
        setContentView(R.layout.sh_activity_main);
    }


    @Override
    public boolean isImmersionBar() {
        return false;
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }


    /**
     * On back press this screen opens the launcher home screen instead of finishing, so it stays
     * alive in its task. Only the ACTION_DOWN of the back key is consumed; every other key goes to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void initView() {
        super.initView();
        smartTabLayout = findViewById(R.id.home_tab);
        mainViewPager = findViewById(R.id.vp_main);
        mainViewPagerAdapter = new MainViewPagerAdapter(MainActivity.this, getSupportFragmentManager());
        mainViewPager.setAdapter(mainViewPagerAdapter);
        // There are only pages 0 to 2, so a limit of 3 keeps every tab's page alive while the user
        // switches tabs.
        mainViewPager.setOffscreenPageLimit(3);

        // Each tab inflates the same tab_home layout and differs only in its title and selector
        // drawable. A position above 2 falls through the switch and gets null.
        smartTabLayout.setCustomTabView((container, position, adapter) -> {
            switch (position) {
                case 0: {
                    View homeTabView = LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_home, container, false);
                    TextView homeTitle = homeTabView.findViewById(R.id.tv_home_tab);
                    homeTitle.setText(R.string.home_tab_title_home_page);

                    ImageView homeTabIcon = homeTabView.findViewById(R.id.iv_home_tab);
                    homeTabIcon.setImageResource(R.drawable.tab_image_selector_home_page);
                    return homeTabView;
                }
                case 1: {
                    View smartLifeTabView = LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_home, container, false);
                    TextView smartLifeTitle = smartLifeTabView.findViewById(R.id.tv_home_tab);
                    smartLifeTitle.setText(R.string.home_tab_title_smart);

                    ImageView smartLifeTabIcon = smartLifeTabView.findViewById(R.id.iv_home_tab);
                    smartLifeTabIcon.setImageResource(R.drawable.tab_image_selector_smart_life);
                    return smartLifeTabView;
                }
                case 2: {
                    View meTabView = LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_home, container, false);
                    TextView meTitle = meTabView.findViewById(R.id.tv_home_tab);
                    meTitle.setText(R.string.home_tab_title_me);

                    ImageView wanderTabIcon = meTabView.findViewById(R.id.iv_home_tab);
                    wanderTabIcon.setImageResource(R.drawable.tab_image_selector_me);
                    return meTabView;
                }


            }
            return null;
        });

        // The custom tab provider has to be set before this call, because setViewPager is where
        // the tabs are built from the adapter.
        smartTabLayout.setViewPager(mainViewPager);
        // The listener is set on the tab layout rather than the pager, and the tab layout forwards
        // pager events to it. This is how onPageSelected below gets called.
        smartTabLayout.setOnPageChangeListener(this);


        mBasePresenter.loadFamilyCount();
        // Sends a reply value of 0. onReplyFamilyInviteSuccess only sends a follow-up request when
        // the reply is 1.
        mBasePresenter.replyFamilyInvite(0);
        mBasePresenter.loadGatewayStatus();

        // Handles a notification that was saved by the message receiver before this screen
        // existed.
        handleOfflineNotification();


    }

    @Override
    public void subscribeEvents() {
        subscribePushInitSuccessEvent();
        subscribeRefreshFamilyEvent();
        subscribePushNativeEvent();
        subscribeScanQrCodeEvent();
        subscribeAccountKickedOutEvent();
        subscribeRefreshTokenExpireEvent();
        subscribeEngineerNotMatchEvent();
        subscribeFamilyMigrateEvent();
        subscribeDownloadStartEvent();
        subscribeDownloadProgressChangeEvent();
        subscribeDownloadFinishEvent();

    }

    /**
     * A house-id event asks for that house's plugin list. Both the success and the failure
     * callback then set up the Weex manager and load home data.
     */
    private void subscribeFamilyMigrateEvent() {
        subscribeEvent(HouseIdEvent.class, event -> {
            mBasePresenter.getLatestPluginList(event.getHouseId());
        });
    }

    /**
     * The mismatch dialog is posted through the pager's handler 500 ms later, so it runs on the
     * main thread after the current work. Each ResumeEvent opens a new dialog.
     */
    private void subscribeEngineerNotMatchEvent() {
        subscribeEvent(ResumeEvent.class, event -> {
            mainViewPager.postDelayed(() -> {
                showEngineerModeNotMatchDialog();
            }, 500);
        });
    }

    private void subscribePushInitSuccessEvent() {
        subscribeEvent(DeviceIdEvent.class, event -> {
            mBasePresenter.getFamilyList(event.getDeviceId());
        });
    }

    /**
     * Only flag 1 sends a new invite reply. The FlagEvent(2) that onGetFamilyListSuccess posts is
     * ignored here, so the two never loop.
     */
    private void subscribeRefreshFamilyEvent() {
        subscribeEvent(FlagEvent.class, event -> {
            if (event.getFlag() == 1) {
                mBasePresenter.replyFamilyInvite(1);
            }
        });
    }


    /**
     * Dispatches on the push type, 1 to 7, and reads its arguments from the push's extra map. A
     * missing key reaches the presenter as null, and an unknown type does nothing.
     */
    private void subscribePushNativeEvent() {
        subscribeEvent(PushNativeEvent.class,event -> {
            Logger2.tag("push").log("pushNativeEvent call");
            Map<String, String> extraMap = event.getExtraMap();
            switch (event.getType()) {
                case 1:
                    //接受管理员
                    mBasePresenter.acceptFamilyInvite(extraMap.get("houseId"), extraMap.get("inviterId"), extraMap.get("messageId"), 1);
                    break;
                case 2:
                    //跳转接受成员
                    mBasePresenter.acceptFamilyInvite(extraMap.get("houseId"), extraMap.get("inviterId"), extraMap.get("messageId"), 0);
                    break;
                case 3:
                    // The family id comes from the local cache, not from the push payload.
                    mBasePresenter.getGatewayStatus(extraMap.get("masterCode"), HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), extraMap);
                    break;

                case 4:
                    mBasePresenter.removeFamilyMember(extraMap.get("masterCode"), extraMap.get("alarmId"), extraMap.get("devCode"));
                    break;

                case 5:
                    // pic_urls must be a JSON array of strings. For example, ["a","b"] opens the
                    // capture screen with [a, b]. Bad JSON or a non-string element throws, the
                    // exception is swallowed, and no screen opens.
                    String picStr = extraMap.get("pic_urls");
                    try {
                        JSONArray picArray = new JSONArray(picStr);
                        ArrayList<String> picList = new ArrayList<>();
                        for (int i = 0; i < picArray.length(); i++) {
                            picList.add((String) picArray.get(i));
                        }
                        CameraCaptureActivity.start(this, picList);
                    } catch (Exception e) {

                    }

                    break;

                case 6:
                    String modelId = extraMap.get("modelId");
                    String houseIdStr = extraMap.get("houseId");
                    String deviceSerial = extraMap.get("deviceSerial");
                    String liveDevCode = extraMap.get("devCode");
                    String devName = extraMap.get("devName");
                    // Lorreno cameras go to updateFamilyInfo with the raw houseId string. Every
                    // other model needs a numeric houseId, because Integer.valueOf throws on null
                    // or non-numeric text and nothing here catches it.
                    if (TextUtils.equals(modelId, "camera-lorreno")) {
                        mBasePresenter.updateFamilyInfo(liveDevCode, deviceSerial, devName, houseIdStr);
                    } else {
                        int houseId = Integer.valueOf(houseIdStr);
                        mBasePresenter.quitFamily(liveDevCode, deviceSerial, "萤石摄像头", houseId);
                    }


                    break;

                case 7:
                    // 在家庭内踢出用户
                    AppManager.getInstance().finishActivity(MainActivity.class);
                    startActivity(LoginActivity.class);
                    finish();
                    break;

                default:
                    break;
            }


        });
    }

    private void subscribeScanQrCodeEvent() {
        // The family-name check runs only when setup-QR mode is active and the scanned code is a
        // setup code. A mismatch shows the dialog and stops the scan from being forwarded. Every
        // other scan passes its data on to the Weex manager.
        subscribeEvent(QrDataEvent.class,event -> {
            if (SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
                //判断扫码类型
                if (SetupQrCodeManager.getInstance().isSetupQrCode(event.getQrCode())) {
                    String json = HomeCaches.FamilyCache2.getInstance().getFamilyJsonString();
                    //判断家庭名是否一致
                    boolean matched = checkEngineerModeFamilyName(json, event.getQrCode());
                    if (!matched) {
                        // 工程二维码不匹配， 重新登录
                        showEngineerModeNotMatchDialog();
                        return;
                    }
                }
            }
            WeexDistributeManager.getInstance().startScanCode(event.getData());
        });
    }

    private void subscribeAccountKickedOutEvent() {
        // The isShowing check below means a burst of kicked-out events shows a single dialog.
        // Confirming it closes MainActivity and opens login.
        subscribeEvent(KickedOutEvent.class, event -> {
            if (mKickOffDialog == null) {
                mKickOffDialog = new RxDialogSimple(this)
                        .setTitle("下线通知")
                        .setContent("您的账号在别处登录，您已被迫下线")
                        .setSure("我知道了")
                        .setSureListener((v, dialog) -> {
                                    AppManager.getInstance().finishActivity(MainActivity.class);
                                    startActivity(LoginActivity.class);
                                    finish();

                                }
                        );

            }

            if (!mKickOffDialog.isShowing()) {
                mKickOffDialog.show();
            }

        });
    }

    private void subscribeRefreshTokenExpireEvent() {
        // Uses the same build-once and show-once logic as the kicked-out dialog, with its own
        // text.
        subscribeEvent(RefreshTokenExpireEvent.class,event -> {
            if (mRefreshTokenExpireDialog == null) {
                mRefreshTokenExpireDialog = new RxDialogSimple(this)
                        .setTitle("下线通知")
                        .setContent("由于您的账号太长时间没有登录，为了您的账号安全，请您重新登录")
                        .setSure("知道了")
                        .setSureListener((v, dialog) -> {
                                    AppManager.getInstance().finishActivity(MainActivity.class);
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                        );
            }
            if (!mRefreshTokenExpireDialog.isShowing()) {
                mRefreshTokenExpireDialog.show();
            }
        });
    }

    /**
     * The engineer-mode checks run first and return early, so while setup-QR mode is active, a
     * handover or a mismatch skips the flag handling below.
     */
    @Override
    public void onGetFamilyListSuccess(int flag, String familyJsonString) {
        if (SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
                /*
                判断家庭列表是否含有工程模式，
                    存在-》 工程交付
                    不存在-》 校验二维码中的家庭名与 热点家庭名是否一致
                    */
            List<HashMap<String, Object>> familyList = FamilyListParser.parse(familyJsonString);

            if (familyList != null && !familyList.isEmpty()) {
                HashMap<String, Object> firstFamilyMap = familyList.get(0);
                int engineeringMigration = MapUtils.getInt("engineeringMigration", firstFamilyMap);
                // Only the first family's engineeringMigration value is read. A value of 1 means
                // the QR code has already been handed over.
                if (engineeringMigration == 1) {
                    showEngineerModeHandOver();
                    return;
                }

            }

            // The QR text compared here is the one stored in SetupQrCodeManager, not a freshly
            // scanned code.
            boolean matched = checkEngineerModeFamilyName(familyJsonString, SetupQrCodeManager.getInstance().getQrCodeInfo());
            if (!matched) {
                // 工程二维码不匹配， 重新登录
                showEngineerModeNotMatchDialog();
                return;
            }
        }


        // For flag 0, an empty or unparsable list leads only to a version check. A non-empty list
        // is cached and its JSON is broadcast as a StringValueEvent. Flag 1 posts FlagEvent(2) to
        // refresh the list, and any other flag does nothing.
        if (flag == 0) {
            List<HashMap<String, Object>> familyList = FamilyListParser.parse(familyJsonString);
            if (familyList == null || familyList.isEmpty()) {
                mBasePresenter.checkAppVersion();
            } else {
                HomeCaches.FamilyCache2.getInstance().setFamilyJsonString(familyJsonString);

                StringValueEvent event = new StringValueEvent();
                event.value = familyJsonString;
                RxEventBus.getInstance().post(event);
            }
        } else if (flag == 1) {
            //刷新家庭列表
            RxEventBus.getInstance().post(new FlagEvent(2));
        }
    }

    /**
     * Turns off engineer mode and clears the stored QR info before going to login, so the next
     * family-list result skips the engineer checks. Each call builds a new dialog.
     */
    private void showEngineerModeNotMatchDialog() {
        RxDialogSimple dialog = new RxDialogSimple(this)
                .setTitle(getString(R.string.tips))
                .setContent("当前连接的热点与工程二维码不匹配，请检查")
                .setSure("确定")
                .setSureListener((v, dialog1) -> {
                    SetupQrCodeManager.getInstance().setEngineerMode(false);
                    SetupQrCodeManager.getInstance().setQrCodeInfo(null);
                    startActivity(LoginActivity.class);
                    finish();
                });
        dialog.show();
    }

    /**
     * Resets engineer mode the same way as the mismatch dialog, but tells the user the QR code was
     * already handed over.
     */
    private void showEngineerModeHandOver() {
        RxDialogSimple dialog = new RxDialogSimple(this)
                .setTitle(getString(R.string.tips))
                .setContent("工程二维码已交付")
                .setSure("确定")
                .setSureListener((v, dialog1) -> {
                    SetupQrCodeManager.getInstance().setEngineerMode(false);
                    SetupQrCodeManager.getInstance().setQrCodeInfo(null);
                    startActivity(LoginActivity.class);
                    finish();
                });
        dialog.show();
    }

    /**
     * Compares the houseName in the QR code's family info with the houseName of the first family
     * in the list. It returns false only when the list has a first family and the names differ:
     * for example, QR "A" against family "B" gives false. An empty list or a JSONException falls
     * through to true.
     */
    private boolean checkEngineerModeFamilyName(String familyJsonString, String qrCode) {
        String familyInfoJsonString = QrCodeParser.parseFamilyInfo(qrCode);
        try {
            JSONObject familyJSON = new JSONObject(familyInfoJsonString);
            // optString yields an empty string when houseName is absent. TextUtils.equals treats
            // null and empty as different, so an empty name does not match a null one.
            String familyName = familyJSON.optString("houseName");
            List<HashMap<String, Object>> familyList = FamilyListParser.parse(familyJsonString);

            if (familyList != null && !familyList.isEmpty()) {
                HashMap<String, Object> firstFamilyMap = familyList.get(0);
                String engineerModeFamilyName = MapUtils.getString("houseName", firstFamilyMap);
                return TextUtils.equals(familyName, engineerModeFamilyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onGetFamilyListFailed(Throwable e) {
        // A failed family-list fetch is only logged; no retry happens here.
        Logger2.e("拉取家庭列表失败：" + e.getMessage());
    }

    @Override
    public void onGetLatestPluginListSuccess() {
        // Weex is set up before home data loads. The failure path repeats both steps, so home data
        // loads even without a fresh plugin list.
        WeexDistributeManager.getInstance().init(this);
        mBasePresenter.loadHomeData();
    }

    @Override
    public void onGetLatestPluginListFailed(Throwable e) {
        WeexDistributeManager.getInstance().init(this);
        mBasePresenter.loadHomeData();
    }


    @Override
    public void onReplyFamilyInviteSuccess(int reply) {
        if (reply == 1) {
            mBasePresenter.replyFamilyInvite(1);
        }
    }

    @Override
    public void hasNewVersionCouldUpdate(HashMap<String, Object> newVersionInfoMap) {
        showUpdateDialog(newVersionInfoMap);
    }

    /**
     * Both dialogs are attached to whatever activity AppManager reports as current, so they appear
     * over any screen on top. Alarm status 1 also offers to cancel the alarm with the push's
     * masterCode, alarmId and devCode; any other status only informs.
     */
    @Override
    public void onGetGatewayStatus(int alarmStatus, Map<String, String> extraMap) {
        if (alarmStatus == 1) {
            Activity activity = AppManager.getInstance().currentActivity();
            new RxDialogSimple(activity)
                    .setTitle(extraMap.get("title"))
                    .setContent(extraMap.get("summary"))
                    .setSure("解除告警")
                    .setCancel("我知道了")
                    .setSureListener((v, d) -> mBasePresenter.cancelGatewayAlarm(extraMap.get("masterCode"), extraMap.get("alarmId"), extraMap.get("devCode")))
                    .show();
        } else {
            Activity activity;
            activity = AppManager.getInstance().currentActivity();
            new RxDialogSimple(activity)
                    .setTitle(extraMap.get("title"))
                    .setContent(extraMap.get("summary"))
                    .setSure("我知道了")
                    .show();
        }
    }


    /**
     * No dialog appears when the map is null, hasNewVer is false or downUrl is empty. Confirming
     * starts AppUpdateService with the download URL under apk_url, and the download events below
     * then drive this dialog.
     */
    private void showUpdateDialog(HashMap<String, Object> newVersionInfoMap) {
        if (newVersionInfoMap != null) {
            boolean hasNewVer = MapUtils.getBoolean("hasNewVer", newVersionInfoMap);
            if (hasNewVer) {

                String versionNo = MapUtils.getString("versionNo", newVersionInfoMap);
                String versionContent = MapUtils.getString("versionContent", newVersionInfoMap);


                String downUrl = MapUtils.getString("downUrl", newVersionInfoMap);
                if (TextUtils.isEmpty(downUrl)) {
                    return;
                }
                mSHAppUpdateDialog = new SHAppUpdateDialog(this)
                        .setVersionNo(versionNo)
                        .setVersionContent(versionContent)
                        .setUpdateListener((v, dialog) -> {
                            //更新操作
                            Intent intent = new Intent(MainActivity.this, AppUpdateService.class);
                            intent.putExtra("apk_url",downUrl);
                            startService(intent);

                        })
                        .setCancelListener((v, dialog) -> {
                            //取消操作
                        });
                boolean isForce = MapUtils.getBoolean("isForce", newVersionInfoMap);
                // A forced update makes the dialog non-cancelable. For example, isForce true gives
                // setCancelable(false).
                mSHAppUpdateDialog.setCancelable(!isForce);
                mSHAppUpdateDialog.show();


            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the init calls in the plugin-list callbacks.
        WeexDistributeManager.getInstance().release();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching tabs takes the home page fragment out of edit mode.
        Fragment fragment = mainViewPagerAdapter.getItem(position);
        if (fragment instanceof HomePageFragment) {
            ((HomePageFragment) fragment).setEditModel(false);
        }
        View tabView = smartTabLayout.getTabAt(position);
        LottieAnimationView lottieAnimationView = tabView.findViewById(R.id.lottie_view);
        // Only tab views that contain a lottie_view are animated. The static icon is hidden and
        // the animation for that position plays in its place. A listener receiving the tab view is
        // added on every selection.
        if (lottieAnimationView != null) {
            if (position == 0) {
                lottieAnimationView.setAnimation("tabbar_home.json");
            } else if (position == 1) {
                lottieAnimationView.setAnimation("tabbar_smart.json");
            } else if (position == 2) {
                lottieAnimationView.setAnimation("tabbar_me.json");
            }
            tabView.findViewById(R.id.iv_home_tab).setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            lottieAnimationView.addAnimatorListener(new MainSplashAnimatorListener(this, lottieAnimationView, tabView));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 处理离线消息通知
     */
    private void handleOfflineNotification() {
        // The receiver keeps the last notification in a static map. A nested extMap entry is
        // passed on only when it is a Map, and its values are read as strings.
        Map<String, Object> extMap = SmartHomeMessageReceiver.extMap;
        if (extMap != null && extMap.size() > 0) {
            String title = MapUtils.getString("title", extMap);
            String summary = MapUtils.getString("summary", extMap);
            Map<String, String> extraMap = null;
            if (extMap.get("extMap") != null && extMap.get("extMap") instanceof Map) {
                extraMap = (Map<String, String>) extMap.get("extMap");
            }

            SmartHomeMessageReceiver.handleNotificationOpened(this, title, summary, extraMap, true);

        }
    }

    private void subscribeDownloadStartEvent() {
        // A BackEvent is treated as the download start and resets the visible progress to 0. This
        // and the next two handlers act only while the update dialog is showing.
        subscribeEvent(BackEvent.class,session -> {
            if (mSHAppUpdateDialog != null && mSHAppUpdateDialog.isShowing()) {
                mSHAppUpdateDialog.updateProgress(0);
            }
        });
    }

    private void subscribeDownloadProgressChangeEvent() {
        subscribeEvent(ProgressEvent.class,event -> {
            if (mSHAppUpdateDialog != null && mSHAppUpdateDialog.isShowing()) {
                // Passes the service's download progress straight to the dialog.
                mSHAppUpdateDialog.updateProgress(event.getProgress());
            }
        });
    }

    private void subscribeDownloadFinishEvent() {
        subscribeEvent(FinishEvent.class,session -> {
            if (mSHAppUpdateDialog != null && mSHAppUpdateDialog.isShowing()) {
                // Closes the update dialog once the download finishes.
                mSHAppUpdateDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Passes every result on to the Weex manager, so screens it launched from here get their
        // results.
        WeexDistributeManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
