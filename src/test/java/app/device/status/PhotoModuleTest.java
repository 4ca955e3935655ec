/*
 * Tests the Weex photo module through its activity results under Robolectric. Each test builds a
 * real activity, feeds onActivityResult the intents a picker or the clip screen would return, and
 * reads what the module answers the page from a queue that the JS callback fills. For the crop
 * path, the test runs the clip screen the module started, then hands its result back to the
 * module. That chains two activity results in one test.
 */
package app.device.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.branoro.smart.base.view.widget.clip.ClipImageActivity;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A Weex page's photo choice: the picked pictures come back to the page as file paths or as a
 * Base64 JPEG; with cropping asked, the picture goes through the clip screen first.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoModuleTest {

    /**
     * Holds the answers the module gives the page. Capacity is 4, so a fifth answer without a poll
     * would make add throw.
     */
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);

    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            // Stored as text so that each test can parse the answer with JSONObject.
            answers.add(String.valueOf(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Keep-alive answers land in the same queue as one-shot answers.
            invoke(data);
        }
    };

    /**
     * Builds the result intent of the picture picker, with the paths under "picPathList" in the
     * given order.
     */
    private static Intent picked(String... paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(p);
        }
        return new Intent().putStringArrayListExtra("picPathList", list);
    }

    /**
     * Writes a real 40×30 JPEG into dir, so the clip screen and the Base64 encoding have a
     * decodable file to read.
     */
    private static File jpeg(File dir) throws Exception {
        File file = new File(dir, "pic.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void multiplePicturesComeBackAsFilePaths() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoModule module = new PhotoModule(activity);
        module.callback = callback;
        module.onActivityResult(1002, Activity.RESULT_OK, picked("/a/1.jpg", "/a/2.jpg"));
        JSONObject data = new JSONObject(answers.poll(5, TimeUnit.SECONDS)).getJSONObject("data");
        assertEquals("file:///a/2.jpg", data.getJSONArray("filePaths").getString(1));
        // A cancelled picker answers nothing.
        module.onActivityResult(1002, Activity.RESULT_CANCELED, picked("/a/3.jpg"));
        // Checked right away with no wait, so this shows no answer was given synchronously.
        assertEquals(0, answers.size());
    }

    @Test
    public void uploadWithoutFilePathsIsDroppedWithoutACrash() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoModule module = new PhotoModule(activity);
        // The arguments name an upload id and empty params but no file paths. The module must
        // neither answer nor throw.
        module.uploadFilesByNative("{\"uploadId\":\"u1\",\"params\":\"{}\"}", callback, null);
        assertEquals(0, answers.size());
    }

    @Test
    public void croppedPictureGoesThroughTheClipScreenAndComesBackAsBase64() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = jpeg(activity.getCacheDir());
        PhotoModule module = new PhotoModule(activity);
        module.callback = callback;
        module.sizeMin = 0;
        // Enabling cropping makes the 1001 result start the clip screen instead of answering the
        // page.
        module.cropEnable = 1;
        module.cropX = 1;
        module.cropY = 1;
        module.onActivityResult(1001, Activity.RESULT_OK, picked(picture.getPath()));

        // Robolectric records the activity the module started for a result, so the test can check
        // both its class and its request code, 1011.
        ShadowActivity.IntentForResult clip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), clip.intent.getComponent().getClassName());
        assertEquals(1011, clip.requestCode);
        // Setting up the clip screen with the module's intent is enough for it to finish with
        // RESULT_OK and an outputPath file.
        ClipImageActivity clipScreen = Robolectric.buildActivity(ClipImageActivity.class, clip.intent).setup().get();
        ShadowActivity shadowClip = shadowOf(clipScreen);
        assertEquals(Activity.RESULT_OK, shadowClip.getResultCode());
        Intent result = shadowClip.getResultIntent();
        assertTrue(new File(result.getStringExtra("outputPath")).exists());

        // The clip result goes back to the module under the same 1011. The poll allows up to 10 s
        // in case the answer is given off the calling thread.
        module.onActivityResult(1011, Activity.RESULT_OK, result);
        String answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        String base64 = new JSONObject(answer).getJSONObject("data").getString("base64");
        // A string longer than the prefix shows there is image data after the data-URL header.
        assertTrue(base64.length() > "data:image/jpeg;base64,".length() && base64.startsWith("data:image/jpeg;base64,"));
    }
}
