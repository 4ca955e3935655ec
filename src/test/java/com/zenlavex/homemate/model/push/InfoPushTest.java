/*
 * Stores one switched-off device push switch for user-1 in family fam-1, with no family-level
 * record, then hands InfoPush a message of info type 4 for that family with an empty device id and
 * status 1. It checks that processing returns a result and that the stored device switch now reads
 * 1. tearDown releases the database and clears DBHelper.sHelper so the row does not outlast the
 * test.
 */
package com.zenlavex.homemate.model.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A family-wide push switch (info type 4, no device id) copies its value to the user's device
 * switches of that family.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoPushTest {

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    @Test
    public void familySwitchWithNoStoredParentRecordReachesTheDeviceSwitches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        BaseDao.initDB(context);
        // The current user set here matches the stored row's userId, which is the user whose
        // switches are looked up below.
        UserCache.setCurrentUserId(context, "user-1");
        MessagePush deviceSwitch = new MessagePush();
        deviceSwitch.setPushId("push-1");
        deviceSwitch.setUserId("user-1");
        deviceSwitch.setFamilyId("fam-1");
        deviceSwitch.setTaskId("dev-1");
        deviceSwitch.setType(1);
        // The switch starts at 0, so reading 1 afterwards can only come from the message.
        deviceSwitch.setIsPush(0);
        new MessagePushDao().insertData(deviceSwitch);

        InfoPushMsg msg = new InfoPushMsg();
        msg.setInfoType(4);
        msg.setFamilyId("fam-1");
        // The deviceId is empty and the status is 1, and that 1 is the value the device switches
        // must end up with.
        msg.setJsonData(new JSONObject().put("deviceId", "").put("status", 1).toString());

        assertNotNull(new InfoPush(context).processInfoPushMsg(msg));
        // Reads the type-1 switches of user-1 in fam-1; the only stored row must now have isPush
        // 1.
        assertEquals(1, new MessagePushDao().getUserMessagePushesByType("user-1", "fam-1", 1).get(0).getIsPush());
    }
}
