package com.branoro.smart.smarthomelib.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.model.constants.HttpPathConstant;
import com.branoro.smart.smarthomelib.presenter.SmartHomeWebContract;
import com.branoro.smart.smarthomelib.utils.BaiduLocationHelper;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.activity.SmartHomeWebActivity;
import com.branoro.smart.smarthomelib.view.base.AppBaseFragment;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeWebView;
import com.tencent.smtt.sdk.WebView;

import app.base.core.common.utils.AppManager;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.suite.core.home.R;
import app.device.status.MapUtils;
import app.device.status.WebActivityStack;
import app.home.data.HomeCaches;
import app.home.presenter.SmartHomeWebPresenter;
import app.device.weex.WeexCallbackHelper;
import app.device.weex.WeexRouter;
import smarthome.view.listener.WebGeoLocationCallback;
import smarthome.view.listener.WebResponseObserver;
import app.network.api.AppConfig;
import app.lifecycle.AppLifecycleManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * WebView所用Fragment，用于商城等模块
 */
public class SmartHomeWebFragment extends AppBaseFragment<SmartHomeWebPresenter> implements SmartHomeWebContract.View, SmartHomeWebView.JSCallInterface {

    @BindView(R.id.web_view)
    public SmartHomeWebView webView;
    @BindView(R.id.fl_place_holder)
    public View placeHolderView;

    public ViewStub vsTitle;
    public TextView tvTitle;

    public String homeUrl;

    public String title;
    /**
     * The commandId of a user or family query that waits for auto-login; onAutoLoginSuccess
     * answers it.
     */
    public int mCurrentCommandId;
    /**
     * loadFinished and loadError decide whether onBackPressed may forward the back key to the
     * page.
     */
    public boolean loadFinished;
    public boolean loadError;
    /**
     * True only when the home URL is the mall URL and the host activity is MainActivity. In that
     * mode, http(s) links and quickNavigation open a new SmartHomeWebActivity instead of
     * navigating in place.
     */
    public boolean isHomePageMall;
    /**
     * True while the pending auto-login was started by a family query rather than a user query.
     */
    private boolean mQueryingFamily;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_smart_home_web;
    }

    @Override
    public void initData() {
        super.initData();
        title = getArguments().getString("title");
        homeUrl = getArguments().getString("home_url");
        if (HttpPathConstant.URL_MALL.equals(homeUrl) && getActivity() instanceof MainActivity) {
            isHomePageMall = true;
            homeUrl = HttpPathConstant.URL_MALL;
        }
        try {
            if (!homeUrl.startsWith("http://") && !homeUrl.startsWith("https://") && !homeUrl.startsWith("file:///android_asset/")) {
                homeUrl = "https://" + homeUrl;
            }
        } catch (Exception e) {
            Timber.tag("WebView").e(e.getMessage());
        }
        Timber.tag("WebView").d("homeUrl=" + homeUrl);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The title bar stub is inflated only for a non-empty title argument; otherwise tvTitle
        // stays null, which onReceiveTitle checks. The back icon first tries in-page back through
        // onBackPressed and finishes the activity only when that returns false.
        if (!TextUtils.isEmpty(title)) {
            title = getArguments().getString("title");

            vsTitle = rootView.findViewById(R.id.vs_web_title);
            vsTitle.inflate();
            tvTitle = rootView.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            ((ImageView) rootView.findViewById(R.id.iv_back)).setOnClickListener(v -> {
                boolean isBack = onBackPressed();
                if (!isBack) {
                    getActivity().finish();
                }
            });
        }

        // Registered before loadUrl so the home page's own callbacks already reach this fragment.
        webView.setJSCallInterface(this);
        webView.loadUrl(homeUrl);
    }

    @Override
    public boolean callNative(WebView webView, String url) {
        Timber.tag("WebView").d("callNative url =" + url);
        // In mall-home mode, every http(s) navigation opens in a new web activity and true is
        // returned; all other paths return false.
        if (isHomePageMall && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            SmartHomeWebActivity.startWebActivity(getContext(), url, "      ");
            return true;
        }
        // A decoding failure is only logged, and the undecoded url is used below.
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Timber.tag("WebView").e(e);
        }
        if (url.startsWith("jsbridge://")) {
            try {
                String params = url.substring(url.indexOf("{"));
                JSONObject jsonObject = new JSONObject(params);
                handleJSAction(jsonObject);
            } catch (Exception e) {
                Timber.tag("WebView").e(e.getMessage());
                ToastUtils.show(e.getMessage());
            }
        } else if (url.endsWith("/mc_close")) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Timber.tag("WebView").d("page: " + url + " load started");
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Timber.tag("WebView").d("page: " + url + " load finished");
        Timber.tag("WebView").d("page finished: " + webView.getTitle());
        // Read by onBackPressed together with loadError.
        loadFinished = true;
        if (homeUrl.contains("https://shop.example")) {
            placeHolderView.setVisibility(View.GONE);
        } else if (homeUrl.contains("https://mall.example/store/#/clause?home=true")) {
            placeHolderView.setVisibility(View.GONE);
        } else {
            placeHolderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onReceivedError(CharSequence description) {
        Timber.tag("WebView").e("on receive error : " + description);
        placeHolderView.setVisibility(View.GONE);
        loadError = true;
    }

    @Override
    public void onReceiveTitle(WebView webView, String pageTitle) {
        Timber.tag("WebView").d("receive title : " + pageTitle);
        // The page title replaces the bar text only when a title bar was inflated and the title
        // argument equals the literal this class passes as the title when it opens a
        // SmartHomeWebActivity.
        if ("      ".equals(title) && tvTitle != null) {
            tvTitle.setText(pageTitle);
        }
    }

    /**
     * commandId defaults to 0 and actionName to an empty string when absent, and unknown action
     * names are ignored. An absent params object is null here, so actions that read it throw, and
     * callNative catches the exception and shows it as a toast. A queryModuleData call whose
     * module is neither user nor family gets no reply.
     */
    private void handleJSAction(JSONObject result) throws Exception {
        int commandId = result.optInt("commandId");
        String actionName = result.optString("actionName");
        JSONObject params = result.optJSONObject("params");
        switch (actionName) {
            case "pageReady":
                placeHolderView.setVisibility(View.GONE);
                break;
            case "forwardCommunityRequest":
                forwardCommunityRequest(commandId, params);
                break;
            case "commandInterface":
                commandInterface(commandId, params);
                break;
            case "queryModuleData":
                String module = params.optString("module");
                if (TextUtils.equals("user", module)) {
                    queryUserInfo(commandId);
                } else if (TextUtils.equals("family", module)) {
                    queryFamilyInfo(commandId);
                }
                break;
            case "queryDcUserInfo":
                queryMallUserInfo(commandId);
                break;
            case "requestDcLogin":
                requestLogin(commandId);
                break;
            case "quickNavigation":
                String url = params.optString("url");
                // Asking to navigate to the mall URL from a host other than MainActivity closes
                // this activity instead of loading the URL.
                if (TextUtils.equals(url, HttpPathConstant.URL_MALL) && !(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                } else {
                    quickNavigation(url);
                }
                break;
            case "getGeoLocation":
                getGeoLocation(commandId);
                break;
        }
    }

    private void quickNavigation(String url) {
        if (isHomePageMall) {
            SmartHomeWebActivity.startWebActivity(getContext(), url, "      ");
        } else {
            webView.loadUrl(url);
        }
    }

    private void getGeoLocation(int commandId) {
        // If permission is denied, the page is answered at once with errorCode 2 and the
        // commandId. If it is granted, a WebGeoLocationCallback holding this fragment and the
        // commandId is registered with the location helper to reply later.
        RxPermissionUtils.requestPermissionWithTips(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, false, isGranted -> {
            if (isGranted) {
                BaiduLocationHelper.getInstance().addLocationCallback(new WebGeoLocationCallback(this, commandId));
            } else {
                JSONObject result = new JSONObject();
                try {
                    result.put("errorCode", 2);
                    result.put("msg", "没有定位权限");
                    result.put("commandId", commandId);
                } catch (JSONException e) {
                }
                webView.loadUrl("javascript:jsbridge.callbackFunction(" + result.toString() + ")");
            }
        });
    }

    /**
     * goToLogin finishes the host activity, and a success callback with an empty object is still
     * sent to the page afterwards.
     */
    private void requestLogin(int commandId) {
        goToLogin();
        String callback = WeexCallbackHelper.webInfoSuccessCallback(getActivity(), commandId, homeUrl, "{}");
        webView.loadUrl("javascript:jsbridge.callbackFunction(" + callback + ")");
    }

    /**
     * 获取并回调商城用户信息
     */
    private void queryMallUserInfo(int commandId) {
        // Answers only when the current page's host equals the mall URL's host; otherwise the
        // request gets no reply at all. For a logged-in user, the reply merges the cached user
        // JSON with the access token from SharedPrefs, and cached fields that are missing become
        // an empty string or 0 through the opt getters. A JSONException drops the reply silently.
        // A user who is not logged in gets a success callback with an empty object.
        if (!isPageFrom(HttpPathConstant.URL_MALL)) {
            return;
        }
        if (HomeCaches.UserCache2.getInstance().isLogined()) {
            String userInfo = HomeCaches.UserCache2.getInstance().getUserJsonString();
            JSONObject resultJson = new JSONObject();
            try {
                JSONObject userInfoJson = new JSONObject(userInfo);
                resultJson.put("nickname", userInfoJson.optString("nickname"));
                String token = (String) SharedPrefs.get(getContext(), "access_token", "");
                resultJson.put("accessToken", token);
                resultJson.put("profilePhoto", userInfoJson.optString("profilePhoto"));
                resultJson.put("userId", userInfoJson.optInt("userId"));
                resultJson.put("mobile", userInfoJson.optString("mobile"));
                JSONObject resultCallbackJson = new JSONObject();
                resultCallbackJson.put("data", resultJson);
                resultCallbackJson.put("errorCode", 0);
                resultCallbackJson.put("msg", "ok");
                resultCallbackJson.put("commandId", commandId);
                webView.loadUrl("javascript:jsbridge.callbackFunction(" + resultCallbackJson.toString() + ")");
                // 回调数据含有accessToken，日志中不输出
                Timber.tag("WebView").d("queryMallUserInfo success commandId:" + commandId);
            } catch (JSONException e) {
            }
        } else {
            String callback = WeexCallbackHelper.webInfoSuccessCallback(getActivity(), commandId, homeUrl, "{}");
            webView.loadUrl("javascript:jsbridge.callbackFunction(" + callback + ")");
        }
    }

    /**
     * 获取并回调用户信息
     */
    private void queryUserInfo(int commandId) {
        // An empty cached string or {} counts as having no user. With a stored refresh token,
        // auto-login starts and the reply is deferred to onAutoLoginSuccess. Without a token,
        // goToLogin runs and the page gets no reply.
        String userInfo = HomeCaches.UserCache2.getInstance().getUserJsonString();
        Timber.tag("WebView").d("query user info : " + userInfo);
        if (TextUtils.isEmpty(userInfo) || TextUtils.equals("{}", userInfo)) {
            String refreshToken = (String) SharedPrefs.get(getContext(), "refreshToken", "");
            if (TextUtils.isEmpty(refreshToken)) {
                goToLogin();
            } else {
                mCurrentCommandId = commandId;
                mQueryingFamily = false;
                mBasePresenter.autoLogin(refreshToken);
            }
        } else {
            String callback = WeexCallbackHelper.webInfoSuccessCallback(getActivity(), commandId, homeUrl, userInfo);
            webView.loadUrl("javascript:jsbridge.callbackFunction(" + callback + ")");
        }
    }

    /**
     * 获取并回调家庭信息
     */
    private void queryFamilyInfo(int commandId) {
        // The cache is parsed as an array, and the reply is the first element whose familyId
        // equals the current family id. An empty array or no match sends nothing. An empty cache
        // takes the same auto-login path as queryUserInfo, but with mQueryingFamily set so the
        // later success re-runs this method.
        String familyInfo = HomeCaches.FamilyCache2.getInstance().getFamilyJsonString();
        Timber.tag("WebView").d("query family info : " + familyInfo);
        if (!TextUtils.isEmpty(familyInfo)) {
            JSONArray familyArray = null;
            try {
                familyArray = new JSONArray(familyInfo);
                if (familyArray.length() > 0) {
                    for (int i = 0; i < familyArray.length(); i++) {
                        JSONObject json = familyArray.optJSONObject(i);
                        if (HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() == json.optInt("familyId")) {
                            String callback = WeexCallbackHelper.webInfoSuccessCallback(getActivity(), commandId, homeUrl, json.toString());
                            webView.loadUrl("javascript:jsbridge.callbackFunction(" + callback + ")");
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                Timber.tag("WebView").e(e.getMessage());
            }
        } else {
            String refreshToken = (String) SharedPrefs.get(getContext(), "refreshToken", "");
            if (TextUtils.isEmpty(refreshToken)) {
                goToLogin();
            } else {
                mCurrentCommandId = commandId;
                mQueryingFamily = true;
                mBasePresenter.autoLogin(refreshToken);
            }
        }
    }

    private boolean isPageFrom(String trustedUrl) {
        String current = webView.getUrl();
        return current != null && trustedUrl != null
                && TextUtils.equals(Uri.parse(trustedUrl).getHost(), Uri.parse(current).getHost());
    }

    /**
     * Runs only while the loaded page's host equals the host of homeUrl. It posts to the
     * page-supplied url with its params and headers on the io scheduler and delivers the result on
     * the main thread to a WebResponseObserver carrying the commandId and url. The subscription is
     * handed to the presenter's addDisposable.
     */
    private void forwardCommunityRequest(int commandId, JSONObject params) {
        if (!isPageFrom(homeUrl)) {
            return;
        }
        String url = params.optString("url");
        JSONObject data = params.optJSONObject("params");
        JSONObject headers = params.optJSONObject("headers");
        mBasePresenter.addDisposable(
                AppConfig.getInstance()
                        .getApiService()
                        .post(url, data, MapUtils.toMap(headers))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new WebResponseObserver(this, commandId, url)));
    }

    /**
     * backToApp exits through the lifecycle manager and finishes every web activity on the stack.
     * goToWeexPage strips one leading slash, so /plugin/a.js becomes plugin/a.js. An unknown
     * operation is ignored.
     */
    private void commandInterface(int commandId, JSONObject params) {
        String operation = params.optString("operation");
        Timber.tag("WebView").d("commandInterface operation = " + operation);
        JSONObject data = params.optJSONObject("data");
        switch (operation) {
            case "share":
                share(commandId, params);
                break;
            case "backToApp":
                AppLifecycleManager.getInstance().exit();
                WebActivityStack.getInstance().finishAll();
                break;
            case "finishH5":
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case "goToWeexPage":
                String weexUrl = params.optString("url");
                //去除开头的"/"
                if (weexUrl != null && weexUrl.startsWith("/")) {
                    weexUrl = weexUrl.replaceFirst("/", "");
                }
                WeexRouter.openPluginPage(getActivity(), "插件更新", weexUrl, null);
                break;
            case "goToNativePage":
                int pageType = params.optInt("pageType");
                executeGoToNativePageCommand(pageType);
                break;
        }
    }

    private void share(int commandId, JSONObject params) {
    }

    /**
     * Answers the request saved in mCurrentCommandId. For a pending family query, the flag is
     * cleared first. If the family cache is now filled, queryFamilyInfo sends the reply itself; if
     * it is still empty, the page receives an empty object. Because the re-run happens only with a
     * non-empty cache, it cannot start another auto-login. A user query is answered with the
     * freshly cached user JSON.
     */
    @Override
    public void onAutoLoginSuccess() {
        String userInfo = HomeCaches.UserCache2.getInstance().getUserJsonString();
        if (mQueryingFamily) {
            mQueryingFamily = false;
            if (TextUtils.isEmpty(HomeCaches.FamilyCache2.getInstance().getFamilyJsonString())) {
                userInfo = "{}";
            } else {
                queryFamilyInfo(mCurrentCommandId);
                return;
            }
        }
        String callback = WeexCallbackHelper.webInfoSuccessCallback(getActivity(), mCurrentCommandId, homeUrl, userInfo);
        webView.loadUrl("javascript:jsbridge.callbackFunction(" + callback + ")");
    }

    @Override
    public void onAutoLoginFailed(Throwable e) {
        Timber.tag("WebView").e(e);
        goToLogin();
    }

    private void goToLogin() {
        getActivity().finish();
    }

    /**
     * Returns true when the press was handled here. Page history goes first. Otherwise, for home
     * URLs containing smarthomeapp that finished loading without error, an androidBack message is
     * sent through nativeCallH5 and the press is claimed. In every other case false lets the
     * caller finish the activity.
     */
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (homeUrl.contains("smarthomeapp")) {
            if (loadFinished && !loadError) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("method", "androidBack");
                } catch (JSONException e) {
                }
                webView.loadUrl("javascript:jsbridge.nativeCallH5(" + resultJson.toString() + ")");
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Only pageType values 0 to 4 proceed. Any of them starts MainActivity and then asks
     * AppManager to finish MainActivity.
     */
    private void executeGoToNativePageCommand(int pageType) {
        if (pageType < 0 || pageType > 4) {
            return;
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        AppManager.getInstance().finishActivity(MainActivity.class);

        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }).start();
    }
}
