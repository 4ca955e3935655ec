/*
 * Singleton that records audio to a new file under the app's external music directory and plays
 * local or asset audio through one shared MediaPlayer. startRecording builds a new g_2 recorder,
 * passes it a file from createAudioFile (which also stores the path in audioFilePath) and records
 * the start time. stopRecording, called directly or from the lambda given to the recorder,
 * collects the path from e() and computes the duration. playFile falls back to the last recorded
 * path when given none. Both play methods return early while audio is playing, reuse or create the
 * player, prepare it and register a prepared listener that starts playback and reports the
 * duration. state follows these steps through the STATE_* constants.
 */
package com.branoro.smart.smarthomelib.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import com.branoro.smarthomesdk.base.SDKContext;

import f.t.a.g_2;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class SCAudioManager {

    /**
     * Not volatile; getInstance creates it lazily under a class lock.
     */
    public static SCAudioManager instance;
    /**
     * 未定义状态
     */
    public static final int STATE_IDLE = 0;
    /**
     * 录音中
     */
    public static final int STATE_RECORDING = 1;
    /**
     * 录音结束
     */
    public static final int STATE_RECORDED = 2;
    /**
     * 播放中
     */
    public static final int STATE_PLAYING = 3;
    /**
     * 播放结束
     */
    public static final int STATE_PLAYED = 4;
    /**
     * 播放暂停
     */
    public static final int STATE_PAUSED = 5;
    /**
     * 释放播放器
     */
    public static final int STATE_RELEASED = 6;

    public int state = STATE_IDLE;

    public g_2 recorder;
    public MediaPlayer mediaPlayer;
    /**
     * Set by createAudioFile; read by playFile when no path is passed and by getFileUrl.
     */
    public String audioFilePath;
    public long recordStartTime;
    /**
     * Milliseconds between startRecording and the stopRecording call that cleared the recorder.
     */
    public long recordDuration;

    public static SCAudioManager getInstance() {
        if (instance == null) {
            synchronized (SCAudioManager.class) {
                if (instance == null) {
                    instance = new SCAudioManager();
                }
            }
        }
        return instance;
    }

    // region 录音

    /**
     * 开始录音
     */
    public void startRecording() {
        // Each call builds a new recorder and overwrites the field.
        recorder = new g_2();
        recorder.a(mp3SavePath -> {
            Timber.d("record finish : " + mp3SavePath);
            // stopRecording clears recorder, so whichever of this lambda or an external call runs
            // second gets null and leaves the duration unchanged.
            stopRecording();
        });
        try {
            // createAudioFile runs first; on an IOException the state and start time are not
            // updated.
            recorder.a(createAudioFile());
            state = STATE_RECORDING;
            recordStartTime = System.currentTimeMillis();
        } catch (IOException e) {
            Timber.d("start record error : " + e.getMessage());
        }
    }

    /**
     * 结束录音
     */
    public String stopRecording() {
        String filePath = null;
        if (recorder != null) {
            try {
                // On an IOException filePath stays null, yet the state still becomes
                // STATE_RECORDED and the duration is computed.
                filePath = recorder.e();
            } catch (IOException e) {
                Timber.d("stop record error : " + e.getMessage());
            }
            state = STATE_RECORDED;
            recorder = null;
            // For example, a start at 10000 ms and a stop at 13500 ms give 3500.
            recordDuration = System.currentTimeMillis() - recordStartTime;
        }
        return filePath;
    }

    public long getRecordDuration() {
        return recordDuration;
    }

    // endregion

    // region 播放

    /**
     * 播放本地音频
     */
    public void playFile(String filePath, OnAudioPrepareListener listener) {
        String path;
        // A null or empty argument plays the most recently created recording file.
        if (TextUtils.isEmpty(filePath)) {
            path = audioFilePath;
        } else  {
            path = filePath;
        }
        // A call made while playing returns silently and the listener is not called.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to its idle state so setDataSource can be called
            // again.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                state = STATE_PLAYING;
                if (listener != null) {
                    listener.onAudioPrepare(mediaPlayer.getDuration());
                }
            });
            // Completion releases and clears the player, so the next playFile call creates a new
            // one.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    state = STATE_PLAYED;
                }
            });
        } catch (Exception e) {
            Timber.e("play music error : " + e.getMessage());
        }
    }

    /**
     * 播放Assets目录的音频文件
     */
    public void playAssetFile(String filePath, OnAudioPrepareListener listener) {
        try {
            AssetManager assetManager = SDKContext.getInstance().getContext().getAssets();
            // The asset is opened before the playing check, so it is opened even when the method
            // returns early.
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(filePath);

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                state = STATE_PLAYING;
                if (listener != null) {
                    listener.onAudioPrepare(mediaPlayer.getDuration());
                }
            });
            // Unlike playFile, completion keeps the player, and the next call resets it.
            mediaPlayer.setOnCompletionListener(mp -> {
                state = STATE_PLAYED;
            });

        } catch (Exception e) {
            Timber.e("play music error : " + e.getMessage());
        }
    }

    /**
     * 结束播放
     */
    public void stopPlaying() {
        // Acts only while playing; a prepared or paused player is left as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_PLAYED;
        }
    }

    public String getFileUrl() {
        String url = String.format("%s%s", "file://", audioFilePath);
        return url;
    }

    // endregion

    /**
     * 创建录音的音频文件
     * @return 音频文件
     */
    public File createAudioFile() {
        File externalFilesDir = SDKContext.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        String recorderDir = externalFilesDir.getPath()
                + File.separator + "SoundRecorder"
                + File.separator;
        File recorderFile = new File(recorderDir);
        if (!recorderFile.exists()) {
            recorderFile.mkdirs();
        }
        // Names files "order_complaint_<currentTimeMillis>.mp3", so successive recordings get
        // distinct files.
        String fileName = "order_complaint_" + System.currentTimeMillis() + ".mp3";
        File audioFile = new File(recorderFile.getPath(), fileName);
        // A failed createNewFile is only logged; the path is still stored and the file returned.
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
            } catch (IOException e) {
                Timber.e("create file error : " + e.getMessage());
            }
        }
        audioFilePath = audioFile.getAbsolutePath();
        Timber.d("record path is : " + audioFilePath);
        return audioFile;
    }

    public int getState() {
        return state;
    }

    public interface OnAudioPrepareListener {
        void onAudioPrepare(long duration);
    }
}
