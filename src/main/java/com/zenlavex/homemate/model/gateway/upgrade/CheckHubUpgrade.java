/*
 * Requests the firmware upgrade state either for one hub uid or for every hub of a family. It
 * turns the reply into a list passed to the overridable onHubUpgradeStatus, which only logs here.
 * Replies arrive as HubUpgradeEvent on the main thread and are handled only when needProcess
 * accepts the serial and the event's cmd equals checkUpgradeCmd. onAsyncException posts a
 * HubUpgradeEvent with result -1, so send failures are routed back through the same event handler.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查网关固件升级状态
 */
public class CheckHubUpgrade extends BaseRequest {
    /**
     * Starts at -1 and is overwritten by each check, so only events for the most recently sent
     * kind of check pass the filter.
     */
    public int checkUpgradeCmd = -1;//正在检查固件版本的命令字

    public CheckHubUpgrade(Context context) {
        this.mContext = context;
    }

    /**
     * 固件检测（指定UID）。
     *
     * @param uiD 设备UID
     */
    public void checkUpgrade(String uiD) {
        Command command = CommandBuilder.buildHubUpgradeCheck(mContext, uiD);
        checkUpgradeCmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    /**
     * 固件检测（按网关家庭）。
     *
     * @param familyId 家庭ID
     */
    public void checkFamilyHubUpgrade(String familyId) {
        MyLogger.kLog().d("familyId:" + familyId);
        Command command = CommandBuilder.buildFamilyHubUpgradeCheck(mContext, familyId);
        checkUpgradeCmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    public void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStates, int result) {
        MyLogger.kLog().d("result:" + result + ",hubUpgradeStates:" + hubUpgradeStates);
    }


    public final void onEventMainThread(HubUpgradeEvent hubUpgradeEvent) {
        long serial = hubUpgradeEvent.getSerial();

        // Events for other requests or other commands are logged and dropped without
        // unregistering.
        if (!needProcess(hubUpgradeEvent.getSerial()) || checkUpgradeCmd != hubUpgradeEvent.getCmd()) {
            MyLogger.commLog().e(hubUpgradeEvent + ",checkUpgradeCmd:" + checkUpgradeCmd);
            return;
        }
        unregisterEvent(this);

        if (isUpdateData(serial, hubUpgradeEvent.getResult())) {
            return;
        }

        stopRequest(serial);

        MyLogger.kLog().d(hubUpgradeEvent);
        List<HubUpgradeState> hubUpgradeStates = new ArrayList<>();
        // Any nonzero result leaves the list empty, so onHubUpgradeStatus gets no states along
        // with the error code.
        if (hubUpgradeEvent.getResult() == 0) {
            if (hubUpgradeEvent.getHubUpgradeStates() != null && !hubUpgradeEvent.getHubUpgradeStates().isEmpty()) {
                hubUpgradeStates = hubUpgradeEvent.getHubUpgradeStates();
            } else {
                // A reply without a state list is treated as a single-hub answer built from the
                // event's uid and upgradeStatus; if there is no uid, the list stays empty.
                String uid = hubUpgradeEvent.getUid();
                if (!TextUtils.isEmpty(uid)) {
                    HubUpgradeState hubUpgradeState = new HubUpgradeState();
                    hubUpgradeState.uid = uid;
                    hubUpgradeState.upgradeStatus = hubUpgradeEvent.getUpgradeStatus();
                    hubUpgradeStates.add(hubUpgradeState);
                }
            }
        }
        onHubUpgradeStatus(hubUpgradeStates, hubUpgradeEvent.getResult());
    }

    public void stopCheckUpgrade() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    public void onAsyncException(String target, long serial, int localCommand) {
        // Giving the posted event result -1 and cmd checkUpgradeCmd lets it pass the cmd check and
        // reach onHubUpgradeStatus as a failure.
        BaseEvent baseEvent = new HubUpgradeEvent(target, serial, localCommand, -1);
        baseEvent.setCmd(checkUpgradeCmd);
        EventBus.getDefault().post(baseEvent);
    }
}
