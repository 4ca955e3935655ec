/*
 * Mutes the app's sound effects while a phone call is in progress. On any received broadcast
 * except an outgoing-call one, it registers its listener with TelephonyManager for call-state
 * events. The listener then switches the static SoundEffectPlayer.enabled flag off while ringing
 * or off-hook, and back on when idle.
 */
package com.zenlavex.homemate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.SoundEffectPlayer;

public class PhoneReceiver extends BroadcastReceiver {

    public PhoneStateListener stateListener = new PhoneEventListener();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Outgoing-call broadcasts are skipped. Any other action reaching this receiver registers
        // the same listener instance again.
        if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            TelephonyManager telephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);// TelephonyManager对象
            telephony.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private class PhoneEventListener extends PhoneStateListener{
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // On ringing, sound is disabled, any sound already playing is stopped and
                // vibration is cancelled. The vibrator comes from the application context because
                // the listener has no context of its own.
                case TelephonyManager.CALL_STATE_RINGING:// 来电
                    MyLogger.wulog().i("来电");
                    SoundEffectPlayer.enabled = false;
                    SoundEffectPlayer.getInstance().stop();
                    Vibrator vibrator = (Vibrator) ViHomeApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    SoundEffectPlayer.enabled = false;
                    MyLogger.wulog().i("接听");

                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    SoundEffectPlayer.enabled = true;
                    MyLogger.wulog().i("挂断");

                    break;

                // Any state not matched above re-enables sound effects, the same as idle.
                default:
                    SoundEffectPlayer.enabled = true;
                    break;
            }
        }
    }
}
