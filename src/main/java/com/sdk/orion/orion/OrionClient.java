/*
 * Holds one shared client and the application context, and sends every cloud operation through the
 * same small pipeline. A public method wraps its arguments in a dedicated request-callback object,
 * and getOvsRequest or getXiaoWeiRequest checks the saved access token. Without a token, that
 * object gets a login error; with one, it gets a prepared request, which it fills and sends
 * itself. Credentials from init and the tokens live in Constant, which the request builders read,
 * so init has to run before calls such as getUserID that read them. Token refresh and the user-id
 * lookup skip the token check and build their own user-centre requests directly.
 */
package com.sdk.orion.orion;

import android.content.Context;
import android.text.TextUtils;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.HammerMusicBean;
import com.sdk.orion.bean.RefreshTokenParamsBean;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.callback.AuthorizeCallBack;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.DeviceDeleteCallBack;
import com.sdk.orion.callback.GetUserIDCallback;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.JustStateCallBack;
import com.sdk.orion.callback.LogoutCallBack;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.RefreshTokenCallback;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.callback.UploadSelectedSpeakerCallback;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.error.ErrorCode;
import com.sdk.orion.utils.Action;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.ParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.ParamsUtils.XiaoWeiBindOpt;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.Urls;

import java.util.List;

/**
 * Entry point of the voice SDK. Each call hands one request callback a prepared request to the
 * speaker cloud; the closure adds its intent and sends it, and the answer reaches the callback.
 */
public class OrionClient {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile OrionClient sInstance;
    /**
     * Set only by init, so getOrionContext returns null until init has run. It stores the
     * application context rather than the one passed in, so an Activity is not kept alive for the
     * life of the process.
     */
    private static Context sContext;

    /**
     * The first null check avoids locking once the client exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating a client.
     */
    public static OrionClient getInstance() {
        if (sInstance == null) {
            synchronized (OrionClient.class) {
                if (sInstance == null) {
                    sInstance = new OrionClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context and the client id and secret of the speech service and the
     * user centre.
     */
    public static void init(Context context, String ovsClientId, String ovsSecret, String uClientId, String uSecret) {
        // A null context throws here, before any credential is saved. A second call to init
        // replaces the stored context.
        sContext = context.getApplicationContext();
        Constant.saveOvsClientId(ovsClientId);
        Constant.saveOvsSecret(ovsSecret);
        Constant.saveUClientId(uClientId);
        Constant.saveUSecret(uSecret);
    }

    public static Context getOrionContext() {
        return sContext;
    }

    /**
     * Without an access token the caller must log in first, and the closure gets MUST_LOGIN_ERROR.
     * Otherwise it gets the common speech-service request, signed.
     */
    public void getOvsRequest(OrionRequestCallBack callBack) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one fails
        // the call before any request is built.
        if (TextUtils.isEmpty(Constant.getAccessToken())) {
            // This runs synchronously on the caller's thread, so onFailed can fire before the
            // public method that started the call has returned.
            callBack.onFailed(ErrorCode.MUST_LOGIN_ERROR, ErrorCode.MUST_LOGIN_ERROR_DETAIL);
            return;
        }
        // Only reached when a token is present. The closure adds its own intent and starts the
        // send, so this method returns as soon as it has handed the request over.
        callBack.onResponse(CommonParamsUtil.getOvsCommonRequest());
    }

    /**
     * Uses the same token check as getOvsRequest but hands over the request from
     * CommonParamsUtil.getXiaoWeiRequest. Only the getXiaowei methods further down use this path.
     */
    public void getXiaoWeiRequest(OrionRequestCallBack callBack) {
        if (TextUtils.isEmpty(Constant.getAccessToken())) {
            callBack.onFailed(ErrorCode.MUST_LOGIN_ERROR, ErrorCode.MUST_LOGIN_ERROR_DETAIL);
            return;
        }
        callBack.onResponse(CommonParamsUtil.getXiaoWeiRequest());
    }

    /**
     * Exchanges the refresh token for a new token pair at the user centre; the new tokens are saved
     * before the callback hears of it.
     */
    public void refreshToken(RefreshTokenCallback callback) {
        // Unlike the getOvsRequest path, no access-token check runs here; the request carries the
        // refresh-token parameters instead.
        sendRefreshToken(new RefreshTokenRequestCallback(this, callback));
    }

    /**
     * Refreshes only when the saved expiry time has passed; otherwise reports success at once.
     */
    public void refreshTokenIfExpired(RefreshTokenCallback callback) {
        RefreshTokenIfExpiredRequestCallback closure = new RefreshTokenIfExpiredRequestCallback(this, callback);
        // Example: a saved expiry of 1000 and a current time of 900 give 1000 > 900, so nothing is
        // sent and success is reported at once. At a current time of 1000 or later, the refresh is
        // sent. Both values have to use the same time unit for this comparison to hold.
        if (Constant.getExpiresIn() > PublicMethod.getSystemTimelong()) {
            // Passes null in the same way sendRefreshToken does after a successful exchange. The
            // closure therefore sees the same call whether the token was still valid or has just
            // been refreshed.
            closure.onResponse(null);
            return;
        }
        sendRefreshToken(closure);
    }

    /**
     * Shared send path for both refresh methods. It builds the user-centre form request and adapts
     * the executor's RefreshTokenCallback to the OrionRequestCallBack closure.
     */
    private void sendRefreshToken(final OrionRequestCallBack closure) {
        RefreshTokenParamsBean bean = ParamsUtil.getRefreshParams();
        StringRequest request = new StringRequest(Urls.getRefreshToken());
        // add returns the request, which allows the chain; all five form fields come from the
        // bean.
        request.add("client_id", bean.getClient_id())
                .add("client_secret", bean.getClient_secret())
                .add("timestamp", bean.getTimestamp())
                .add("grant_type", bean.getGrant_type())
                .add("refresh_token", bean.getRefresh_token());
        // The first argument is 1 for both user-centre calls in this class, while the intent
        // callbacks pass 0.
        AsyncRequestExecutor.INSTANCE.execute(1, request, new RefreshTokenCallback() {
            @Override
            public void onResponse() {
                // The closure gets null instead of a request, because the refresh has already
                // finished and nothing more needs to be sent.
                closure.onResponse(null);
            }

            @Override
            public void onFailed(int responseCode, String errorMsg) {
                // The response code and message pass through unchanged, so the closure sees the
                // executor's own failure values.
                closure.onFailed(responseCode, errorMsg);
            }
        });
    }

    /**
     * Asks the user centre for the user id and open id of the access token.
     */
    public void getUserID(GetUserIDCallback callback) {
        // No token check runs here: a null or empty saved token is still sent, and the result
        // comes back through callback.
        StringRequest request = new StringRequest(Urls.getUserId());
        request.add("access_token", Constant.getAccessToken())
                .add("client_id", Constant.getUClientId());
        // The GetUserIDCallback goes to the executor directly, with no request-callback object in
        // between.
        AsyncRequestExecutor.INSTANCE.execute(1, request, callback);
    }

    /**
     * Every method from here on wraps its arguments and callback in one request-callback object
     * and passes it to a gate method. Nothing is sent until that object receives a prepared
     * request. Without a token, its onFailed runs before this method returns.
     */
    public void mobileRegister(MobileRegisterCallBack callback) {
        getOvsRequest(new MobileRegisterRequestCallback(this, callback));
    }

    public void authorize(AuthorizeCallBack callback) {
        // authorize and authorizeCode take the same callback type but build different closures, so
        // each sends its own intent.
        getOvsRequest(new AuthorizeRequestCallback(this, callback));
    }

    public void authorizeCode(AuthorizeCallBack authorizeCallBack) {
        getOvsRequest(new AuthorizeCodeRequestCallback(this, authorizeCallBack));
    }

    public void connectInvoke(String interfaceUrl, Object param, VoidCallBack callback) {
        // interfaceUrl and param are passed without checks. connectInvoke reports through a
        // VoidCallBack, while connectInvokeJson takes the same inputs with a JsonCallback.
        getOvsRequest(new ConnectInvokeRequestCallback(this, interfaceUrl, param, callback));
    }

    public void connectInvokeJson(String interfaceUrl, Object param, JsonCallback callback) {
        getOvsRequest(new ConnectInvokeJsonRequestCallback(this, interfaceUrl, param, callback));
    }

    public void accountSpeakerList(JsonCallback callback) {
        getOvsRequest(new AccountSpeakerListRequestCallback(this, callback));
    }

    public void accountSpeakerStatus(String speakerDeviceId, String actionKey, JsonCallback callback) {
        // speakerDeviceId and actionKey are both Strings, so the compiler cannot catch them being
        // swapped.
        getOvsRequest(new AccountSpeakerStatusRequestCallback(this, speakerDeviceId, actionKey, callback));
    }

    public void inverseControlAction(String intent, Slots.InverseControlAction.ActionValue actionValue, String action, String actionKey, String speakerDeviceId, JsonCallback callback) {
        getOvsRequest(new InverseControlActionRequestCallback(this, intent, actionValue, action, actionKey, speakerDeviceId, callback));
    }

    public void musicFeedback(String historyId, List selectIdData, JsonCallback callback) {
        getOvsRequest(new MusicFeedbackRequestCallback(this, historyId, selectIdData, callback));
    }

    public void updateSelectedSpeaker(SpeakerInfo speakerInfo, UploadSelectedSpeakerCallback callback) {
        // updateSelectedSpeaker and updateSpeakerInfo both take a SpeakerInfo. They differ in
        // closure and in callback type: UploadSelectedSpeakerCallback here, JustStateCallBack
        // below.
        getOvsRequest(new UpdateSelectedSpeakerRequestCallback(this, speakerInfo, callback));
    }

    public void updateSpeakerInfo(SpeakerInfo speakerInfo, JustStateCallBack callback) {
        getOvsRequest(new UpdateSpeakerInfoRequestCallback(this, speakerInfo, callback));
    }

    public void accountSpeakerDelete(String mSpeakerId, String mDeviceId, DeviceDeleteCallBack callback) {
        // mSpeakerId and mDeviceId are both Strings and are passed in that order, so a swap at the
        // call site goes unnoticed.
        getOvsRequest(new AccountSpeakerDeleteRequestCallback(this, mSpeakerId, mDeviceId, callback));
    }

    public void getSkillList(JsonCallback callback) {
        getOvsRequest(new SkillListRequestCallback(this, callback));
    }

    public void getSkillListWithStyle(JsonCallback callback) {
        // A separate closure from getSkillList, with the same JsonCallback result path.
        getOvsRequest(new SkillListWithStyleRequestCallback(this, callback));
    }

    public void mideaGetData(String speakerSn, JsonCallback callback) {
        // Builds a UserEquipListRequestCallback from speakerSn; the intent it sends is defined in
        // that class.
        getOvsRequest(new UserEquipListRequestCallback(this, speakerSn, callback));
    }

    public void feedbackhIstory(String historyId, String type, String text, VoidCallBack callback) {
        // historyId, type and text are all Strings passed by position, so their order has to match
        // the closure constructor.
        getOvsRequest(new FeedbackHistoryRequestCallback(this, historyId, type, text, callback));
    }

    public void feedback(Slots.Feedback feedback, VoidCallBack callback) {
        getOvsRequest(new FeedbackRequestCallback(this, feedback, callback));
    }

    public void accountSpeakerHistory(int offset, int num, long timeLine, String speakerId, String speakerDeviceId, JsonCallback jsonCallback) {
        // offset, num and timeLine are not range-checked here, so zero or negative paging values
        // reach the closure as given.
        getOvsRequest(new AccountSpeakerHistoryRequestCallback(this, offset, num, timeLine, speakerId, speakerDeviceId, jsonCallback));
    }

    public void skillListDetail(String skillId, int type, JsonCallback jsonCallback) {
        getOvsRequest(new SkillListDetailRequestCallback(this, skillId, type, jsonCallback));
    }

    public void getSkillEqDetail(int typeId, SkillDataCallBack skillDataCallBack) {
        // typeId alone selects the detail here; the order variant below also takes a productNo.
        getOvsRequest(new SkillEqDetailRequestCallback(this, typeId, skillDataCallBack));
    }

    public void getSkillEqOrderDetail(int typeId, String productNo, SkillDataCallBack skillDataCallBack) {
        getOvsRequest(new SkillEqOrderDetailRequestCallback(this, typeId, productNo, skillDataCallBack));
    }

    public void accountLogout(String mobileId, String deviceId, LogoutCallBack logoutCallBack) {
        // mobileId and deviceId are both Strings passed in that order, so the compiler cannot
        // catch a swap.
        getOvsRequest(new AccountLogoutRequestCallback(this, mobileId, deviceId, logoutCallBack));
    }

    public void getCellphoneNumber(JsonCallback jsonCallback) {
        getOvsRequest(new GetCellphoneNumberRequestCallback(this, jsonCallback));
    }

    public void setCellphoneNumber(String phoneNumber, VoidCallBack voidCallBack) {
        getOvsRequest(new SetCellphoneNumberRequestCallback(this, phoneNumber, voidCallBack));
    }

    public void getExpostPhone(JsonCallback jsonCallback) {
        // Builds GetExpressPhoneRequestCallback. The set variant below also takes a checkCode.
        getOvsRequest(new GetExpressPhoneRequestCallback(this, jsonCallback));
    }

    public void setExpostPhone(String phoneNumber, String checkCode, JsonCallback jsonCallback) {
        getOvsRequest(new SetExpressPhoneRequestCallback(this, phoneNumber, checkCode, jsonCallback));
    }

    public void sendVerifyCode(String phoneNumber, JsonCallback jsonCallback) {
        // Only the phone number is passed; the closure builds everything else.
        getOvsRequest(new SendVerifyCodeRequestCallback(this, phoneNumber, jsonCallback));
    }

    public void getExpostList(JsonCallback jsonCallback) {
        getOvsRequest(new ExpressListRequestCallback(this, jsonCallback));
    }

    public void trafficSetAddress(TrafficInfo trafficInfo, JsonCallback jsonCallback) {
        // The whole TrafficInfo object goes to the closure; trafficGetAddress takes no input.
        getOvsRequest(new TrafficSetAddressRequestCallback(this, trafficInfo, jsonCallback));
    }

    public void trafficGetAddress(JsonCallback jsonCallback) {
        getOvsRequest(new TrafficGetAddressRequestCallback(this, jsonCallback));
    }

    public void getMideaAllname(String deviceTypeId, JsonCallback jsonCallback) {
        // Builds RenameListRequestCallback, keyed by deviceTypeId.
        getOvsRequest(new RenameListRequestCallback(this, deviceTypeId, jsonCallback));
    }

    public void hiRecommand(JsonCallback jsonCallback) {
        // Builds HiRecommendRequestCallback.
        getOvsRequest(new HiRecommendRequestCallback(this, jsonCallback));
    }

    public void getCollection(String page, String type, JsonCallback jsonCallback) {
        // page and type are Strings rather than numbers and pass to the closure as given.
        getOvsRequest(new GetCollectionRequestCallback(this, page, type, jsonCallback));
    }

    public void delCollection(String type, String ids, JsonCallback jsonCallback) {
        // ids is a single String rather than a list.
        getOvsRequest(new DeleteCollectionRequestCallback(this, type, ids, jsonCallback));
    }

    public void alarmList(JsonCallback jsonCallback) {
        getOvsRequest(new AlarmListRequestCallback(this, jsonCallback));
    }

    public void alarmDetail(int alarmId, JsonCallback callback) {
        // alarmId is an int. modifyAlarm and setAlarm below both take a Slots.AlarmSet and differ
        // only in the closure they build.
        getOvsRequest(new AlarmDetailRequestCallback(this, alarmId, callback));
    }

    public void modifyAlarm(Slots.AlarmSet alarmSet, JsonCallback callback) {
        getOvsRequest(new ModifyAlarmRequestCallback(this, alarmSet, callback));
    }

    public void setAlarm(Slots.AlarmSet alarmSet, JsonCallback callback) {
        getOvsRequest(new SetAlarmRequestCallback(this, alarmSet, callback));
    }

    public void deleteAlarm(int alarmId, JsonCallback callback) {
        getOvsRequest(new DeleteAlarmRequestCallback(this, alarmId, callback));
    }

    public void simpleSceneDetail(int alarmId, JsonCallback callback) {
        // The int named alarmId is passed unchanged to SimpleSceneDetailRequestCallback; only that
        // class decides what it identifies.
        getOvsRequest(new SimpleSceneDetailRequestCallback(this, alarmId, callback));
    }

    public void setSimpleScene(List simpleScene, JsonCallback callback) {
        // Raw List, so element types are not checked at compile time.
        getOvsRequest(new SetSimpleSceneRequestCallback(this, simpleScene, callback));
    }

    public void checkSimpleStep(Slots.CheckSimpleStep checkSimpleStep, JsonCallback callback) {
        getOvsRequest(new CheckSimpleStepRequestCallback(this, checkSimpleStep, callback));
    }

    public void onStart(JsonCallback callback) {
        // Takes nothing but the callback, because OnStartRequestCallback builds its slot itself.
        getOvsRequest(new OnStartRequestCallback(this, callback));
    }

    public void commandDelete(int commandId, JsonCallback callback) {
        getOvsRequest(new CommandDeleteRequestCallback(this, commandId, callback));
    }

    public void commandCreate(String commandText, int isExample, CommandCUCBean commandCreateBean, JsonCallback callback) {
        // commandCreate, commandUpdate and commandResourceCheck share the text, isExample and
        // CommandCUCBean inputs; commandUpdate also takes commandId first.
        getOvsRequest(new CommandCreateRequestCallback(this, commandText, isExample, commandCreateBean, callback));
    }

    public void commandUpdate(int commandId, String commandText, int isExample, CommandCUCBean commandUpdateBean, JsonCallback callback) {
        getOvsRequest(new CommandUpdateRequestCallback(this, commandId, commandText, isExample, commandUpdateBean, callback));
    }

    public void commandList(JsonCallback callback) {
        getOvsRequest(new CommandListRequestCallback(this, callback));
    }

    public void commandWordCheck(String commandText, JsonCallback callback) {
        getOvsRequest(new CommandWordCheckRequestCallback(this, commandText, callback));
    }

    public void commandResourceCheck(String commandText, int isExample, CommandCUCBean commandCheckBean, JsonCallback callback) {
        getOvsRequest(new CommandResourceCheckRequestCallback(this, commandText, isExample, commandCheckBean, callback));
    }

    public void commandMarketList(JsonCallback callback) {
        getOvsRequest(new CommandMarketListRequestCallback(this, callback));
    }

    public void commandMarketDetail(int marketCommandId, JsonCallback callback) {
        // commandMarketDetail and commandMarketCollect both take only the marketCommandId int.
        getOvsRequest(new CommandMarketDetailRequestCallback(this, marketCommandId, callback));
    }

    public void commandMarketCollect(int marketCommandId, JsonCallback jsonCallback) {
        getOvsRequest(new CommandMarketCollectRequestCallback(this, marketCommandId, jsonCallback));
    }

    public void wakeWordList(JsonCallback jsonCallback) {
        getOvsRequest(new WakeWordListRequestCallback(this, jsonCallback));
    }

    public void wakeWordCheck(String wakeWord, JsonCallback jsonCallback) {
        getOvsRequest(new WakeWordCheckRequestCallback(this, wakeWord, jsonCallback));
    }

    public void wakeWordAdd(String wakeWord, String wakeWordSpelling, JsonCallback jsonCallback) {
        // wakeWord and wakeWordSpelling are two Strings passed in that order.
        getOvsRequest(new WakeWordAddRequestCallback(this, wakeWord, wakeWordSpelling, jsonCallback));
    }

    public void wakeWordSwitch(int id, JsonCallback jsonCallback) {
        getOvsRequest(new WakeWordSwitchRequestCallback(this, id, jsonCallback));
    }

    public void wakeWordDelete(int id, JsonCallback jsonCallback) {
        getOvsRequest(new WakeWordDeleteRequestCallback(this, id, jsonCallback));
    }

    public void wakeWordTxRollback(int txid, JsonCallback jsonCallback) {
        // wakeWordTxRollback and wakeWordTxRst both take only the txid int.
        getOvsRequest(new WakeWordTxRollbackRequestCallback(this, txid, jsonCallback));
    }

    public void wakeWordTxRst(int txid, JsonCallback jsonCallback) {
        getOvsRequest(new WakeWordTxRstRequestCallback(this, txid, jsonCallback));
    }

    public void getXiaoweiAccount(String accessToken, String refreshToken, int expiresIn, String qqOpenId, XiaoWeiBindOpt xiaoWeiBindOpt, XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        // The tokens, expiresIn and qqOpenId given here are separate values carried by the
        // closure. The saved access token is still what the request check in getXiaoWeiRequest
        // tests.
        getXiaoWeiRequest(new XiaoWeiAccountRequestCallback(this, accessToken, refreshToken, expiresIn, qqOpenId, xiaoWeiBindOpt, xiaoWeiJsonCallback));
    }

    public void getXiaoweiAccount2(XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        // Builds XiaoWeiUnbindRequestCallback, so the send logic for this call lives in that
        // class.
        getXiaoWeiRequest(new XiaoWeiUnbindRequestCallback(this, xiaoWeiJsonCallback));
    }

    public void getXiaoweiVipInfo(XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        getXiaoWeiRequest(new XiaoWeiVipInfoRequestCallback(this, xiaoWeiJsonCallback));
    }

    public void getXiaoweiAccountStatus(XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        getXiaoWeiRequest(new XiaoWeiAccountStatusRequestCallback(this, xiaoWeiJsonCallback));
    }

    public void getXiaoweiPayInfo(JsonCallback jsonCallback) {
        // Unlike the other XiaoWei calls, this one reports through a plain JsonCallback.
        getXiaoWeiRequest(new XiaoWeiPayInfoRequestCallback(this, jsonCallback));
    }

    public void getSayBad(JsonCallback jsonCallback) {
        // From here on, calls go through the getOvsRequest check again.
        getOvsRequest(new SayBadRequestCallback(this, jsonCallback));
    }

    public void getSayBedModify(Object payload, JsonCallback jsonCallback) {
        // payload is an Object passed as is, so the closure alone decides its shape.
        getOvsRequest(new SayBedModifyRequestCallback(this, payload, jsonCallback));
    }

    public void getSayBedSwitch(Object payload, JsonCallback jsonCallback) {
        getOvsRequest(new SayBedSwitchRequestCallback(this, payload, jsonCallback));
    }

    public void getHistoryToOrder(String historyId, JsonCallback jsonCallback) {
        getOvsRequest(new HistoryToOrderRequestCallback(this, historyId, jsonCallback));
    }

    public void getBannerList(JsonCallback jsonCallback) {
        getOvsRequest(new BannerListRequestCallback(this, jsonCallback));
    }

    public void getBannerList2(JsonCallback callback) {
        // Builds BannerListWithTabRequestCallback, a closure separate from getBannerList.
        getOvsRequest(new BannerListWithTabRequestCallback(this, callback));
    }

    public void freePayVoicePrintList(SkillDataCallBack callback) {
        // The freePay methods report through SkillDataCallBack, except freePayBizappVoicepayAdPic,
        // which uses a JsonCallback.
        getOvsRequest(new FreePayVoicePrintListRequestCallback(this, callback));
    }

    public void freePayVoicePrintAdd(String nickname, String sex, String ageBracket, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintAddRequestCallback(this, nickname, sex, ageBracket, callback));
    }

    public void freePayVoicePrintStopAdd(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintStopAddRequestCallback(this, voicePrintId, callback));
    }

    public void freePayVoicePrintDel(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintDeleteRequestCallback(this, voicePrintId, callback));
    }

    public void freePayVoicePrintAgreement(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintAgreementRequestCallback(this, voicePrintId, callback));
    }

    public void freePayVoicePrintAgreementStop(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintAgreementStopRequestCallback(this, voicePrintId, callback));
    }

    public void freePayVoicePrintRegauthinfo(int voicePrintId, int contextType, SkillDataCallBack callback) {
        // voicePrintId and contextType are both ints, so their order at the call site matters.
        getOvsRequest(new FreePayVoicePrintRegAuthInfoRequestCallback(this, voicePrintId, contextType, callback));
    }

    public void freePayWwechatContractInfo(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayWechatContractInfoRequestCallback(this, voicePrintId, callback));
    }

    public void freePayWwechatAfreementDel(int voicePrintId, SkillDataCallBack callback) {
        // Builds FreePayWechatAgreementDeleteRequestCallback.
        getOvsRequest(new FreePayWechatAgreementDeleteRequestCallback(this, voicePrintId, callback));
    }

    public void freePayVoicePrintAccountInfo(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintAccountInfoRequestCallback(this, voicePrintId, callback));
    }

    public void freePayVoicePrintUpdateNickname(int voicePrintId, String nickName, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintUpdateNicknameRequestCallback(this, voicePrintId, nickName, callback));
    }

    public void freePayVoicePrintSpeakerRel(int voicePrintId, SkillDataCallBack callback) {
        getOvsRequest(new FreePayVoicePrintSpeakerRelRequestCallback(this, voicePrintId, callback));
    }

    public void freePayBizappVoicepayAdPic(JsonCallback callback) {
        getOvsRequest(new FreePayVoicePayAdPicRequestCallback(this, callback));
    }

    public void askFreeStatus(JsonCallback callback) {
        getOvsRequest(new AskFreeStatusRequestCallback(this, callback));
    }

    public void askFreeSwitch(String status, JsonCallback callback) {
        // status is a String and passes to the closure as given.
        getOvsRequest(new AskFreeSwitchRequestCallback(this, status, callback));
    }

    public void coldBootStartMusic(int step, List chooseIds, JsonCallback callback) {
        // chooseIds is a raw List here. The V2 method below takes the ids as one String, together
        // with the page values.
        getOvsRequest(new ColdBootStartMusicRequestCallback(this, step, chooseIds, callback));
    }

    public void coldBootStartMusicV2(String page, String choosePage, String chooseIds, JsonCallback jsonCallback) {
        getOvsRequest(new ColdBootStartMusicV2RequestCallback(this, page, choosePage, chooseIds, jsonCallback));
    }

    public void pushHighVoice(String speakerSn, VoidCallBack voidCallBack) {
        // speakerSn is not checked, so a null reaches the closure.
        getOvsRequest(new PushHighVoiceRequestCallback(this, speakerSn, voidCallBack));
    }

    public void hammerMusicSearchList(String type, String input, JsonCallback jsonCallback) {
        // The music and fm search, collection and delete methods share their parameter shapes and
        // differ only in the closure they build.
        getOvsRequest(new HammerMusicSearchListRequestCallback(this, type, input, jsonCallback));
    }

    public void hammerMusicCollectionList(JsonCallback jsonCallback) {
        getOvsRequest(new HammerMusicCollectionListRequestCallback(this, jsonCallback));
    }

    public void hammerMusicAddCollection(HammerMusicBean hammerMusicBean, JsonCallback jsonCallback) {
        getOvsRequest(new HammerMusicAddCollectionRequestCallback(this, hammerMusicBean, jsonCallback));
    }

    public void hammerMusicDeleteCollection(String trackId, JsonCallback jsonCallback) {
        getOvsRequest(new HammerMusicDeleteCollectionRequestCallback(this, trackId, jsonCallback));
    }

    public void hammerFmSearchList(String type, String input, JsonCallback jsonCallback) {
        getOvsRequest(new HammerFmSearchListRequestCallback(this, type, input, jsonCallback));
    }

    public void hammerFmCollectionList(JsonCallback jsonCallback) {
        getOvsRequest(new HammerFmCollectionListRequestCallback(this, jsonCallback));
    }

    public void hammerFmAddCollection(HammerMusicBean hammerMusicBean, JsonCallback jsonCallback) {
        getOvsRequest(new HammerFmAddCollectionRequestCallback(this, hammerMusicBean, jsonCallback));
    }

    public void hammerFmDeleteCollection(String trackId, JsonCallback jsonCallback) {
        getOvsRequest(new HammerFmDeleteCollectionRequestCallback(this, trackId, jsonCallback));
    }

    public void hammerRemindEdit(Slots.HammerAlarmSet alarmSet, JsonCallback callback) {
        // Takes a Slots.HammerAlarmSet, not the Slots.AlarmSet used by setAlarm and modifyAlarm.
        getOvsRequest(new HammerRemindEditRequestCallback(this, alarmSet, callback));
    }

    public void hammerRemindView(int alarmId, JsonCallback callback) {
        getOvsRequest(new HammerRemindViewRequestCallback(this, alarmId, callback));
    }

    public void hammerRemindDelete(int alarmId, JsonCallback callback) {
        getOvsRequest(new HammerRemindDeleteRequestCallback(this, alarmId, callback));
    }

    public void hammerRemindList(JsonCallback callback) {
        getOvsRequest(new HammerRemindListRequestCallback(this, callback));
    }

    public void hammerOldshipEdit(String ship, JsonCallback callback) {
        getOvsRequest(new HammerOldshipEditRequestCallback(this, ship, callback));
    }

    public void hammerOldshipSearch(JsonCallback callback) {
        getOvsRequest(new HammerOldshipSearchRequestCallback(this, callback));
    }

    public void hammerOldshipStatistic(String degree, String type, JsonCallback callback) {
        getOvsRequest(new HammerOldshipStatisticRequestCallback(this, degree, type, callback));
    }

    public void hammerCollectionList(JsonCallback callback) {
        getOvsRequest(new HammerCollectionListRequestCallback(this, callback));
    }

    public void getContentBanner(ContentCallBack callback) {
        // The getContent methods all report through ContentCallBack.
        getOvsRequest(new ContentBannerRequestCallback(this, callback));
    }

    public void getContentHome(ContentCallBack callback) {
        getOvsRequest(new ContentHomeRequestCallback(this, callback));
    }

    public void getContentList(int moduleId, ContentCallBack callback) {
        getOvsRequest(new ContentListRequestCallback(this, moduleId, callback));
    }

    public void getContentDetail(int contentId, ContentCallBack callback) {
        getOvsRequest(new ContentDetailRequestCallback(this, contentId, callback));
    }

    public void getContentDetailCatalog(int contentId, int currentPage, int pageSize, ContentCallBack callback) {
        // currentPage and pageSize pass without checks, so zero or negative values go to the
        // closure as given.
        getOvsRequest(new ContentDetailCatalogRequestCallback(this, contentId, currentPage, pageSize, callback));
    }

    public void smartHomeGet(String interfaceUrl, Object param, ContentCallBack callback) {
        // smartHomeGet and smartHomePost take the same inputs and differ only in closure class.
        getOvsRequest(new SmartHomeGetRequestCallback(this, interfaceUrl, param, callback));
    }

    public void smartHomePost(String interfaceUrl, Object param, ContentCallBack callback) {
        getOvsRequest(new SmartHomePostRequestCallback(this, interfaceUrl, param, callback));
    }

    public void doNotDisturbGetConfig(JsonCallback callback) {
        getOvsRequest(new DoNotDisturbConfigRequestCallback(this, callback));
    }

    public void getMediaPlayerInfo(JsonCallback callback) {
        getOvsRequest(new MediaPlayerInfoRequestCallback(this, callback));
    }

    public void checkRomUpgrade(SpeakerUpgradeCallback callback) {
        // The upgrade checks and getSpeakerVersionInfo report through SpeakerUpgradeCallback;
        // upgradeSpeaker uses a JsonCallback.
        getOvsRequest(new CheckRomUpgradeRequestCallback(this, callback));
    }

    public void checkAppUpgrade(SpeakerUpgradeCallback callback) {
        getOvsRequest(new CheckAppUpgradeRequestCallback(this, callback));
    }

    public void getSpeakerVersionInfo(String type, SpeakerUpgradeCallback callback) {
        getOvsRequest(new SpeakerVersionInfoRequestCallback(this, type, callback));
    }

    public void upgradeSpeaker(String version, JsonCallback callback) {
        getOvsRequest(new UpgradeSpeakerRequestCallback(this, version, callback));
    }

    public void invokeIntent(Action action, Object object, JsonCallback callback) {
        // invokeIntent and invokeIntentObject take identical arguments but build different
        // closures: InvokeIntentRequestCallback here and InvokeIntentListRequestCallback for
        // invokeIntentObject.
        getOvsRequest(new InvokeIntentRequestCallback(this, action, object, callback));
    }

    public void invokeIntentString(Action action, String stringJson, JsonCallback callback) {
        // Takes the payload as the String stringJson instead of an Object.
        getOvsRequest(new InvokeIntentStringRequestCallback(this, action, stringJson, callback));
    }

    public void invokeIntentObject(Action action, Object object, JsonCallback callback) {
        getOvsRequest(new InvokeIntentListRequestCallback(this, action, object, callback));
    }
}
