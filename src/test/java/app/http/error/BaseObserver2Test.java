/*
 * Exercises BaseObserver2 through Recorder, whose hook answer is fixed per instance and which
 * keeps the error handed to onPostError. Each error test subscribes an observer to
 * Observable.error and reads the latest toast from Robolectric. Before each test, AppManager's
 * screen stack is emptied and filled with two created activities, so a toast has an open screen
 * and the last test can check the stack order.
 */
package app.http.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;

import app.base.core.common.utils.AppManager;

import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * How a failed cloud call reaches the user: the shared observer toasts the error unless the screen's hook takes
 * it, and always runs onPostError. The toast goes through the open screens AppManager keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseObserver2Test {

    private Activity first;
    private Activity second;

    @Before
    public void openScreens() {
        // AppManager is a singleton, so the stack is emptied first in case earlier tests left
        // screens in it.
        AppManager.getInstance().finishAll();
        first = Robolectric.buildActivity(Activity.class).create().get();
        second = Robolectric.buildActivity(Activity.class).create().get();
        AppManager.getInstance().addActivity(first);
        AppManager.getInstance().addActivity(second);
    }

    private static class Recorder extends BaseObserver2<String> {
        final boolean claimServerErrors;
        Throwable posted;

        Recorder(boolean claimServerErrors) {
            this.claimServerErrors = claimServerErrors;
        }

        @Override
        public void onNext(String s) {
        }

        @Override
        public boolean handleServerHttpException(ServerHttpException e) {
            // Returning true means the screen handled the server error itself, which suppresses
            // the toast.
            return claimServerErrors;
        }

        @Override
        public void onPostError(Throwable e) {
            // Kept so the tests can check that onPostError got the very same error, whether or not
            // it was toasted.
            posted = e;
        }
    }

    @Test
    public void serverErrorIsToastedUnlessTheHookTakesIt() {
        ServerHttpException error = new ServerHttpException(1001, "wrong password", "{}");
        Recorder toasting = Observable.<String>error(error).subscribeWith(new Recorder(false));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertSame(error, toasting.posted);

        // Reset so that the next check sees only a toast from the claiming observer.
        ShadowToast.reset();
        Recorder claiming = Observable.<String>error(error).subscribeWith(new Recorder(true));
        assertNull(ShadowToast.getLatestToast());
        assertSame(error, claiming.posted);
    }

    @Test
    public void otherErrorsWithoutMessageShowNothing() {
        // A plain exception with a null message has no text to show, so nothing is toasted.
        Observable.<String>error(new RuntimeException()).subscribeWith(new Recorder(false));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void finishingAScreenClassClosesEveryOpenOne() {
        // The screen added last is the current one.
        assertSame(second, AppManager.getInstance().currentActivity());
        // Both screens are of class Activity, so finishing by that class closes both and empties
        // the stack.
        AppManager.getInstance().finishActivity(Activity.class);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(AppManager.getInstance().currentActivity());
    }
}
