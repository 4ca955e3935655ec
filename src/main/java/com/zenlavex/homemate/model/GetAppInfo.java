/*
 * Fetches app configuration from the server, stores it locally, and reports the outcome to one
 * listener. startGetAppInfos sends a Volley GET carrying the source, lastUpdateTime, the current
 * user, the family and the phone language. A reply with errorCode 0 goes to a pool thread. There
 * dealResult parses each list that is present, writes it through its DAO, preloads icon images for
 * the lists that have icons, and posts WHAT_DEAL_RESULT to mHandler, whose handleMessage calls the
 * listener on the main thread. Non-zero codes, unreadable replies, null replies and network errors
 * call the listener directly from the Volley callbacks instead.
 */
package com.zenlavex.homemate.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AppMyCenter;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import com.zenlavex.homemate.bo.AppService;
import com.zenlavex.homemate.bo.AppServiceLanguage;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.AppSettingLanguage;
import com.zenlavex.homemate.startup.AppStarter;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.dao.AppMyCenterDao;
import com.zenlavex.homemate.dao.AppMyCenterLanguageDao;
import com.zenlavex.homemate.dao.AppNaviTabDao;
import com.zenlavex.homemate.dao.AppNaviTabLanguageDao;
import com.zenlavex.homemate.dao.AppProductTypeDao;
import com.zenlavex.homemate.dao.AppProductTypeLanguageDao;
import com.zenlavex.homemate.dao.AppServiceDao;
import com.zenlavex.homemate.dao.AppServiceLanguageDao;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.AppSettingLanguageDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Handler.Callback, so results computed on a pool thread reach the listener
 * through the main looper.
 */
public class GetAppInfo implements Handler.Callback {
    /**
     * The only message code this class posts; handleMessage ignores every other what value.
     */
    public static final int WHAT_DEAL_RESULT = 1;
    public Handler mHandler;
    /**
     * Holds a single listener. Every path checks it for null first, so a result that arrives with
     * no listener set is dropped. Setting a new listener replaces the old one.
     */
    public OnGetAppInfoListener onGetAppInfoListener;

    public GetAppInfo() {
        // Bound to the main looper whatever thread builds the object, so handleMessage, and with
        // it the success callback, always runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public void setOnGetAppInfoListener(
            OnGetAppInfoListener onGetAppInfoListener) {
        this.onGetAppInfoListener = onGetAppInfoListener;
    }

    public void startGetAppInfos(final String source, long lastUpdateTime) {
        // User, family and language are read at call time, so a later switch of family only takes
        // effect on the next call.
        String userId = UserCache.getCurrentUserId(ViHomeApplication
                .getContext());
        String familyId = FamilyManager.getCurrentFamilyId();
        String localLanguage = PhoneUtil.getLocalLanguage(ViHomeApplication
                .getContext());
        // Values are joined with plain string concatenation, so a null id appears in the query as
        // the text "null".
        String paramsInfo = "&userId=" + userId + "&familyId=" + familyId
                + "&language=" + localLanguage;
        String url = "https://appserver.example/getAppInfo" + "?source="
                + source + "&lastUpdateTime=" + lastUpdateTime + paramsInfo;
        MyLogger.commLog().d("Get app info url=" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // errorCode starts at 1 and errorMessage at null, so a path that never
                        // reads the reply reports (1, null).
                        int errorCode = 1;
                        String errorMessage = null;
                        if (response != null) {
                            try {
                                // If errorCode reads but errorMessage is missing, getString throws
                                // and the catch reports the code already read with a null message.
                                // For example, {"errorCode":3} yields (3, null).
                                errorCode = response.getInt("errorCode");
                                errorMessage = response
                                        .getString("errorMessage");
                                MyLogger.commLog().d("response=" + response);
                                // Only code 0 leads to storage. Parsing and database writes run on
                                // the pool thread through submitJsonTask, and the listener is
                                // called later from handleMessage.
                                if (errorCode == 0) {
                                    ZenlavexThreadPool.getInstance()
                                            .submitJsonTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dealResult(response);
                                                }
                                            });
                                } else {
                                    // Non-zero server codes are reported at once with the server's
                                    // message, and nothing is stored.
                                    if (onGetAppInfoListener != null) {
                                        onGetAppInfoListener
                                                .onGetAppInfoResult(errorCode,
                                                        errorMessage);
                                    }
                                }
                            } catch (JSONException e) {
                                MyLogger.commLog().e(e);
                                if (onGetAppInfoListener != null) {
                                    onGetAppInfoListener.onGetAppInfoResult(
                                            errorCode, errorMessage);
                                }
                            }
                        } else {
                            // A null reply has read nothing, so it reports the defaults (1, null).
                            MyLogger.kLog().e("response is null");
                            if (onGetAppInfoListener != null) {
                                onGetAppInfoListener.onGetAppInfoResult(
                                        errorCode, errorMessage);
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLogger.commLog().e("error=" + error);
                if (onGetAppInfoListener != null) {
                    // Network and timeout failures report code 1 with an empty message, not the
                    // null message used by the other failure paths.
                    onGetAppInfoListener.onGetAppInfoResult(1, "");
                }
            }
        });
        // The timeout is fixed at 10 s. retry() rethrows at once, so a failed request goes to the
        // error listener without a retry. The retry count always reads 2.
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 10 * 1000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 2;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        ViHomeApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Runs on a pool thread. Each of the ten keys is optional, and a missing or JSON-null key
     * leaves its table untouched. Each present list passes through BeanJsonParser and then
     * updateListData in the fixed order below.
     */
    private void dealResult(JSONObject response) {
        long startTime = System.currentTimeMillis();
        JSONArray tempJsonArray;
        try {
            if (!response.isNull("appSettingInfoList")) {
                JSONArray jsonArray = response
                        .getJSONArray("appSettingInfoList");
                List<AppSetting> appSettings = BeanJsonParser.parseAppSettings(jsonArray);
                for (AppSetting appSetting : appSettings) {
                    MyLogger.kLog().d(
                            "appSetting:" + appSetting);
                }
                new AppSettingDao().updateListData(appSettings);
            }
            // The setting-language list is stored before the navi tab, product type, my-center and
            // service lists. This lets clearImageCache, which reads the source URL from
            // AppSettingLanguageDao, see the newly stored rows.
            if (!response
                    .isNull("appSettingLanguageList")) {
                tempJsonArray = response.getJSONArray("appSettingLanguageList");
                List<AppSettingLanguage> appSettingLanguages =
                        BeanJsonParser.parseAppSettingLanguages(tempJsonArray);
                new AppSettingLanguageDao()
                        .updateListData(appSettingLanguages);
            }
            if (!response.isNull("appNaviTabList")) {
                tempJsonArray = response
                        .getJSONArray("appNaviTabList");
                List<AppNaviTab> appNaviTabs = BeanJsonParser.parseAppNaviTabs(tempJsonArray);
                new AppNaviTabDao().updateListData(appNaviTabs);
                // Preloading uses the parsed objects just stored, not a fresh read from the
                // database.
                clearImageCache(appNaviTabs);
            }
            if (!response.isNull("appNaviTabLanguageList")) {
                tempJsonArray = response.getJSONArray("appNaviTabLanguageList");
                List<AppNaviTabLanguage> appNaviTabLanguages =
                        BeanJsonParser.parseAppNaviTabLanguages(tempJsonArray);
                new AppNaviTabLanguageDao()
                        .updateListData(appNaviTabLanguages);
            }
            if (!response
                    .isNull("appProductTypeList")) {
                tempJsonArray = response
                        .getJSONArray("appProductTypeList");
                List<AppProductType> appProductTypes = BeanJsonParser.parseAppProductTypes(tempJsonArray);
                new AppProductTypeDao().updateListData(appProductTypes);
                clearImageCache(appProductTypes);
            }
            if (!response
                    .isNull("appProductTypeLanguageList")) {
                tempJsonArray = response
                        .getJSONArray("appProductTypeLanguageList");
                List<AppProductTypeLanguage> appProductTypeLanguages
                        = BeanJsonParser.parseAppProductTypeLanguages(tempJsonArray);
                new AppProductTypeLanguageDao()
                        .updateListData(appProductTypeLanguages);
            }
            if (!response
                    .isNull("appMyCenterList")) {
                tempJsonArray = response
                        .getJSONArray("appMyCenterList");
                List<AppMyCenter> appSeriesMyCenters = BeanJsonParser.parseAppMyCenters(tempJsonArray);
                new AppMyCenterDao().updateListData(appSeriesMyCenters);
                clearImageCache(appSeriesMyCenters);
            }
            if (!response
                    .isNull("appMyCenterLanguageList")) {
                tempJsonArray = response
                        .getJSONArray("appMyCenterLanguageList");
                List<AppMyCenterLanguage> appSeriesMyCenterLanguages
                        = BeanJsonParser.parseAppMyCenterLanguages(tempJsonArray);
                new AppMyCenterLanguageDao()
                        .updateListData(appSeriesMyCenterLanguages);
            }
            if (!response.isNull("appServiceList")) {
                tempJsonArray = response
                        .getJSONArray("appServiceList");
                List<AppService> appMySerivces = BeanJsonParser.parseAppServices(tempJsonArray);
                new AppServiceDao().updateListData(appMySerivces);
                clearImageCache(appMySerivces);
            }
            if (!response.isNull("appServiceLanguageList")) {
                tempJsonArray = response.getJSONArray("appServiceLanguageList");
                List<AppServiceLanguage> apoServiceLanguages =
                        BeanJsonParser.parseAppServiceLanguages(tempJsonArray);
                new AppServiceLanguageDao()
                        .updateListData(apoServiceLanguages);
            }
            // The cost is logged only when every list was handled without a JSONException, since
            // the log line sits inside the try block.
            long costTime = System.currentTimeMillis() - startTime;
            MyLogger.kLog().d("Deal app info data cost " + costTime + " ms");
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Posted whether or not an exception occurred, and always with code 0 and an empty
        // message, so the listener sees success once this method ends.
        Message message = mHandler.obtainMessage(WHAT_DEAL_RESULT);
        message.arg1 = 0;
        message.obj = "";
        mHandler.sendMessage(message);
    }

    /**
     * 按列表元素类型拼接图标地址，并对每个地址做图片缓存处理。
     */
    private <T> void clearImageCache(List<T> objects) {
        // Looks up the setting-language row for Constant.SOURCE in the phone language and falls
        // back to the app's default language. If neither row exists, nothing is preloaded.
        AppSettingLanguageDao appSettingLanguageDao = new AppSettingLanguageDao();
        AppSettingLanguage appSettingLanguage = appSettingLanguageDao
                .getAppSettingLanguage(Constant.SOURCE, PhoneUtil.getLocalLanguage(ViHomeApplication.getAppContext()));
        if (appSettingLanguage == null) {
            appSettingLanguage = appSettingLanguageDao.getAppSettingLanguage(Constant.SOURCE,
                    PhoneUtil.getAppSettingDefaultLanguage());
        }
        // The element type is decided from the first element only, and the whole list is cast to
        // that type, so the list must hold a single type. An empty list, a null list, or a type
        // not handled below such as AppSetting does nothing.
        if (!CollectionUtils.isEmpty(objects) && appSettingLanguage != null) {
            if (objects.get(0) instanceof AppNaviTab) {
                List<AppNaviTab> appNaviTabs = (List<AppNaviTab>) objects;
                for (AppNaviTab appNaviTab : appNaviTabs) {
                    String persetIconUrl = appNaviTab.getDefaultIconUrl();
                    String selectIconUrl = appNaviTab.getSelectedIconUrl();
                    if (!StringUtil.isEmpty(persetIconUrl)) {
                        // The URL is sourceUrl + SOURCE + "/tab/" + file name, and the whole
                        // string, source URL included, is then lowercased. For example, sourceUrl
                        // "H/" and icon "Home.PNG" give "h/" + lowercased SOURCE +
                        // "/tab/home.png".
                        persetIconUrl = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/tab/" +
                                persetIconUrl;
                        persetIconUrl = persetIconUrl.toLowerCase();
                        //缓存图片
                        AppStarter.getInstance().preload(persetIconUrl);
                    }
                    // The selected-state icon gets the same path as the default icon, and each
                    // non-empty icon is preloaded independently.
                    if (!StringUtil.isEmpty(selectIconUrl)) {
                        selectIconUrl = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/tab/" +
                                selectIconUrl;
                        selectIconUrl = selectIconUrl.toLowerCase();
                        AppStarter.getInstance().preload(selectIconUrl);
                    }
                }
            } else if (objects.get(0) instanceof AppProductType) {
                List<AppProductType> appProductTypes = (List<AppProductType>) objects;
                for (AppProductType appProductType : appProductTypes) {
                    String iconUrl = appProductType.getSmallIconUrl();
                    if (!StringUtil.isEmpty(iconUrl)) {
                        // Product type icons add the level as a folder. Level 2 with icon "A.png"
                        // gives sourceUrl + SOURCE + "/list/2/a.png" after lowercasing.
                        iconUrl = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/list/" + appProductType
                                .getLevel() + "/" + iconUrl;
                        iconUrl = iconUrl.toLowerCase();
                        //缓存图片
                        AppStarter.getInstance().preload(iconUrl);
                    }
                }
            } else if (objects.get(0) instanceof AppMyCenter) {
                List<AppMyCenter> appMyCenters = (List<AppMyCenter>) objects;
                for (AppMyCenter appMyCenter : appMyCenters) {
                    String iconUrl = appMyCenter.getIconUrl();
                    if (!StringUtil.isEmpty(iconUrl)) {
                        // My-center icons sit directly under "/my/" with no level folder.
                        iconUrl = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/my/" + iconUrl;
                        String persetIconUrl = iconUrl.toLowerCase();
                        //缓存图片
                        AppStarter.getInstance().preload(persetIconUrl);
                    }
                }
            } else if (objects.get(0) instanceof AppService) {
                List<AppService> appServices = (List<AppService>) objects;
                for (AppService appService : appServices) {
                    String iconUrl = appService.getIconUrl();
                    if (!StringUtil.isEmpty(iconUrl)) {
                        // Service icons share the "/my/" folder with my-center icons, so identical
                        // file names resolve to the same URL.
                        iconUrl = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/my/" + iconUrl;
                        String persetIconUrl = iconUrl.toLowerCase();
                        //缓存图片
                        AppStarter.getInstance().preload(persetIconUrl);
                    }
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 and obj carry the code and message that dealResult set.
        if (msg.what == WHAT_DEAL_RESULT) {
            int errorCode = msg.arg1;
            String errorMessage = (String) msg.obj;
            if (onGetAppInfoListener != null) {
                onGetAppInfoListener.onGetAppInfoResult(errorCode,
                        errorMessage);
            }
        }
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * Called once per request on each path. Success arrives on the main thread through
     * handleMessage, and failures arrive from the Volley callbacks. Non-zero server codes are
     * passed on unchanged, so values other than 0 and 1 can appear.
     */
    public interface OnGetAppInfoListener {
        /**
         * @param errorCode    错误码。<br>
         *                     0--操作成功<br>
         *                     1--失败（服务器返回的错误码）<br>
         * @param errorMessage 下发数据的errorMessage
         */
        void onGetAppInfoResult(int errorCode, String errorMessage);
    }

}
