/*
 * Checks the server-backed device facades against the server supplied by ServerApiTestBase. Each
 * test signs in and makes a call through await or awaitData, which supply the listener and return
 * what reached it. It then reads the request sent under that cmd with sent and compares its
 * fields. An entry in server.statuses makes the server answer that cmd with a chosen code until it
 * is removed. Facades that keep a static context or ControlDevice have it set before the call.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.AddDeviceEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.distributionbox.ControllerDataQuery;
import com.zenlavex.homemate.util.ByteUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Devices and the appliance facades (AC panel, distribution box, IR keys): each call sends its cmd
 * with the facade's values, and the server's answer (or refusal) reaches the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceApiTest extends ServerApiTestBase {

    @Test
    public void deviceIsAddedChangedResetAndDeletedOnceTheHubAnswers() throws Exception {
        signIn(null);

        // This is set before createDevice (cmd 115). Its listener then gets an AddDeviceEvent
        // first and a Device with a non-empty id second.
        server.creates.put(115, "device");
        Object[] added = awaitData(l -> DeviceApi.createDevice("fam-1", "Lamp", 1, "model-1", "panel-1",
                "v1", "v2", "enc", true, l));
        assertTrue(added[0] instanceof AddDeviceEvent);
        assertEquals(0, ((BaseEvent) added[0]).getResult());
        assertTrue(((Device) added[1]).getDeviceId().length() > 0);
        JSONObject add = sent(115);
        assertEquals("Lamp", add.getString("name"));
        assertEquals("fam-1", add.getString("familyId"));
        assertEquals("model-1", add.getString("modelId"));
        assertEquals(1, add.getInt("deviceType"));

        // modifyDevice goes out as cmd 14. The uid, room and new name checked below are taken from
        // its arguments.
        assertEquals(0, await(l -> DeviceApi.modifyDevice("fam-1", "lamp-1", "panel-1", "hub-1", 4, "room-1",
                "enc", "Desk lamp", l)).getResult());
        JSONObject modify = sent(14);
        assertEquals("lamp-1", modify.getString("uid"));
        assertEquals("room-1", modify.getString("roomId"));
        assertEquals("Desk lamp", modify.getString("deviceName"));

        // The reset type argument, 2, is sent as the type field of cmd 96.
        assertEquals(0, await(l -> DeviceApi.reset("fam-1", "lamp-1", 2, l)).getResult());
        assertEquals(2, sent(96).getInt("type"));

        // An offline device is refused first; its code reaches the listener.
        server.statuses.put(18, ErrorCode.DEVICE_OFFLINE);
        BaseEvent refused = await(l -> DeviceApi.deleteDevice("fam-1", "lamp-1", l));
        assertEquals(18, refused.getCmd());
        assertEquals(ErrorCode.DEVICE_OFFLINE, refused.getResult());
        // The refused request was still sent, so sent(18) holds its uid.
        assertEquals("lamp-1", sent(18).getString("uid"));
        // Removing the entry lets cmd 18 succeed again, and this second delete is checked for
        // familyId.
        server.statuses.remove(18);
        assertEquals(0, await(l -> DeviceApi.deleteDevice("fam-1", "lamp-1", l)).getResult());
        assertEquals("fam-1", sent(18).getString("familyId"));
    }

    @Test
    public void acPanelAndDistributionBoxControls() throws Exception {
        signIn(null);
        // The facade's one ControlDevice was made when the class loaded, perhaps in an earlier test.
        AcPanelApi.controlDevice.mContext = context;

        // The panel's temperature goes out offset by 10 on device type 36 and by 16 on others.
        Device panel = new Device();
        // For type 36 the request goes out under the order temperature setting, with value2 equal
        // to ByteUtil.setTemperatureToValue2(0, 16).
        panel.setDeviceId("ac-1");
        panel.setDeviceType(36);
        assertEquals(0, await(l -> AcPanelApi.acPanelSetTemperature("hub-1", "hub-1", panel, 26, 1, 0, 0, 0, l)).getResult());
        JSONObject typed36 = sent(15);
        assertEquals("temperature setting", typed36.getString("order"));
        assertEquals("ac-1", typed36.getString("deviceId"));
        assertEquals(ByteUtil.setTemperatureToValue2(0, 16), typed36.getInt("value2"));
        // With type 5 the order becomes ac control and value2 becomes setTemperatureToValue2(0,
        // 10).
        panel.setDeviceType(5);
        assertEquals(0, await(l -> AcPanelApi.acPanelSetTemperature("hub-1", "hub-1", panel, 26, 1, 0, 0, 0, l)).getResult());
        JSONObject typed5 = sent(15);
        assertEquals("ac control", typed5.getString("order"));
        assertEquals(ByteUtil.setTemperatureToValue2(0, 10), typed5.getInt("value2"));

        // A distribution box's switch-off setting is stored only once the box confirms it.
        server.statuses.put(155, ErrorCode.DEVICE_OFFLINE);
        assertEquals(ErrorCode.DEVICE_OFFLINE, await(l -> DistributionBoxApi.onOffController("box-1", "breaker-1", true, l)).getResult());
        // The refused switch-off left no enable_shutdown setting for the breaker, even though its
        // request went out with enable true.
        assertNull(DeviceSettingDao.getInstance().getDeviceSetting("breaker-1", "enable_shutdown"));
        assertTrue(sent(155).getBoolean("enable"));
        server.statuses.remove(155);
        assertEquals(0, await(l -> DistributionBoxApi.onOffController("box-1", "breaker-1", true, l)).getResult());
        // Once the box answers 0, the setting is stored as the string true.
        assertEquals("true", DeviceSettingDao.getInstance().getDeviceSetting("breaker-1", "enable_shutdown").getParamValue());

        // The box's controller data is asked for by family and box, each under its own name.
        assertEquals(0, await(l -> DeviceApi.queryControllerData("box-1", "fam-1", l)).getResult());
        // The ControllerDataQuery singleton outlives this test, so its event registration is
        // dropped once the answer is in.
        ControllerDataQuery.getInstance().unregisterEvent();
        JSONObject controllers = sent(206);
        assertEquals("fam-1", controllers.getString("familyId"));
        assertEquals("box-1", controllers.getString("deviceId"));
    }

    @Test
    public void coFormalinDetectorIsMutedAndItsAlarmLevelSet() throws Exception {
        // This signs in with the facade's own static context, and setAlarmMute passes its mute and
        // alarm-type arguments through to cmd 185.
        signIn(CoFormalinApi.context);
        CoFormalinApi detector = new CoFormalinApi();

        BaseEvent muted = (BaseEvent) awaitData(l -> detector.setAlarmMute(USER, "hub-1", "co-1", 1, 2, l))[0];
        assertEquals(185, muted.getCmd());
        assertEquals(0, muted.getResult());
        JSONObject mute = sent(185);
        assertEquals("co-1", mute.getString("deviceId"));
        assertEquals(1, mute.getInt("mute"));
        assertEquals(2, mute.getInt("alarmType"));

        server.statuses.put(185, ErrorCode.DEVICE_OFFLINE);
        // setArmLevel shares cmd 185 with muting. The offline status set just before reaches its
        // listener, while the level 3 is still in the request.
        BaseEvent level = (BaseEvent) awaitData(l -> detector.setArmLevel(USER, "hub-1", "co-1", 3, 2, l))[0];
        assertEquals(ErrorCode.DEVICE_OFFLINE, level.getResult());
        assertEquals(3, sent(185).getInt("level"));
    }

    @Test
    public void irKeysAreAddedAndLearned() throws Exception {
        signIn(IrApi.context);

        // createIrKey goes out as cmd 63 with the device id and the key name.
        Object[] added = awaitData(l -> IrApi.createIrKey(USER_ID, "fam-1", "tv-1", "Power", l));
        assertEquals(0, ((BaseEvent) added[0]).getResult());
        JSONObject add = sent(63);
        assertEquals("tv-1", add.getString("deviceId"));
        assertEquals("Power", add.getString("keyName"));

        // Learning uses cmd 25 and sends the remote id, key id and key name it was given.
        BaseEvent learn = await(l -> IrApi.irDeviceToLearn("fam-1", USER_ID, "tv-1", "remote-1", 1, "key-1", "Mute", l));
        assertEquals(25, learn.getCmd());
        assertEquals(0, learn.getResult());
        JSONObject start = sent(25);
        assertEquals("remote-1", start.getString("remoteId"));
        assertEquals("key-1", start.getString("keyId"));
        assertEquals("Mute", start.getString("keyName"));
    }

    @Test
    public void clockSyncWithoutNetworkReportsDisconnectToListener() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ZenlavexApi.context = app;
        // No sign-in is done here. With no active network the listener still gets cmd 35 with
        // NET_DISCONNECT.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        BaseEvent synced = await(l -> DeviceApi.clockSync("fam-1", "hub-1", "ep-1", 8, 0, l));
        assertEquals(35, synced.getCmd());
        assertEquals(ErrorCode.NET_DISCONNECT, synced.getResult());
    }
}
