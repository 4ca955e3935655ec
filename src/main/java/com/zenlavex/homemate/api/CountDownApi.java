/*
 * Creates, enables, changes and deletes countdown plans through one new model object per call,
 * using the context inherited from ZenlavexApi. Each method attaches an EventDataListener that
 * forwards a result only when it is the event type that operation expects. Any other event, or a
 * null caller listener, ends without a callback. Create and modify hand the caller the Countdown
 * carried in the event as data, while enable and delete pass the event itself as both arguments.
 * For add, modify and delete, the model's typed result hook is overridden with an empty body,
 * leaving the event listener as the way results reach the caller.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.event.ActivateCountdownEvent;
import com.zenlavex.homemate.event.AddCountdownEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeleteCountdownEvent;
import com.zenlavex.homemate.event.ModifyCountdownEvent;
import com.zenlavex.homemate.model.ActivateCountdown;
import com.zenlavex.homemate.model.AddCountdown;
import com.zenlavex.homemate.model.DeleteCountdown;
import com.zenlavex.homemate.model.ModifyCountdown;

public class CountDownApi extends ZenlavexApi {
    /**
     * 设置倒计时计划
     *
     * @param userName
     * @param countdown
     * @param baseResultListener
     */
    public static void createCountDown(final String userName, Countdown countdown, final BaseResultListener.DataListener baseResultListener) {
        AddCountdown addCountdown = new AddCountdown(context) {

            // Left empty; the outcome is delivered through the event listener set below.
            @Override
            public void onAddCountdownResult(String userName, long delayId, int result, String error) {

            }
        };
        addCountdown.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    if (result instanceof AddCountdownEvent) {
                        AddCountdownEvent addCountdownEvent = (AddCountdownEvent) result;
                        // The Countdown read from the event, not the one passed in, is forwarded
                        // as data.
                        baseResultListener.onResultReturn(result, addCountdownEvent.getCountdown());
                    }
                }
            }
        });
        // Started after the listener is set, so the result event can be forwarded.
        addCountdown.startAddCountdown(userName, countdown);
    }

    /**
     * 启用倒计时计划
     *
     * @param userName
     * @param uid
     * @param countdownId
     * @param status
     * @param baseResultListener
     */
    public static void activateCountDownTask(String userName, String uid, String countdownId, int status, final BaseResultListener.DataListener baseResultListener) {
        ActivateCountdown activateCountdown = new ActivateCountdown(context);
        activateCountdown.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    if (result instanceof ActivateCountdownEvent) {
                        ActivateCountdownEvent activateCountdownEvent = (ActivateCountdownEvent) result;
                        // The data argument is the same event object; nothing else is extracted
                        // for activation.
                        baseResultListener.onResultReturn(result, activateCountdownEvent);
                    }
                }
            }
        });
        // The model call takes uid first and userName second, the reverse of this method's
        // parameter order.
        activateCountdown.startActivateCountdown(uid, userName, countdownId, status);
    }

    /**
     * 修改倒计时计划
     *
     * @param userName
     * @param countdown
     * @param baseResultListener
     */
    public static void modifyCountDown(final String userName, Countdown countdown, final BaseResultListener.DataListener baseResultListener) {
        ModifyCountdown modifyCountdown = new ModifyCountdown(context) {

            @Override
            public void onModifyCountdownResult(String userName, long delayId, int result) {

            }
        };
        modifyCountdown.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    if (result instanceof ModifyCountdownEvent) {
                        ModifyCountdownEvent modifyCountdownEvent = (ModifyCountdownEvent) result;
                        // As in createCountDown, the Countdown read from the event is forwarded
                        // rather than the argument.
                        baseResultListener.onResultReturn(result, modifyCountdownEvent.getCountdown());
                    }
                }
            }
        });
        modifyCountdown.startModifyCountdown(userName, countdown);
    }

    /**
     * 删除倒计时计划
     *
     * @param userName
     * @param uid
     * @param countdownId
     * @param baseResultListener
     */
    public static void deleteCountDown(final String userName, String uid, String countdownId, final BaseResultListener.DataListener baseResultListener) {
        DeleteCountdown deleteCountdown = new DeleteCountdown(context) {
            @Override
            public void onDeleteCountdownResult(String userName, long delayId, int result) {

            }
        };
        deleteCountdown.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    if (result instanceof DeleteCountdownEvent) {
                        DeleteCountdownEvent deleteCountdownEvent = (DeleteCountdownEvent) result;
                        // As with activation, the event object is forwarded as its own data.
                        baseResultListener.onResultReturn(result, deleteCountdownEvent);
                    }
                }
            }
        });
        deleteCountdown.startDeleteCountdown(userName, uid, countdownId);

    }
}
