/*
 * Reports that a MixPad message was read and relays the result code. messageReadReport sets the
 * inherited cmd and sends the command. Results come back through the base class's failure and
 * success hooks. Both are overridden to run the base handling first and then call
 * readReportRespone with the code.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;

public class MixPadMessageReadReport extends BaseRequest {

    public void messageReadReport(Context context, String messageId, String uid) {
        cmd = Cmd.VIHOME_CMD_MIXPAD_MESSAGE_READ_REPORT;
        Command command = CommandBuilder.createMessageReadReportCommand(context, messageId, uid);
        doRequestAsync(mContext, this, command);
    }

    /**
     * Handle the main thread failed result.
     *
     * @param event Result data.
     */
    @Override
    public void onMainThreadFailResult(final BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Failure and success both end in the same hook, so the result code is the only way to
        // tell them apart.
        readReportRespone(event.getResult());
    }

    /**
     * Handle the main thread success result.
     *
     * @param event Result data.
     */
    @Override
    public void onMainThreadSuccessResult(final BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        readReportRespone(event.getResult());
    }

    /**
     * Empty by default; subclasses override it to receive the code.
     */
    public void readReportRespone(int result) {

    }
}
