/*
 * Writes a database file at version 34 with a two-column account table, then opens it through
 * BaseDao.initDB. A full Account must then store and read back after the database is reopened,
 * which shows that DBHelper rebuilt the schema for a version below 35.
 */
package com.zenlavex.homemate.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.BaseDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Opening a database stored at an old version through DBHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperUpgradeTest {

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    @Test
    public void aDatabaseBelowVersion35IsRebuiltAndUsable() {
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // The file is created under DBHelper.DATABASE_NAME, so the helper opens this same file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                ViHomeApplication.context.getDatabasePath(DBHelper.DATABASE_NAME), null);
        old.execSQL("create table account (userId text PRIMARY KEY, phone text)");
        // 34 is below 35, so opening takes the rebuild path.
        old.setVersion(34);
        old.close();
        // Clearing the helper and releasing the database make initDB open the file anew and run
        // the version check.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        BaseDao.initDB(ViHomeApplication.context);

        Account account = new Account();
        account.setUserId("user-1");
        account.setEmail("a@example.com");
        account.setFamilyId("family-1");
        // email and familyId are not columns of the old table, so this insert works only after the
        // rebuild.
        AccountDao.getInstance().insertData(account);
        // the row is stored in the database file, so it is there after the database is reopened
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
        BaseDao.initDB(ViHomeApplication.context);
        assertEquals("a@example.com", AccountDao.getInstance().selAccountByUserId("user-1").getEmail());
    }
}
