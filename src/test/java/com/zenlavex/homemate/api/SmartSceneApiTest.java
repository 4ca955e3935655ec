/*
 * Calls SmartSceneApi.deleteScene with no active network, so no server is needed. With the
 * shadowed ConnectivityManager reporting no network, the listener gets a DeleteSceneEvent with cmd
 * 21 and ErrorCode.NET_DISCONNECT. The test idles the main looper for up to 5 s to let that answer
 * through.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeleteSceneEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A facade call goes through the SDK's own request path (model, CommandBuilder, BaseRequest, the
 * event bus) and its answer reaches the caller's listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartSceneApiTest {

    @Test
    public void deleteSceneWithoutNetworkReportsDisconnectToListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        // Both statics point at this test's Application, so the facade and the SDK read the same
        // shadowed system services.
        ZenlavexApi.context = context;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);

        final AtomicReference<BaseEvent> result = new AtomicReference<BaseEvent>();
        SmartSceneApi.deleteScene("family1", "scene1", "Night", 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                result.set(event);
            }
        });
        // If no answer comes within 5 s, result stays null and the instanceof check below fails.
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(result.get() instanceof DeleteSceneEvent);
        assertEquals(21, result.get().getCmd());
        assertEquals(ErrorCode.NET_DISCONNECT, result.get().getResult());
    }
}
