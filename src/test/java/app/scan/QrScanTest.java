/*
 * Opens a Weex page, sends it the scanQrCode command and builds the scan activity it starts, with
 * camera permission granted. Frames are pushed in through Robolectric's shadow camera. A blank
 * frame must leave the scan running and previewing, while a frame drawn by landscapeFrame with a
 * QR code inside the framing rectangle must finish the scan with RESULT_OK. The result is then fed
 * back to the page, whose answer list receives the decoded text.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;

import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smart.smarthomelib.weex.SHWXPagerActivity;
import com.branoro.smart.smarthomelib.weex.WeexPageTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * QR scan: camera preview frames go through the decode thread until one holds a code; the code read
 * goes back to the Weex page that started the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Test
    public void frameWithQrCodeIsReadAndReturnedToTheWeexPage() throws Exception {
        // The app was started through its splash (otherwise it restarts there and closes the screen).
        ((SmartHomeBaseApplication) RuntimeEnvironment.getApplication()).appStatus = 0;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SHWXPagerActivity page = WeexPageTest.openPage();
        List<Object> answers = new ArrayList<>();
        ShadowActivity.IntentForResult started = WeexPageTest.command(page, "{\"operation\":\"scanQrCode\"}", answers);
        // The page starts the scan for a result with request code 1006.
        assertEquals(1006, started.requestCode);
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, started.intent).setup().get();
        // Called by hand with the preview's holder so the camera is opened for the frames below.
        scan.surfaceCreated(scan.previewView.getHolder());
        Camera camera = scan.getCameraManager().camera;
        ShadowCamera shadowCamera = Shadows.shadowOf(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The framing rectangle is given in preview coordinates, and the drawn code has to fall
        // inside it.
        Rect frame = scan.getCameraManager().getFramingRectInPreview();

        // A frame without a code: the decoder asks the camera for the next one.
        byte[] blank = new byte[size.width * size.height];
        Arrays.fill(blank, (byte) 255);
        shadowCamera.invokePreviewCallback(blank);
        // Gives the decode thread time to reject the frame and the main thread time to ask for
        // another.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(!scan.isFinishing() && shadowCamera.isPreviewing());

        shadowCamera.invokePreviewCallback(landscapeFrame(size.width, size.height, frame, "{\"qrcode\":\"SN-0042\"}"));
        waitFor(scan::isFinishing);

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scan).getResultCode());
        // The scan's result is handed to the page by hand, as the framework would do when the scan
        // returns.
        Shadows.shadowOf(page).receiveResult(started.intent, Shadows.shadowOf(scan).getResultCode(),
                Shadows.shadowOf(scan).getResultIntent());
        assertEquals(Collections.singletonList("{\"qrcode\":\"SN-0042\"}"), answers);
    }

    /** A preview frame (luminance plane, landscape as the camera gives it) showing the code upright in the viewfinder. */
    private static byte[] landscapeFrame(int width, int height, Rect frame, String text) throws Exception {
        // The code fills four fifths of the shorter side of the framing rectangle and is centred
        // in it; for example, a 400 by 300 rectangle gives a 240-pixel code.
        int side = Math.min(frame.width(), frame.height()) * 4 / 5;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = frame.centerX() - side / 2;
        int top = frame.centerY() - side / 2;
        byte[] data = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The decoder turns the frame upright: landscape (x, y) is portrait (height - 1 - y, x).
                int px = height - 1 - y - left;
                int py = x - top;
                // Pixels outside the code's square stay white; inside it, set matrix bits become
                // black.
                boolean black = px >= 0 && py >= 0 && px < side && py < side && qr.get(px, py);
                // Row-major order: row y starts at y times width.
                data[x + y * width] = (byte) (black ? 0 : 255);
            }
        }
        return data;
    }

    /**
     * Polls 200 times at 20 ms intervals, about 4 s, draining the main looper between checks and
     * returning without failing on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
