package com.zenlavex.homemate.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.data.DBHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local store on SQLite: BaseDao.initDB creates the shipped schema and the DAOs insert, query,
 * update and delete business objects through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreDaoTest {

    @Before
    public void setUp() {
        // as ViHomeApplication.onCreate does: the app context, then the shared database
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        assertNotNull(BaseDao.initDB(ViHomeApplication.context));
    }

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    private static Account account(String userId, String phone, String email) {
        Account account = new Account();
        account.setUserId(userId);
        account.setPhone(phone);
        account.setEmail(email);
        account.setFamilyId("family-1");
        account.setUserType(1);
        return account;
    }

    @Test
    public void accountsAreInsertedFoundUpdatedAndDeleted() {
        AccountDao dao = AccountDao.getInstance();
        dao.insertData(account("user-1", "13800000000", "a@example.com"));
        dao.insertData(account("user-2", "13900000000", null));

        assertEquals("user-1", dao.selAccountdByUserName("a@example.com").getUserId());
        assertEquals("user-2", dao.selAccountdByUserName("13900000000").getUserId());
        assertEquals(1, dao.selAccountByUserId("user-1").getUserType());

        // inserting the same userId again updates the row; an empty email keeps the stored one
        Account changed = account("user-1", "13700000000", "");
        dao.insertData(changed);
        Account stored = dao.selAccountByUserId("user-1");
        assertEquals("13700000000", stored.getPhone());
        assertEquals("a@example.com", stored.getEmail());

        dao.updEmailByUserId("user-1", "b@example.com");
        assertEquals("b@example.com", dao.selAccountByUserId("user-1").getEmail());

        dao.delAccountByUserName("13900000000");
        assertNull(dao.selAccountByUserId("user-2"));
        assertNotNull(dao.selAccountByUserId("user-1"));
    }

    @Test
    public void sceneBindsAreListedPerSceneAndDeletedById() {
        SceneBindDao dao = new SceneBindDao();
        for (String id : new String[]{"b1", "b2", "b3"}) {
            SceneBind bind = new SceneBind();
            bind.setSceneBindId(id);
            bind.setSceneNo(id.equals("b3") ? "scene-2" : "scene-1");
            bind.setDeviceId("device-" + id);
            bind.setCommand("on");
            bind.setValue1(100);
            dao.insertData(bind);
        }
        List<SceneBind> binds = dao.selSceneBindsByScene("scene-1");
        assertEquals(2, binds.size());
        assertEquals(100, binds.get(0).getValue1());
        assertEquals("on", dao.selSceneBindById("b3").getCommand());

        dao.delSceneBindsByIds(Arrays.asList("b1", "b3"));
        assertEquals(1, dao.selSceneBindsByScene("scene-1").size());
        assertTrue(dao.selSceneBindsByScene("scene-2").isEmpty());

        dao.delSceneBindsBySceneNo("scene-1");
        assertTrue(dao.selSceneBindsByScene("scene-1").isEmpty());
    }

    @Test
    public void aRowMarkedDeletedIsRemovedOnInsert() {
        MessageLastDao dao = new MessageLastDao();
        MessageLast last = new MessageLast();
        last.setMessageLastId("m1");
        last.setFamilyId("family-1");
        last.setDeviceId("device-1");
        last.setText("door opened");
        last.setTime(1700000000);
        dao.insertData(last);
        MessageLast stored = dao.getData("messageLastId=?", new String[]{"m1"});
        assertEquals("door opened", stored.getText());
        assertEquals(1700000000, stored.getTime());

        last.setDelFlag(1);
        dao.insertData(last);
        assertNull(dao.getData("messageLastId=?", new String[]{"m1"}));
    }
}
