/*
 * Reply event for a cloud-service application: pairs one DanaleApplyServiceResponeBean with
 * BaseEvent's command, start time and error code. The bean is the last constructor argument and is
 * stored without copying.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DanaleApplyServiceResponeBean;

/**
 * 申请大拿设备云服务
 */

public class DanaleApplyServiceEven extends BaseEvent {

    public DanaleApplyServiceResponeBean mDanaleApplyServiceResponeBean;

    public DanaleApplyServiceResponeBean getDanaleApplyServiceResponeBean() {
        return mDanaleApplyServiceResponeBean;
    }

    public DanaleApplyServiceEven(int cmd, long startTime, int errorCode, DanaleApplyServiceResponeBean mDanaleApplyServiceResponeBean) {
        super(cmd, startTime, errorCode);
        this.mDanaleApplyServiceResponeBean = mDanaleApplyServiceResponeBean;
    }
}
