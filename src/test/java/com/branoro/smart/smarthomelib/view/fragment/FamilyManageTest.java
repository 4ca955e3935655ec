/*
 * Exercises the home page's family handling against the SignedInScreenTest server, for a user who
 * starts with no house and a family plug-in the cloud lists. Tests build MainActivity, pull the
 * home page down and wait on its house name and family dialog. They then act through the dialog
 * (openDialog), a pushed invite (pushInvite hands extras to SmartHomeMessageReceiver and returns
 * the alert dialog) or a weex module call. Results are read from the server's houses and recorded
 * requests, from the weexPath extras of started intents, and from the dialog's adapter, whose rows
 * rowOf finds by house id.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.receiver.SmartHomeMessageReceiver;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.widget.FamilySelectDialog;
import com.branoro.smart.smarthomelib.weex.SHWeexRegistry;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * Families on the main screen: a new user's first family is made for them; the family dialog opens the family
 * plug-in's create, invite and manage pages; an invite pushed to the user joins them to the inviter's family
 * when they accept; a family the user quit in the plug-in leaves the home page for the one that remains.
 */
public class FamilyManageTest extends SignedInScreenTest {
    @Before
    public void signedIn() throws Exception {
        // Signs in with no house; each test adds the houses it needs.
        signIn("13800000037");
        // The family plug-in is offered by the cloud (not installed yet: its pages open through the update screen).
        cloud.plugins.add(new JSONObject().put("pluginType", "plugin_m1140_01").put("versionIdentify", "1")
                .put("clientType", "android").put("url", cloud.getBaseUrl() + "files/family_1.zip"));
    }

    @Test
    public void newUserGetsAFamilyAndTheDialogOpensCreateAndInvite() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = pullDown(activity);
        // The user has no family yet: the app creates "我的家" and shows it.
        waitFor(() -> "我的家".equals(page.tvHouseName.getText().toString())
                && "1".equals(WXPluginUtils.getInstance().getVersionIdentify("plugin_m1140_01")));
        // The name came from the app's own house add request, and the server now holds one house,
        // owned by the user.
        assertEquals("我的家", cloud.last("/sl/home/house/add").optString("houseName"));
        assertEquals(1, cloud.houses.size());
        assertEquals(user.userId, cloud.houses.values().iterator().next().getInt("ownerId"));

        // The owner's row in the family dialog offers the invite page for that family.
        View row = openDialog(page).mRecyclerView.getChildAt(0);
        assertEquals("我的家", ((TextView) row.findViewById(R.id.tv_family_name)).getText().toString());
        row.findViewById(R.id.tv_invite_member).performClick();
        // The tap starts an activity, so its intent is read from the activity's shadow.
        Intent invite = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("plugin_m1140_01/pages/smart/family/invite.js", invite.getStringExtra("weexPath"));
        // The extra is a serialized HashMap carrying the family's name.
        assertEquals("我的家", ((HashMap<?, ?>) invite.getSerializableExtra("extra")).get("houseName"));

        // "Create family" opens the plug-in's create page.
        openDialog(page).mContentView.findViewById(R.id.tv_create_family).performClick();
        assertEquals("plugin_m1140_01/pages/smart/family/add.js",
                Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("weexPath"));
    }

    @Test
    public void acceptedInviteJoinsTheInvitersFamily() throws Exception {
        // The user owns "home"; the inviter is a second user who owns "Grandma".
        cloud.addHouse(user.userId, "home");
        SmartHomeCloudServer.User inviter = cloud.addUser("13800000038", "secret");
        int grandmaId = cloud.addHouse(inviter.userId, "Grandma").getInt("houseId");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = pullDown(activity);
        // familySelectDialog must exist before the invite is accepted, since the wait below reads
        // its adapter.
        waitFor(() -> "home".equals(page.tvHouseName.getText().toString()) && page.familySelectDialog != null);

        // The invite arrives as a push; the user taps accept in its dialog.
        pushInvite(grandmaId, inviter.userId).mSureView.performClick();
        // The reload after the reply lists both families.
        waitFor(() -> page.familySelectDialog.mAdapter.getData().size() == 2);
        JSONObject reply = cloud.last("/sl/home/house/share/reply");
        // Ids reach the server as strings, as they were in the push extras.
        assertEquals(String.valueOf(grandmaId), reply.optString("houseId"));
        assertEquals(String.valueOf(inviter.userId), reply.optString("inviterId"));
        assertEquals("m-1", reply.optString("messageId"));
        assertEquals(1, reply.optInt("reply"));
        // The dialog now lists the inviter's family, as a member's row (no invite).
        View row = openDialog(page).mRecyclerView.getChildAt(rowOf(page, grandmaId));
        assertEquals("Grandma", ((TextView) row.findViewById(R.id.tv_family_name)).getText().toString());
        // A member's row hides the invite link but keeps its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_invite_member).getVisibility());
    }

    @Test
    public void inviteTheCloudRefusesAddsNoFamily() throws Exception {
        cloud.addHouse(user.userId, "home");
        SmartHomeCloudServer.User inviter = cloud.addUser("13800000039", "secret");
        int grandmaId = cloud.addHouse(inviter.userId, "Grandma").getInt("houseId");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = pullDown(activity);
        waitFor(() -> "home".equals(page.tvHouseName.getText().toString()) && page.familySelectDialog != null);

        // The inviter deleted the family before the user accepted: the cloud refuses the reply.
        cloud.houses.remove(grandmaId);
        pushInvite(grandmaId, inviter.userId).mSureView.performClick();
        // The reply request is in by now, but a reload it might trigger may not be yet.
        waitFor(() -> paths().contains("/sl/home/house/share/reply"));
        // Five rounds of advancing the looper 100 ms and sleeping 50 ms give any follow-up request
        // time to go out before the log is checked.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The refused reply does not reload the families.
        List<String> paths = paths();
        // Only requests from the reply on are checked, so the house list loaded at start-up does
        // not count.
        paths = paths.subList(paths.indexOf("/sl/home/house/share/reply"), paths.size());
        assertFalse(paths.toString(), paths.contains("/sl/home/house/list"));
        assertEquals(1, page.familySelectDialog.mAdapter.getData().size());
        assertEquals("home", page.tvHouseName.getText().toString());
    }

    @Test
    public void quitFamilyLeavesTheHomePageOnTheRemainingOne() throws Exception {
        // The user is a member of a relative's "home" and owns "flat".
        SmartHomeCloudServer.User relative = cloud.addUser("13800000040", "secret");
        JSONObject home = cloud.addHouse(relative.userId, "home");
        // The user joins the relative's house as a member.
        home.getJSONArray("members").put(user.userId);
        int homeId = home.getInt("houseId");
        int flatId = cloud.addHouse(user.userId, "flat").getInt("houseId");
        // The flat has one device, which the device count text below must show.
        cloud.addDevice(flatId, "fan-2", "Fan", "midea.plug.001", true);
        // Set before the activity is built, so the home page opens on "home".
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(homeId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = pullDown(activity);
        waitFor(() -> "home".equals(page.tvHouseName.getText().toString()) && page.familySelectDialog != null
                && "1".equals(WXPluginUtils.getInstance().getVersionIdentify("plugin_m1140_01")));

        quiet();
        // "Family manage" opens the plug-in's family list, where the user quits "home".
        openDialog(page).mContentView.findViewById(R.id.tv_family_manage).performClick();
        assertEquals("plugin_m1140_01/pages/smart/family/list.js",
                Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("weexPath"));
        // The quit request is the plug-in's own (its script is not in the tree): the cloud drops the member as it
        // would; then the page tells the app that the family changed, as the plug-in does.
        home.put("members", new JSONArray().put(relative.userId));
        // Registers the app's weex modules so that CommunityModule can be called by name.
        SHWeexRegistry.registerAll();
        // The argument is the JSON the page sends: module family, action 3 and the house id as a
        // string.
        WXSDKEngine.callModuleMethod(new WXSDKInstance(activity), "CommunityModule", "updateModuleData",
                "{\"module\":\"family\",\"action\":3,\"info\":{\"houseId\":\"" + homeId + "\"}}", null);

        // Waits until the page has switched to the flat, shows its one device in the count text,
        // and the dialog lists one family.
        waitFor(() -> "flat".equals(page.tvHouseName.getText().toString()) && page.tvDeviceCount.getText().toString()
                .equals(activity.getString(R.string.device_count, 1))
                && page.familySelectDialog.mAdapter.getData().size() == 1);
        assertEquals(flatId, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        assertEquals(1, page.familySelectDialog.mAdapter.getData().size());
        // The device list was fetched for the flat.
        assertEquals(flatId, cloud.last("/sl/home/device/list").optInt("houseId"));
    }

    /**
     * Builds the extras a house invite push carries: house, inviter, message id, and a
     * messageConfig with showAlert set and two actions, Decline then Accept. The receiver turns
     * them into an alert dialog, which is returned after the main looper has run.
     */
    private RxDialogSimple pushInvite(int houseId, int inviterId) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("houseId", String.valueOf(houseId));
        extras.put("inviterId", String.valueOf(inviterId));
        extras.put("messageId", "m-1");
        extras.put("messageConfig", new JSONObject().put("pushType", "house-member-invite").put("showAlert", 1)
                .put("alertActions", new JSONArray().put(new JSONObject().put("title", "Decline").put("jumpType", 1))
                        .put(new JSONObject().put("title", "Accept").put("jumpType", 1))).toString());
        new SmartHomeMessageReceiver().onNotification(RuntimeEnvironment.getApplication(), "Invite", "Join", extras);
        ShadowLooper.idleMainLooper();
        return (RxDialogSimple) ShadowDialog.getLatestDialog();
    }

    /** Taps the family name and lays the dialog's list out. */
    private static FamilySelectDialog openDialog(HomePageFragment page) {
        page.tvHouseName.performClick();
        ShadowLooper.idleMainLooper();
        FamilySelectDialog dialog = page.familySelectDialog;
        assertTrue(dialog.isShowing());
        // The height is AT_MOST, so the list is sized to its rows, up to 1920.
        dialog.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialog.mRecyclerView.layout(0, 0, 1080, 1920);
        return dialog;
    }

    /**
     * Returns the dialog adapter position whose houseId matches, or -1 if there is none.
     */
    private static int rowOf(HomePageFragment page, int houseId) {
        List<HashMap<String, Object>> rows = page.familySelectDialog.mAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (MapUtils.getInt("houseId", rows.get(i)) == houseId) {
                return i;
            }
        }
        return -1;
    }
}
