/*
 * Plays an alarm-stream tone at full volume through one ToneGenerator at a time. play and stop are
 * synchronized on the single instance, and play releases any tone still sounding before it starts
 * a new one.
 */
package com.zenlavex.homemate.core;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 报警提示音；来电时 enabled 为 false，不播放。
 */
public class SoundEffectPlayer {

    public static volatile boolean enabled = true;

    public static final SoundEffectPlayer INSTANCE = new SoundEffectPlayer();

    public ToneGenerator toneGenerator;

    public static SoundEffectPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * @param toneType 铃声类型（2及以上）
     * @param isLoop   是否循环，循环时一直响到 stop
     */
    public synchronized void play(int toneType, boolean isLoop) {
        // This is checked before stop, so disabling does not silence a tone already playing; only
        // stop does that.
        if (!enabled) {
            MyLogger.commLog().w("play()-sound effect is disabled.");
            return;
        }
        stop();
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
            // Only parity matters: 2 picks TONE_CDMA_ALERT_CALL_GUARD and 3 picks
            // TONE_CDMA_HIGH_L.
            int tone = toneType % 2 == 0 ? ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD : ToneGenerator.TONE_CDMA_HIGH_L;
            // -1 keeps the tone going until stop; otherwise it lasts 3000 ms.
            toneGenerator.startTone(tone, isLoop ? -1 : 3000);
        } catch (RuntimeException e) {
            // If the constructor throws, toneGenerator stays null; if startTone throws, the
            // generator is kept and the next stop releases it.
            MyLogger.commLog().e(e);
        }
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
