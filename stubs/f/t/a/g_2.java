// Stand-in for the audio recorder library SCAudioManager uses under a shrunk name (f.t.a.g_2; the library could
// not be identified and is not served): records the microphone through android.media.AudioRecord into the given
// file (16 kHz mono 16-bit samples) until stopped, or until MAX_DURATION_MS, when the finish listener gets the path.
package f.t.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class g_2 {

  public static final long MAX_DURATION_MS = 60_000L;
  private static final int SAMPLE_RATE = 16000;

  /** Told the file path when recording ends by itself. */
  public interface a_2 {
    void a(String savePath);
  }

  private a_2 finishListener;
  private File file;
  private AudioRecord audioRecord;
  private Thread worker;
  private volatile boolean recording;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public void a(a_2 listener) {
    this.finishListener = listener;
  }

  /** Starts recording into the file. */
  public void a(File target) throws IOException {
    file = target;
    final FileOutputStream out = new FileOutputStream(target);
    int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT), 2048);
    try {
      audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
          AudioFormat.ENCODING_PCM_16BIT, bufferSize);
      audioRecord.startRecording();
    } catch (RuntimeException e) {
      out.close();
      throw new IOException("microphone unavailable", e);
    }
    recording = true;
    final byte[] buffer = new byte[bufferSize];
    final long started = System.currentTimeMillis();
    worker = new Thread(() -> {
      try {
        while (recording && System.currentTimeMillis() - started < MAX_DURATION_MS) {
          int read = audioRecord.read(buffer, 0, buffer.length);
          if (read > 0) {
            out.write(buffer, 0, read);
          } else {
            Thread.sleep(10);
          }
        }
      } catch (IOException | InterruptedException ignored) {
      } finally {
        try {
          out.close();
        } catch (IOException ignored) {
        }
      }
      if (recording && finishListener != null) {
        final String path = file.getAbsolutePath();
        handler.post(() -> finishListener.a(path));
      }
    });
    worker.start();
  }

  /** Stops recording and returns the file path. */
  public String e() throws IOException {
    recording = false;
    if (audioRecord != null) {
      try {
        audioRecord.stop();
      } catch (IllegalStateException ignored) {
      }
      audioRecord.release();
      audioRecord = null;
    }
    if (worker != null) {
      try {
        worker.join(1000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    if (file == null) {
      throw new IOException("not recording");
    }
    return file.getAbsolutePath();
  }
}
