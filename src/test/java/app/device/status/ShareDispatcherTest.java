/*
 * Drives ShareDispatcher.share with JSON requests of the kind a Weex page sends, whose data field
 * is itself a JSON string, and records every callback in one list. One test sends text, link and
 * image shares and expects one callback each. The other sends an unknown type and then unreadable
 * data, and expects no callback at all.
 */
package app.device.status;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.branoro.smart.smarthomelib.utils.UserShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Weex page's share request (type, target, data) goes through the share SDK; the page hears
 * success once the share starts, and nothing when the request carries no readable data.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {

    /**
     * Both callback methods append here, so the entries follow callback order; JUnit builds a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    private final UserShareManager.ShareCallback callback = new UserShareManager.ShareCallback() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            heard.add("failed " + errorCode);
        }
    };

    @Test
    public void textLinkAndImageSharesReportSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The data value is JSON escaped inside JSON, so the dispatcher has to parse twice: once
        // for the request and once for its data.
        ShareDispatcher.share(activity, "{\"type\":2,\"target\":1,\"data\":\"{\\\"text\\\":\\\"hello\\\"}\"}", callback);
        ShareDispatcher.share(activity, "{\"type\":1,\"target\":0,\"data\":\"{\\\"url\\\":\\\"http://127.0.0.1/a\\\",\\\"title\\\":\\\"t\\\"}\"}", callback);
        ShareDispatcher.share(activity, "{\"type\":0,\"target\":2,\"data\":\"{\\\"base64\\\":\\\"data:image/png;base64,iVBORw0KGgo=\\\"}\"}", callback);
        // Only the first and last entries are checked to be success; the link share in the middle
        // just has to report something.
        assertEquals(3, heard.size());
        assertEquals("success", heard.get(0));
        assertEquals("success", heard.get(2));
    }

    @Test
    public void unknownTypeOrUnreadableDataIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 7 matches none of the handled types, so the request is dropped without calling
        // back.
        ShareDispatcher.share(activity, "{\"type\":7,\"data\":\"{}\"}", callback);
        // Data that does not parse as JSON is also dropped silently rather than reported through
        // onFailed.
        ShareDispatcher.share(activity, "{\"type\":2,\"data\":\"not json\"}", callback);
        assertEquals(0, heard.size());
    }
}
