/*
 * Checks that sound effects and vibration pause while a call rings and return once it ends, driven
 * by call-state changes on the shadow TelephonyManager. Call-state changes only reach the app
 * after a phone-state broadcast has been delivered, so the test first shows that an outgoing-call
 * broadcast leaves the flag untouched.
 */
package com.zenlavex.homemate.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.SoundEffectPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Calls and alarm sounds: once the manifest's PhoneReceiver gets a phone-state broadcast it follows
 * the call state; a ringing call silences sound effects and stops vibration, and they come back
 * when the call ends. An outgoing call broadcast starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneReceiverTest {

    @After
    public void tearDown() {
        // SoundEffectPlayer.enabled is static, so a test that ends mid-call would leave later
        // tests silenced unless it is reset here.
        SoundEffectPlayer.enabled = true;
    }

    @Test
    public void aRingingCallSilencesSoundEffectsUntilItEnds() {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Delivered on the main looper by the idle below; the ringing state set right after proves
        // this broadcast alone does not make the receiver follow call state.
        context.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(SoundEffectPlayer.enabled);

        // From this broadcast on, each setCallState reaches the receiver directly, with no further
        // broadcast or looper idle.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A minute-long vibration is started before the ring so isVibrating can only turn false
        // because the ringing call cancels it.
        vibrator.vibrate(60000);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(SoundEffectPlayer.enabled);
        assertFalse(shadowOf(vibrator).isVibrating());

        // Answering keeps effects off; only the return to idle brings them back.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(SoundEffectPlayer.enabled);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(SoundEffectPlayer.enabled);
    }
}
