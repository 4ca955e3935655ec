/*
 * Polls hub upgrade state every 10 seconds until no hub reports upgrading, the network is lost, an
 * error arrives after the session ends, or a 300-second timeout fires. One main-looper Handler
 * carries two messages. WHAT_CHECK_UPGRADE triggers the next check, and WHAT_TIMEOUT, queued at
 * start, bounds the session and serves as the still-checking flag. Each reply to the wrapped
 * CheckHubUpgrade either ends the session through checkCallback and stopCheckUpgrade, or schedules
 * another check. The listener gets either the final state list or one error code.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.gateway.HubConstant;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

/**
 * 定时轮询检查当前家庭网关的升级状态
 */
public class MulCheckHubUpgrade implements IMulCheckHubUpgrade {

    public static final int WHAT_CHECK_UPGRADE = 1;
    public static final int WHAT_TIMEOUT = 2;
    public static final int TIME_CHECK_UPGRADE = 10 * 1000;
    /**
     * Thirty polling intervals: 10 000 ms times 30 gives 300 000 ms.
     */
    public static final int TIMEOUT_CHECK_UPGRADE = TIME_CHECK_UPGRADE * 30;
    public Context mContext;

    public CheckHubUpgrade mCheckHubUpgrade;

    /**
     * 检测网关升级。
     *
     * @param context
     */
    public MulCheckHubUpgrade(Context context) {
        mContext = context;
        mCheckHubUpgrade = new CheckHubUpgrade(context) {

            @Override
            public void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStates, int result) {
                super.onHubUpgradeStatus(hubUpgradeStates, result);

                // On success, any state with UPGRADING keeps polling; otherwise the states, even
                // an empty list, are final.
                if (result == 0) {
                    boolean upgrading = false;
                    for (HubUpgradeState hubUpgradeState : hubUpgradeStates) {
                        if (hubUpgradeState.upgradeStatus == HubConstant.Upgrade.UPGRADING) {
                            upgrading = true;
                            break;
                        }
                    }

                    if (!upgrading) {
                        checkCallback(hubUpgradeStates, result);
                        MulCheckHubUpgrade.this.stopCheckUpgrade();
                        return;
                    }
                } else {
                    // Lost network ends the session with NET_DISCONNECT in place of the request's
                    // own error code.
                    if (!NetUtil.isNetworkEnable(mContext)) {
                        checkCallback(null, ErrorCode.NET_DISCONNECT);
                        MulCheckHubUpgrade.this.stopCheckUpgrade();
                        return;
                    }

                    // While the timeout message is still queued, an error is retried on the next
                    // tick; once that message is gone, the error ends the session.
                    if (!isCheckingUpgrade()) {
                        checkCallback(null, result);
                        MulCheckHubUpgrade.this.stopCheckUpgrade();
                        return;
                    }
                }

                // Reached when a hub is still upgrading, or when an error arrived while the
                // session is live.
                noticeCheckhubUpgrade();
            }
        };

    }

    @Override
    public void checkUpgrade(String familyId, boolean isImmediate) {
        // 1 marks an empty familyId, NET_DISCONNECT marks no network, and 0 means polling may
        // start.
        int errorCode = 0;
        if (TextUtils.isEmpty(familyId)) {
            errorCode = 1;
        } else if (!NetUtil.isNetworkEnable(mContext)) {
            errorCode = ErrorCode.NET_DISCONNECT;
        }

        if (errorCode == 0) {
            // Clearing earlier ticks and the earlier timeout makes a repeated call restart the
            // 300-second window instead of stacking timers.
            mCheckUpgradeHandler.removeCallbacksAndMessages(null);
            mCheckUpgradeHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_CHECK_UPGRADE);
            // isImmediate sends the first check now; otherwise it waits one 10-second interval.
            if (isImmediate) {
                doCheckUpgrade();
            } else {
                noticeCheckhubUpgrade();
            }
        } else {
            // On these errors no timer is queued and no check is sent.
            checkCallback(null, errorCode);
        }
    }

    @Override
    public void stopCheckUpgrade() {
        if (mCheckHubUpgrade != null) {
            mCheckHubUpgrade.stopCheckUpgrade();
        }
        // Removing all messages also clears WHAT_TIMEOUT, so isCheckingUpgrade turns false.
        mCheckUpgradeHandler.removeCallbacksAndMessages(null);
    }

    private void noticeCheckhubUpgrade() {
        // Removing first keeps at most one tick queued.
        mCheckUpgradeHandler.removeMessages(WHAT_CHECK_UPGRADE);
        mCheckUpgradeHandler.sendEmptyMessageDelayed(WHAT_CHECK_UPGRADE, TIME_CHECK_UPGRADE);
    }


    public Handler mCheckUpgradeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHECK_UPGRADE:
                    doCheckUpgrade();
                    break;
                case WHAT_TIMEOUT:
                    // Reports timeout 322 only if no next check is queued, and then stops the check
                    // still in flight so that its reply cannot report again or restart polling. If
                    // one is queued, polling goes on, and a later error ends it.
                    if (!mCheckUpgradeHandler.hasMessages(WHAT_CHECK_UPGRADE)) {
                        stopCheckUpgrade();
                        checkCallback(null, ErrorCode.TIMEOUT);
                    } else {
                        MyLogger.kLog().w("Checking hub upgrade...");
                    }
                    break;
            }
        }
    };

    public boolean isCheckingUpgrade() {
        // True from checkUpgrade until the timeout fires or stopCheckUpgrade clears the handler.
        return mCheckUpgradeHandler.hasMessages(WHAT_TIMEOUT);
    }

    private void doCheckUpgrade() {
        // The familyId given to checkUpgrade is only checked for emptiness; each poll asks for the
        // current family from FamilyManager.
        mCheckHubUpgrade.checkFamilyHubUpgrade(FamilyManager.getCurrentFamilyId());
    }

    public OnMulCheckHubUpgradeListener mOnMulCheckHubUpgradeListener;

    public void setOnMulCheckHubUpgradeListener(OnMulCheckHubUpgradeListener onMulCheckHubUpgradeListener) {
        mOnMulCheckHubUpgradeListener = onMulCheckHubUpgradeListener;
    }

    /**
     * errorCode 0 delivers the states, which may be empty, and any other code goes to onError;
     * with no listener set, the outcome is dropped.
     */
    private void checkCallback(List<HubUpgradeState> hubUpgradeStates, int errorCode) {
        if (mOnMulCheckHubUpgradeListener != null) {
            if (errorCode == 0) {
                mOnMulCheckHubUpgradeListener.onHubUpgradeStatuses(hubUpgradeStates);
            } else {
                mOnMulCheckHubUpgradeListener.onError(errorCode);
            }
        }
    }
}
