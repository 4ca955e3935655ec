/*
 * Logs a user in to the server and then brings the local family and device data up to date. A pool
 * task either logs in directly, when the user is already logged in with a connected socket and a
 * cached user id, or first requests a server key and logs in from onServerKeyResult. After a
 * successful login it queries the user's families, picks the current family, and removes local
 * families that the server no longer returns or that belong to another account. It then queries
 * that family's gateway binds and finally loads server data through LoadServer. The listener must
 * be set before loginServer, because every path calls it without a null check.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.LoadServerCache;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.OnRequestServerKeyListener;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.family.CheckFamilyChange;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.model.family.QueryUserGatewayBind;
import com.zenlavex.homemate.model.gateway.QueryHubOnlineStatus;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录服务器.<br>
 * 用户登录服务器分两步：第1步调用登录接口，成功后则第2步通过查询所有家庭和查询用户绑定关系获取最新的系统配置数据。
 * 注意：若登录前已登录且socket已连接，则直接登录，不需要先请求server key。
 */
public class LoginServer implements OnLoadServerListener, OnRequestServerKeyListener,QueryUserGatewayBind.OnQueryUserGatewayBindListener {
    public Context context;
    public LoginParam loginParam;
    public LoadServer loadServer;
    public OnLoginServerListener onLoginServerListener;
    public QueryHubOnlineStatus mQueryHubOnlineStatus;
    public QueryFamilys mQueryFamilies;
    public ClientLogin clientLogin;
    public RequestKeyX requestKeyX;
    /**
     * Snapshot of every local family, for all users, taken in loginServer and compared with the
     * server's list in getFamilyFromOtherAccount.
     */
    public List<Family> mLocalAllFamilies;
    /**
     * Snapshot of all local gateway binds taken in loginServer; handleUserGatewayBind reads it and
     * then clears it.
     */
    public List<UserGatewayBind> mLocalUserGatewayBinds;
    public QueryUserGatewayBind mQueryUserGatewayBind;
    /**
     * Written inside synchronized(this) blocks but read without a lock in isLoginServerFinish, so
     * volatile makes each write visible there: DOING during a login, DONE when it ends, IDLE after
     * cancelLoginServer.
     */
    public volatile HomeMateActionState loginServerState;
    /**
     * Set only on the direct-login path, and it allows one retry through a server key after a
     * login failure that is not a network failure.
     */
    public volatile boolean isRequestKeyAfterLoginFail;
    /**
     * -1 means no login result yet; loginServer resets it, and it becomes 0 on success or the
     * failure code.
     */
    public int clientLoginResult = -1;
    public long loginStartTime;
    /**
     * The user's locally stored families, read just before the family query so processFamily can
     * compare old and new lists.
     */
    public List<Family> mLastFamilies;
    public List<Family> mNewFamilies;

    public LoginServer(Context context) {
        this.context = context;
        requestKeyX = RequestKeyX.getInstance(context);
    }

    public void setOnLoginServerListener(OnLoginServerListener onLoginServerListener) {
        this.onLoginServerListener = onLoginServerListener;
    }

    /**
     * Creates the family query once and reuses it for later logins. Its callback passes only
     * QueryFamilyEvent results on. A success goes to processFamily; a failure ends the login with
     * DONE and onLoginServerFail.
     */
    private void queryFamilies(final String userId) {
        if (mQueryFamilies == null) {
            mQueryFamilies = new QueryFamilys() {
                @Override
                public void onQueryFamilysResult(BaseEvent event) {
                    stopProcessResult();
                    if (event instanceof QueryFamilyEvent) {
                        if (event.isSuccess()) {
                            processFamily((QueryFamilyEvent) event);
                        } else {
                            synchronized (LoginServer.this) {
                                loginServerState = HomeMateActionState.DONE;
                            }
                            onLoginServerListener.onLoginServerFail(event.getResult());
                        }
                    }

                }
            };
        }
        // Must be read before the query is sent, since delFamilies and noticeFamilyChange compare
        // it with the server's answer.
        mLastFamilies = FamilyDao.getInstance().getFamilies(userId);
        mQueryFamilies.queryFamilys(userId, 0);
    }

    /**
     * The result arrives in onQueryUserGatewayBind, which continues the login by loading data.
     */
    private void queryFamilyDeviceBind(String userId, String familyId) {
        if (mQueryUserGatewayBind == null) {
            mQueryUserGatewayBind = new QueryUserGatewayBind();
            mQueryUserGatewayBind.setOnQueryUserGatewayBindListener(this);
        }
        mQueryUserGatewayBind.query(userId, familyId);
    }

    /**
     * lastFamilyId is read before saveFamilyId overwrites it, so noticeFamilyChange compares the
     * previous choice with the new one.
     */
    private void processFamily(QueryFamilyEvent queryFamilyEvent) {
        String userIdByGetResult = null;
        if (queryFamilyEvent.isSuccess()) {
            userIdByGetResult = queryFamilyEvent.getUserId();
            mNewFamilies = queryFamilyEvent.getFamilyList();
        } else {
            // 获取本地保存的UserId
            userIdByGetResult = UserCache.getCurrentUserId(context);
        }

        // 1. 获取用户上次选择的家庭
        String lastFamilyId = FamilyManager.getFamilyId(userIdByGetResult);

        // 2. 选择本次登录要选择的家庭
        String curFamilyId = getCurrentFamilyId(userIdByGetResult, queryFamilyEvent);

        List<Family> lastFamilies = mLastFamilies;
        // 本次查询到的所有家庭
        List<Family> families = queryFamilyEvent.getFamilyList();

        // With a family chosen, a successful query also starts the hub status query and prunes
        // local families. The id is then stored as both the user's last family and the current
        // family. Loading continues only after the bind query returns.
        if (!TextUtils.isEmpty(curFamilyId)) {
            if (queryFamilyEvent.isSuccess()) {
                queryHubOnlineStatus(curFamilyId);
                delFamilies(userIdByGetResult, families);
            }
            FamilyManager.saveFamilyId(userIdByGetResult, curFamilyId);
            FamilyManager.saveCurrentFamilyId(curFamilyId);

            // 判断是否需要删除并重新读取数据
            if (loginParam != null && loginParam.reloadAllUserData) {
                // 删除当前家庭的所有数据
                FamilyManager.delFamilyAllData(context, curFamilyId);
                FamilyDao.getInstance().updateListData(userIdByGetResult, queryFamilyEvent.getFamilyList());
            }
            // 查询family deviceBind
            queryFamilyDeviceBind(userIdByGetResult, curFamilyId);
        } else {
            // 没有可用的家庭，直接回调结果
            MyLogger.kLog().e("Could not get current familyId,callback now.");
            // Reached when a successful query returns no families. The login still ends as DONE
            // and is reported through onLoadServerResult, not as a failure.
            CheckFamilyChange.noticeFamilyChanged(userIdByGetResult);
            synchronized (this) {
                loginServerState = HomeMateActionState.DONE;
            }
            onLoginServerListener.onLoadServerResult(queryFamilyEvent.getResult());
        }

        // Only a successful query has a fresh list worth comparing, so a failure never posts a
        // refresh here.
        if (queryFamilyEvent.isSuccess()) {
            noticeFamilyChange(lastFamilyId, curFamilyId, lastFamilies, families);
        }
    }

    /**
     * The preferred family is taken from the first non-empty source, in this order:
     * loginParam.familyId, the id saved for userId, then the id saved for loginParam.userName. On
     * success, that id is kept if the server list contains it, otherwise the first family is used.
     * For example, with last "f2", a list [f1,f2] gives f2 and [f1,f3] gives f1. An empty list
     * gives null. On failure, the first local family is used, or the preferred id if there is none
     * locally.
     */
    private String getCurrentFamilyId(String userId, QueryFamilyEvent queryFamilyEvent) {
        String curFamilyId = null;

        String lastFamilyId = loginParam != null ? loginParam.familyId : null;
        if (TextUtils.isEmpty(lastFamilyId)) {
            // 优先从上次选择家庭记录中获取家庭id
            lastFamilyId = FamilyManager.getFamilyId(userId);
        }

        // 通过userId取不到时，尝试用用户名获取
        if (TextUtils.isEmpty(lastFamilyId)) {
            MyLogger.kLog().w("Could not get familyId by " + userId
                    + ",try use " + loginParam.userName);
            lastFamilyId = FamilyManager.getFamilyId(loginParam.userName);
        }

        MyLogger.kLog().d("userId:" + userId + ",lastFamilyId:" + lastFamilyId);
        if (queryFamilyEvent.isSuccess()) {
            // 查询成功，优先考虑刚从网络查来的。
            List<Family> families = queryFamilyEvent.getFamilyList();
            if (CollectionUtils.isNotEmpty(families)) {
                // 查询成功，但是列表是空的，说明所有家庭都退了，此时curFamilyId为null
                if (!TextUtils.isEmpty(lastFamilyId)) {
                    for (Family family : families) {
                        if (lastFamilyId.equals(family.getFamilyId())) {
                            curFamilyId = lastFamilyId;// 在查询的所有家庭里可以找到上次记录的家庭，那就用上次的家庭
                            break;
                        }
                    }
                }
                // 查询成功选第一个
                if (TextUtils.isEmpty(curFamilyId)) {
                    curFamilyId = families.get(0).getFamilyId();
                }
            }
        } else {
            // 查询失败，从本地读一个
            List<Family> families = FamilyDao.getInstance().getFamilies(userId);
            if (CollectionUtils.isNotEmpty(families)) {
                curFamilyId = families.get(0).getFamilyId();
            } else {
                // 本地没有家庭记录，curFamilyId应为lastFamilyId
                curFamilyId = lastFamilyId;
            }
        }
        return curFamilyId;
    }

    /**
     * Deletes all data for two kinds of local family. The first kind is held for this user but
     * missing from the server list. The second has a server family's id but a different stored
     * userid. Each id is deleted once, even when both checks catch it, and the user's family list
     * is then rewritten from the server list.
     */
    private void delFamilies(String userId, List<Family> families) {
        List<Family> deleteFamilies = getDeleteFamily(mLastFamilies, families);
        List<Family> others = getFamilyFromOtherAccount(mLocalAllFamilies, families);
        deleteFamilies.addAll(others);
        if (CollectionUtils.isNotEmpty(deleteFamilies)) {
            List<String> familyIdList = new ArrayList<>();
            for (Family family : deleteFamilies) {
                String familyId = family.getFamilyId();
                if (!familyIdList.contains(familyId)) {
                    familyIdList.add(familyId);
                    FamilyManager.delFamilyAllData(context, familyId);
                }
            }
        }
        FamilyDao.getInstance().updateListData(userId, families);
    }

    private void noticeFamilyChange(String lastFamilyId, String curFamilyId, List<Family> lastFamilies, List<Family> families) {
        // A refresh is posted unless both lists are non-empty, the current id is unchanged, and
        // that family's creator, userType and isAdmin match in both lists. For example, the same
        // family with isAdmin changing from 0 to 1 still posts HomeViewRefreshEvent(2).
        boolean notice = true;
        if (CollectionUtils.isNotEmpty(lastFamilies)) {
            if (CollectionUtils.isNotEmpty(families)) {
                if (StringUtil.isEqual(lastFamilyId, curFamilyId)) {
                    Family lastFamily = null;
                    for (Family item : lastFamilies) {
                        if (StringUtil.isEqual(lastFamilyId, item.getFamilyId())) {
                            lastFamily = item;
                            break;
                        }
                    }
                    Family family = null;
                    for (Family item : families) {
                        if (StringUtil.isEqual(curFamilyId, item.getFamilyId())) {
                            family = item;
                            break;
                        }
                    }
                    if (lastFamily != null && family != null) {
                        boolean isEqual = StringUtil.isEqual(lastFamily.getCreator(), family.getCreator()) &&
                                lastFamily.getUserType() == family.getUserType() && lastFamily.getIsAdmin() == family.getIsAdmin();
                        if (isEqual) {
                            // 家庭信息没变化了就不通知了
                            notice = false;
                        }
                    }
                }
            }
        }
        MyLogger.kLog().d("noticeFamilyChanged:" + notice);
        if (notice) {
            // 允许通知时通知
            EventBus.getDefault().post(new HomeViewRefreshEvent(2));
        }
    }

    /**
     * Despite its name, isExist stays true only when no server family has the same id, and true
     * marks the family for deletion. An empty server list therefore deletes every local family.
     */
    private List<Family> getDeleteFamily(List<Family> localFamilies, List<Family> families) {
        List<Family> deleteFamilies = new ArrayList<>();
        for (Family localFamily : localFamilies) {
            String localFamilyId = localFamily.getFamilyId();
            boolean isExist = true;
            for (Family family : families) {
                String familyId = family.getFamilyId();
                if (localFamilyId.equals(familyId)) {
                    isExist = false;
                    break;
                }
            }
            if (isExist) {
                MyLogger.kLog().w("Delete " + localFamily);
                deleteFamilies.add(localFamily);
            }
        }
        return deleteFamilies;
    }

    /**
     * Gets families which are not belong to current family account.
     *
     * @param localFamilies 本地数据库所有家庭记录
     * @param families      当前账号下的家庭
     * @return 本地需要删除的其他家庭
     */
    private List<Family> getFamilyFromOtherAccount(List<Family> localFamilies, List<Family> families) {
        // Looks for local rows that share an id with a server family but hold a different userid.
        // Every such row is collected, so one id can appear several times; delFamilies removes the
        // duplicates.
        List<Family> others = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(families)) {
            for (Family family : families) {
                String familyId = family.getFamilyId();
                for (Family localFamily : localFamilies) {
                    if (StringUtil.isEqual(familyId, localFamily.getFamilyId())) {
                        if (!StringUtil.isEqual(family.getUserid(), localFamily.getUserid())) {
                            MyLogger.kLog().w("Need to delete family:" + localFamily);
                            others.add(localFamily);
                        }
                    }
                }
            }
        }
        return others;
    }

    /**
     * 登录服务器
     *
     * @param loginParam 登录参数
     */
    public void loginServer(final LoginParam loginParam) {

        // DOING is set before any work, so isLoginServerFinish reports false from the moment a
        // login starts.
        synchronized (this) {
            loginServerState = HomeMateActionState.DOING;
        }
        this.loginParam = loginParam;
        MyLogger.kLog().d("Start to login server." + loginParam);

        loginStartTime = System.currentTimeMillis();

        // 初始化变量
        clientLoginResult = -1;

        // Clears the lists left from the previous login before new snapshots are taken on the
        // caller's thread, ahead of the pool task.
        if (mLastFamilies != null) {
            mLastFamilies.clear();
        }
        if (mLocalAllFamilies != null) {
            mLocalAllFamilies.clear();
        }
        mLocalAllFamilies = FamilyDao.getInstance().getAllFamilies();
        mLocalUserGatewayBinds = UserGatewayBindDao.getInstance().getAllUserGatewayBinds();
        // 登录操作放到线程池里处理
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                // The direct path arms isRequestKeyAfterLoginFail so a rejected login gets one
                // more try with a fresh server key.
                if (isLoginFirst()) {
                    MyLogger.kLog().i("User is login success and socket is connected,do search family action.");
                    isRequestKeyAfterLoginFail = true;
                    clientLogin(LoginServer.this.loginParam);
                } else {
                    MyLogger.kLog().w("User is not login or socket is disconnect,do request server key action.");
                    requestServerKey();
                }
            }
        });
    }

    /**
     * 用户是否已登录成功且socket已连接
     *
     * @return true表示已登录成功且socket已连接
     */
    private boolean isLoginFirst() {
        // All three must hold: UserManager says logged in, the socket is connected, and a current
        // user id is cached.
        return UserManager.getInstance(context).isLoginSuccess() && MinaSocket.isServerConnected()
                && !TextUtils.isEmpty(UserCache.getCurrentUserId(context));
    }

    private void showLoginServerCostTimtLog() {
        MyLogger.kLog().i("Login server cost " + (System.currentTimeMillis() - loginStartTime) + "ms");
    }

    public int getClientLoginResult() {
        return clientLoginResult;
    }

    /**
     * Removing the listener first means this instance handles one key result per request. A
     * non-zero result ends the login as DONE and is kept as clientLoginResult.
     */
    @Override
    public final void onServerKeyResult(String userId, int result) {
        MyLogger.kLog().d("key:" + userId + ",result:" + result);
        requestKeyX.removeRequestServerKeyListener(this);
        if (result == 0) {
            clientLogin(loginParam);
        } else {
            // 获取Serverkey失败，通知失败
            synchronized (this) {
                loginServerState = HomeMateActionState.DONE;
            }
            showLoginServerCostTimtLog();
            clientLoginResult = result;
            onLoginServerListener.onLoginServerFail(result);
        }
    }

    /**
     * Each attempt builds a new ClientLogin. Its callback cancels the client login and stops
     * result handling on the family and hub queries before processLoginServer runs.
     */
    private void clientLogin(final LoginParam param) {
        clientLogin = new ClientLogin(context) {
            @Override
            public void onLoginServerResult(String userName, int result) {
                cancelClientLogin();
                processLoginServer(userName, result);
            }
        };
        clientLogin.login(param);

    }

    private void processLoginServer(String userId, int result) {
        MyLogger.kLog().d("userId:" + userId + ",result:" + result);

        // Any result reported while the network is off becomes NET_DISCONNECT, including 0, so a
        // success with no network is handled as a failure.
        if (result != ErrorCode.NET_DISCONNECT && !NetUtil.isNetworkEnable(context)) {
            // 网络不可用时，结果统一视为319
            result = ErrorCode.NET_DISCONNECT;
        }

        // On success the listener hears about the login before the family query starts, and the
        // login stays DOING until the data load finishes.
        if (result == 0) {

            clientLoginResult = result;

            onLoginServerListener.onLoginServerSuccess(userId);
            // 开始查询家庭
            queryFamilies(userId);
        } else if (isRequestKeyAfterLoginFail && result != ErrorCode.NET_DISCONNECT) {
            // 第一次登录失败
            isRequestKeyAfterLoginFail = false;
            // This retry happens at most once, because requestServerKey clears the flag. A
            // NET_DISCONNECT result never retries.
            MyLogger.kLog().d("Fail to request server key and ready to reconnect socket and request server key again.");
            // 重新获取serverKey
            requestServerKey();
        } else {
            // A final failure ends the login as DONE and also cancels any LoadServer query still
            // running.
            isRequestKeyAfterLoginFail = false;
            // 真正失败
            synchronized (this) {
                loginServerState = HomeMateActionState.DONE;
            }
            clientLoginResult = result;
            showLoginServerCostTimtLog();
            onLoginServerListener.onLoginServerFail(result);
            if (loadServer != null) {
                loadServer.cancelQueryData();
            }
        }
    }

    /**
     * Clearing the flag stops a failure after the fresh key from retrying again. The listener is
     * registered before the request so the result reaches onServerKeyResult. loginParam must be
     * set.
     */
    private void requestServerKey() {
        isRequestKeyAfterLoginFail = false;
        requestKeyX.addRequestServerKeyListener(this);
        requestKeyX.requestServerKey(loginParam.userName, true, true);
    }

    private void cancelRequestKey() {
        requestKeyX.removeRequestServerKeyListener(this);
    }

    /**
     * Detaches from the key request, the client login and the data load, stops the three
     * sub-queries, and sets IDLE so isLoginServerFinish returns true.
     */
    public void cancelLoginServer() {
        MyLogger.kLog().w("");
        cancelRequestKey();
        cancelClientLogin();
        cancelLoad();
        BaseRequest.stopRequests(mQueryFamilies, mQueryHubOnlineStatus, mQueryUserGatewayBind);
        synchronized (this) {
            loginServerState = HomeMateActionState.IDLE;
        }
    }

    /**
     * Also called from the login result callback, which stops late family and hub results from an
     * earlier attempt.
     */
    private void cancelClientLogin() {
        if (mQueryFamilies != null) {
            mQueryFamilies.stopProcessResult();
        }
        if (clientLogin != null) {
            clientLogin.cancelLogin();
        }
        if (mQueryHubOnlineStatus != null) {
            mQueryHubOnlineStatus.stopProcessResult();
        }
    }

    /**
     * End of the successful path: it reports the load result, detaches from the shared LoadServer
     * and marks the login DONE.
     */
    @Override
    public final void onLoadServerFinish(String familyId, List<String> loadTypeList, int result) {
        showLoginServerCostTimtLog();
        onLoginServerListener.onLoadServerResult(result);
        loadServer.removeListener(this);
        synchronized (this) {
            loginServerState = HomeMateActionState.DONE;
        }
    }

    private void cancelLoad() {
        if (loadServer != null) {
            loadServer.removeListener(this);
            loadServer.cancelQueryData();
        }
        BaseRequest.stopRequests(mQueryFamilies, mQueryHubOnlineStatus, mQueryUserGatewayBind);
    }

    /**
     * The query instance is created once and reused; its result is not handled in this class.
     */
    private void queryHubOnlineStatus(String familyId) {
        if (mQueryHubOnlineStatus == null) {
            mQueryHubOnlineStatus = new QueryHubOnlineStatus();
        }
        mQueryHubOnlineStatus.queryHubOnlineStatus(familyId);
    }

    /**
     * 是否登录服务器完成
     *
     * @return true表示当前不在登录中
     */
    public boolean isLoginServerFinish() {
        // Returns true for IDLE or DONE, and also while the state is still null because no login
        // has started.
        MyLogger.kLog().d("loginServerState:" + loginServerState);
        return loginServerState != HomeMateActionState.DOING;
    }

    /**
     * Any query already running on the shared LoadServer is cancelled before this instance
     * registers and starts a load for the given family.
     */
    private void loadServerData(String userName, String familyId) {
        MyLogger.kLog().d("Start to load server data.");
        if (loadServer == null) {
            loadServer = LoadServer.getInstance(context);
        }
        loadServer.cancelQueryData();
        loadServer.addOnLoadServerListener(this);
        // 调用加载所有数据
        LoadParam loadServerParam = LoadParam.getLoadServerParam(context, userName, familyId);
        loadServer.loadServer(loadServerParam);
    }

    /**
     * On success, the bind comparison and the load run on a pool thread. On failure, the pruning
     * is skipped and the current family saved by processFamily is loaded.
     */
    @Override
    public void onQueryUserGatewayBind(int result, final String familyId, final List<UserGatewayBind> newUserGatewayBinds) {
        if (result == 0) {
            // 查询成功 比较本地绑定关系表，若有相应绑定记录更改，则删除不属于该家庭的网关下绑定设备
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    handleUserGatewayBind(familyId, newUserGatewayBinds);

                    loadServerData(UserCache.getCurrentUserId(context), familyId);
                }
            });
        } else {
            // 查询失败 读取本地该家庭数据
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            MyLogger.kLog().w("查询家庭绑定关系失败，尝试读取家庭数据.curFamilyId:" + currentFamilyId);
            loadServerData(UserCache.getCurrentUserId(context), currentFamilyId);
        }
    }

    /**
     * Looks for gateways that have moved between families. Each new bind whose uid matches a local
     * bind stored under another family marks both families for a full reload, and its old bind is
     * cleared once per uid. For example, gateway G stored under F1 but returned under F2 gives
     * clearFamilyIds [F2, F1] and clearGateway(F1, G).
     */
    private void handleUserGatewayBind(String familyId, List<UserGatewayBind> newUserGatewayBinds) {
        List<String> clearFamilyIds = new ArrayList<>(2);
        List<String> deleteDeviceUids = new ArrayList<>(2);
        List<UserGatewayBind> deleteBinds = new ArrayList<>(2);
        for (UserGatewayBind userGatewayBind : newUserGatewayBinds) {
            String userGatewayBindUid = userGatewayBind.getUid();
            for (UserGatewayBind oldUserGatewayBind : mLocalUserGatewayBinds) {
                String oldFamilyId = oldUserGatewayBind.getFamilyId();
                String oldGatewayBindUid = oldUserGatewayBind.getUid();
                if (StringUtil.isEqual(userGatewayBindUid, oldGatewayBindUid) && !StringUtil.isEqual(familyId, oldFamilyId)) {
                    // 家庭发生变化，清除设备相关的数据
                    if (!clearFamilyIds.contains(familyId)) {
                        clearFamilyIds.add(familyId);
                    }
                    if (!clearFamilyIds.contains(oldFamilyId)) {
                        // 原来的家庭也要重新读取数据
                        clearFamilyIds.add(oldFamilyId);
                    }

                    if (!deleteDeviceUids.contains(oldGatewayBindUid)) {
                        deleteBinds.add(oldUserGatewayBind);
                        deleteDeviceUids.add(oldGatewayBindUid);
                    }
                }
            }
        }

        for (String fid : clearFamilyIds) {
            // 设置需要更新本地缓存
            LoadServerCache.saveReloadServerAllDataRecord(fid);
        }
        for (UserGatewayBind deleteBind : deleteBinds) {
            // 删除本地删除的网关下所有设备
            GatewayTool.clearGateway(context, deleteBind.getFamilyId(), deleteBind.getUid());
        }
        MyLogger.kLog().d("服务器返回当前家庭的绑定关系:" + newUserGatewayBinds);
        MyLogger.kLog().w("需要重新读取所有数据的家庭：:" + clearFamilyIds);
        MyLogger.kLog().w("需要删除的设备：" + deleteDeviceUids);
        MyLogger.kLog().w("需要删除的绑定关系：" + deleteBinds);
        MyLogger.kLog().d("本地数据库所有绑定记录:" + mLocalUserGatewayBinds);
        // Clears the caller's list and the snapshot, so mLocalUserGatewayBinds stays empty until
        // the next loginServer.
        newUserGatewayBinds.clear();
        clearFamilyIds.clear();
        deleteDeviceUids.clear();
        if (mLocalUserGatewayBinds != null) {
            mLocalUserGatewayBinds.clear();
        }
    }
}
