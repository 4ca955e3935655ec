package com.zenlavex.homemate.device.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * A facility class for audio capture functionality
 * 音频录制
 */
public class AudioCapture {

    public AudioRecord audioRecord;
    public int bufferSize = 0;
    public short[] buffer;
    public boolean capturing = false;
    public Thread captureThread;

    public CaptureListener listener;
    public volatile boolean stopped = false;

    /**
     * Returns false without side effects if already capturing; a failed AudioRecord init also
     * returns false and leaves capturing unset.
     */
    private boolean startRecord(int audioSource,int sampleRateInHz,int channelConfig,int audioFormat){
        if(capturing){
            MyLogger.sLog().d("Capture already started !");
            return false;
        }

        // Fixed at 1024 regardless of getMinBufferSize; it is the short count of the read buffer,
        // and AudioRecord is given the same 1024 samples in bytes (2 per sample).
        bufferSize = 1024;
        buffer = new short[bufferSize];
        MyLogger.sLog().d("getMinBufferSize = " + bufferSize +" bytes !");
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize * 2);
        if(audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED){
            MyLogger.sLog().d("AudioRecord initialize fail !");
            return false;
        }
        audioRecord.startRecording();

        stopped = false;
        captureThread = new Thread(new CaptureLoop());
        captureThread.start();
        // capturing is set only after the thread starts, so the loop never depends on it.
        capturing = true;
        MyLogger.sLog().d("Start audio capture success !");
        return true;
    }

    /**
     * Start audio capture with 8000 Hz sample rate, default channel, 16 bits,<br/>
     * and associated with the microphone
     * @return true if capture started successful
     */
    public boolean startCapture(){
        // 8000 Hz, 16-bit PCM: one 1024-sample read covers 128 ms of audio.
        return startRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Stop the audio capture
     */
    public void stopCapture(){
        if(!capturing){
            return;
        }
        // The stop flag is set and the loop is awaited before release so no read reaches the
        // released recorder.
        stopped = true;
        captureThread.interrupt();
        if(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
            audioRecord.stop();
        }
        if(Thread.currentThread() != captureThread){
            try {
                captureThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        audioRecord.release();
        capturing = false;
        // Listener is cleared on stop, so setListener must be called again before the next start.
        listener = null;
        MyLogger.sLog().d("Stop audio capture success !");
    }

    public void setListener(CaptureListener l){
        this.listener = l;
    }

    public boolean isCapturing(){
        return capturing;
    }

    private class CaptureLoop implements Runnable{
        @Override
        public void run() {
            while (!(isStopped())) {
                // A non-positive result (error code or end of data) ends the loop in the else
                // branch below and fires onCaptureEnd.
                int readSize = audioRecord.read(getBuffer(), 0, getBufferSize());
                if(readSize > 0){
                    short[] shortsBuffer = getBuffer().clone();
                    long v = 0;
                    // Sums squares over the whole 1024-sample buffer but divides by readSize, so a
                    // short read inflates the mean.
                    for (int i=0;i<shortsBuffer.length;i++)
                    {
                        v+=shortsBuffer[i]*shortsBuffer[i];
                    }
                    double mean = v / (double) readSize;
                    //音量分贝
                    double volume = 10 * Math.log10(mean);
                    // These error codes are negative, so inside the readSize > 0 branch neither
                    // check can match.
                    if(readSize == AudioRecord.ERROR_INVALID_OPERATION){
                        MyLogger.sLog().d("Error ERROR_INVALID_OPERATION");
                    }else if(readSize == AudioRecord.ERROR_BAD_VALUE){
                        MyLogger.sLog().d("Error ERROR_BAD_VALUE");
                    }else{
                        CaptureListener l = getListener();
                        if(l != null){
                            // Conversion zeroes the shared buffer after copying it out.
                            l.onAudioData(shortsToBytes(getBuffer()), volume);
                        }
                    }
                    // Pauses 80 ms between reads, shorter than the 128 ms a full buffer holds.
                    SystemClock.sleep(80);
                }else{
                    setStopped(true);
                    CaptureListener l = getListener();
                    if(l != null){
                        l.onCaptureEnd();
                    }
                }
            }
        }
    }

    private short[] getBuffer(){
        return this.buffer;
    }

    private int getBufferSize(){
        return this.bufferSize;
    }

    private CaptureListener getListener(){
        return this.listener;
    }

    private boolean isStopped(){
        return this.stopped;
    }

    private boolean setStopped(boolean stopped){
        this.stopped = stopped;
        return this.stopped;
    }

    private byte[] shortsToBytes(short[] shorts){
        return toBytes(shorts);
    }

    // 转成小端字节序，并清空源数组
    private byte[] toBytes(short[] shorts){
        byte[] bytes = new byte[shorts.length * 2];
        int len = shorts.length;
        for(int i = 0; i < len; i++){
            bytes[i * 2] = (byte)(shorts[i] & 0x00ff);
            bytes[i * 2 + 1] = (byte)(shorts[i] >> 8);
            shorts[i] = 0;
        }
        return bytes;
    }
    
    /**
     * A listener that should implement with this interface to get and handle the captured data 
     */
    public interface CaptureListener {

        /**
         * Captured data callback
         * @param audioData a byte array contains the captured data
         * @param volume 本地音量数据分贝
         */
        void onAudioData(byte[] audioData,double volume);

        /**
         * 录音结束
         */
        void onCaptureEnd();
    }
}
