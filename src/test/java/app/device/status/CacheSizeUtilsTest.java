/*
 * Writes a 1.5 MB file into an "img" folder under the app's cache directory. It then checks the
 * size text shown and that clearing brings it back to zero.
 */
package app.device.status;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Settings' "clear cache": the size shown counts the cache folders, and clearing empties them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheSizeUtilsTest {

    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            // 3 × 1024 × 1024 / 2 = 1,572,864 bytes, exactly 1.5 × 1024², which is shown with two
            // decimals as "1.50M".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        assertEquals("1.50M", CacheSizeUtils.getCacheSize(context));
        CacheSizeUtils.clearCache(context);
        // An emptied cache reads "0M", without decimals.
        assertEquals("0M", CacheSizeUtils.getCacheSize(context));
    }
}
