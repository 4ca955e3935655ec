/*
 * Serves 20000 bytes from a local HttpServer and writes the first 5000 of them to the partial file
 * that DownloadManager resumes from. The download must then ask for the rest with a Range header,
 * append it and rename the partial file to the final path. The test polls the callback's result
 * while idling the main looper. Afterwards the task must be finished, sized to the whole content
 * and gone from the manager's downloads map.
 */
package net.zendezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/** A plug-in download through DownloadManager that resumes a partly downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void resumesPartialFileAndRenamesItWhenComplete() throws Exception {
        final byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            // Each byte holds its index modulo 256, so a missing, repeated or shifted chunk
            // changes the file and fails the final comparison.
            content[i] = (byte) i;
        }
        final String[] range = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plugin.zip", exchange -> {
            // Records the Range header and parses the start offset from the form "bytes=N-" by
            // dropping the prefix and the trailing dash. For "bytes=5000-" the offset is 5000, and
            // 15000 bytes are sent with status 206. A request without the header would throw here.
            range[0] = exchange.getRequestHeaders().getFirst("RANGE");
            int from = Integer.parseInt(range[0].substring("bytes=".length(), range[0].length() - 1));
            exchange.sendResponseHeaders(206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, content.length - from);
            }
        });
        server.start();
        try {
            File dir = RuntimeEnvironment.getApplication().getCacheDir();
            String savePath = new File(dir, "download/light_12.zip").getAbsolutePath();
            // The partial file is the save path with ".$downloading" appended, and its 5000-byte
            // size is where the requested range must start.
            File partial = new File(savePath + ".$downloading");
            partial.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(partial)) {
                out.write(content, 0, 5000);
            }
            // Holds either the error or the finished task; whichever callback runs first fills it,
            // which ends the wait.
            final Object[] result = new Object[1];
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/plugin.zip";
            DownloadEntity task = new DownloadEntity(url, new DownloadCallback<DownloadEntity>() {
                @Override public void onProgress(DownloadState state, long currentSize, long totalSize, float progress) {
                }

                @Override public void onError(Throwable e) {
                    result[0] = e;
                }

                @Override public void onSuccess(DownloadEntity object) {
                    result[0] = object;
                }
            });
            task.setLocalUrl(savePath);
            DownloadManager.getInstance().startDownload(task);
            // Waits up to about ten seconds, idling the main looper so callbacks posted to it can
            // run.
            for (int i = 0; i < 1000 && result[0] == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertEquals(task, result[0]);
            assertEquals("bytes=5000-", range[0]);
            assertEquals(DownloadState.FINISH, task.getState());
            // The total size covers the whole file, the 5000 bytes already present plus the 15000
            // downloaded, and not just the resumed part.
            assertEquals(content.length, task.getTotalSize());
            assertFalse(partial.exists());
            assertArrayEquals(content, Files.readAllBytes(new File(savePath).toPath()));
            // A finished task must be removed from the downloads map, which is keyed by its URL.
            assertFalse(DownloadManager.getInstance().downloads.containsKey(url));
        } finally {
            server.stop(0);
        }
    }
}
