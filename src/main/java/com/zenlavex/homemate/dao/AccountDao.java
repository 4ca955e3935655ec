/*
 * Stores Account objects in the account table and reads them back. getContentValues turns an
 * Account into column values and getSingleData turns a cursor row into an Account. Every query,
 * delete and update builds a "?" selection with bound arguments and hands it to the inherited base
 * methods, which work on the tableName the constructor sets. Lookups, deletes and password changes
 * by user name match one value against phone, email and userId, and updLoginAccounts writes a
 * batch inside one transaction held under DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 用户账号用户表
 */
public class AccountDao extends AbstractBaseDao<Account> {

    /**
     * Created when the class loads and returned by getInstance, though the public constructor
     * still lets other code create more instances.
     */
    public static AccountDao ourInstance = new AccountDao();

    public static AccountDao getInstance() {
        return ourInstance;
    }

    public AccountDao() {
        tableName = "account";
    }

    /**
     * 按userId删除记录
     *
     * @param userId
     */
    public void delAccount(String userId) {
        String where = String.format("%s=?", "userId");
        String[] whereArgs = new String[]{userId};
        deleteData(where, whereArgs);
    }


    /**
     * 按uid和userId删除记录，uid为空时不删除
     *
     * @param uid
     * @param userId
     */
    public void delAccount(String uid, String userId) {
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        String where = String.format("%s=? and %s=?", "uid", "userId");
        // Concatenating with an empty string turns a null userId into the text "null", so
        // delAccount("u1", null) binds {"u1", "null"} and matches only a row whose userId is
        // literally that text.
        String[] whereArgs = new String[]{uid, userId + ""};
        deleteData(where, whereArgs);
    }

    public void delAccountByUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String where = String.format("%s=? or %s=? or %s=?", "phone", "email", "userId");
        String[] whereArgs = new String[]{userName, userName, userName};
        deleteData(where, whereArgs);
    }

    public void deleteFamily(String userId, String userName) {
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(userName)) {
            return;
        }
        // The second argument is bound to the familyId column, so the rows removed are those with
        // this userId and a familyId equal to the passed value.
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String[] whereArgs = new String[]{userId, userName};
        deleteData(where, whereArgs);
    }

    public Account selAccountByUserId(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return null;
        }
        String where = String.format("%s=?", "userId");
        String args[] = new String[]{userId};
        return getData(where, args);
    }

    /**
     * 按phone、email或userId任一匹配userName查询账号
     *
     * @param userName
     * @return
     */
    public Account selAccountdByUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        // Same three-column match as delAccountByUserName, grouped in parentheses; an empty or
        // null name returns null without a query.
        String where = String.format("(%s=? or %s=? or %s=?) ", "phone", "email", "userId");
        String[] args = new String[]{userName, userName, userName};
        return getData(where, args);
    }

    /**
     * 按userId更新用户名
     */
    public void updAccountName(String userId, String userName) {
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(userName)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("userName", userName);//用户名
        String where = "userId=? ";
        String[] args = new String[]{userId};
        updateColumn(cv, where, args);
    }

    /**
     * 更新用户的邮箱
     *
     * @param userId
     * @param email
     */
    public void updEmailByUserId(String userId, String email) {
        // Neither argument is checked here, so a null email is put as NULL and clears that column
        // for the matching userId.
        ContentValues cv = new ContentValues();
        cv.put("email", email);
        String where = "userId=? ";
        String[] args = new String[]{userId};
        updateColumn(cv, where, args);
    }

    /**
     * 按 userId 更改 对应Account 中的userName/phone/email
     *
     * @param AccountList 要更新的账号列表
     */
    public void updLoginAccounts(List<Account> AccountList) {
        if (CollectionUtils.isEmpty(AccountList)) {
            MyLogger.commLog().w("accounts is empty.");
            return;
        }
        //更新条件
        final String where = String.format("%s=?", "userId");
        String[] whereValues;
        // Holding the lock around the whole transaction keeps other code that synchronizes on
        // DBHelper.LOCK from running between beginTransaction and endTransaction, so the list is
        // written as one unit.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (Account account : AccountList) {
                    whereValues = new String[]{account.getUserId()};
                    // A fresh ContentValues for each account carries only these five columns, so
                    // password, familyId and the other fields keep their stored values; userId is
                    // rewritten with the same value it is matched on.
                    ContentValues values = new ContentValues();
                    values.put("userName", account.getUserName());
                    values.put("phone", account.getPhone());
                    values.put("email", account.getEmail());
                    values.put("userId", account.getUserId());
                    values.put("delFlag", account.getDelFlag());
                    super.updateData(account, values, where, whereValues);
                }
                // Reached only if every update returned without throwing; an exception skips this
                // call, and the finally block still ends the transaction.
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 更新密码
     *
     * @param userName
     * @param password
     */
    public void updPassword(String userName, String password) {
        if (StringUtil.isEmpty(userName)) {
            MyLogger.commLog().w("updPassword()-userName is empty.");
            return;
        }
        String name = userName.toLowerCase();
        String where = String.format("%s=? or %s=? or %s=?", "phone", "email", "userId");
        String[] whereArgs = new String[]{name, name, name};
        ContentValues cv = new ContentValues();
        cv.put("password", password);
        updateColumn(cv, where, whereArgs);
    }

    /**
     * 根据UserId更改User的Phone
     *
     * @param userId 用户ID
     * @param phone  用户手机号码
     */
    public void updPhoneByUserId(String userId, String phone) {
        // As in updEmailByUserId, nothing is checked, so a null phone clears the column for that
        // userId.
        ContentValues cv = new ContentValues();
        cv.put("phone", phone);
        String where = "userId=? ";
        String[] args = new String[]{userId};
        updateColumn(cv, where, args);
    }

    @Override
    public void insertData(Account account) {
        if (account == null) {
            MyLogger.llog().e("AccountDao account is null ~");
            return;
        }
        String where = String.format("%s=? ", "userId");
        // The userId selection goes to the base insert along with the account; a null account is
        // logged above and nothing is written.
        String[] args = new String[]{account.getUserId()};
        super.insertData(account, where, args);
    }

    @Override
    public ContentValues getContentValues(Account account) {
        ContentValues values = getBaseContentValues(account);
        // user
        values.put("userId", account.getUserId());
        // An empty password, phone or email is left out of the map instead of being stored.
        // userId, familyId, userType, registerType and idc are always put, and country, state and
        // city below follow the same skip-if-empty rule.
        if (!StringUtil.isEmpty(account.getPassword())) {
            values.put("password", account.getPassword());
        }
        if (!StringUtil.isEmpty(account.getPhone())) {
            values.put("phone", account.getPhone());
        }
        if (!StringUtil.isEmpty(account.getEmail())) {
            values.put("email", account.getEmail());
        }
        values.put("familyId", account.getFamilyId());
        values.put("userType", account.getUserType());
        values.put("registerType", account.getRegisterType());
        values.put("idc", account.getIdc());
        if (!StringUtil.isEmpty(account.getCountry())) {
            values.put("country", account.getCountry());
        }
        if (!StringUtil.isEmpty(account.getState())) {
            values.put("state", account.getState());
        }
        if (!StringUtil.isEmpty(account.getCity())) {
            values.put("city", account.getCity());
        }
        return values;
    }

    @Override
    public Account getSingleData(Cursor cursor) {
        Account account = new Account();
        // setCommonEnd is the read-side partner of the getBaseContentValues call in
        // getContentValues. Every column named below must be present in the cursor, because
        // getColumnIndex returns -1 for a name it does not find.
        setCommonEnd(cursor, account);
        // user
        account.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        account.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        account.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        account.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        account.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        account.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        account.setRegisterType(cursor.getInt(cursor.getColumnIndex("registerType")));
        account.setIdc(cursor.getInt(cursor.getColumnIndex("idc")));
        account.setCountry(cursor.getString(cursor.getColumnIndex("country")));
        account.setState(cursor.getString(cursor.getColumnIndex("state")));
        account.setCity(cursor.getString(cursor.getColumnIndex("city")));

        return account;
    }
}
