/*
 * Stores and queries device authority rows in the homeMateAuthority table, for a family and for a
 * panel identified by uid, through one shared instance. getContentValues and getSingleData map
 * between HomeMateAuthority objects and rows using the same five column names. Every delete and
 * query here filters on authorityType 1, and the family variants also require authorityRange 0.
 * The batch methods hold DBHelper.LOCK and run inside one transaction, deleting the old set before
 * inserting the new one, so a caller replaces a family's or panel's list in one step.
 */
package com.zenlavex.homemate.dao.authority;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.authority.HomeMateAuthority;
import com.zenlavex.homemate.dao.AbstractBaseDao;
import com.zenlavex.homemate.data.DBHelper;

import java.util.List;

/**
 * 平板权限表
 */
public class HomeMateAuthorityDao extends AbstractBaseDao<HomeMateAuthority> {

    /**
     * Shared instance created when the class loads; getInstance always returns this same object.
     */
    public static HomeMateAuthorityDao ourInstance = new HomeMateAuthorityDao();
    public static HomeMateAuthorityDao getInstance() {
        return ourInstance;
    }

    public HomeMateAuthorityDao() {
        // Every statement in this class targets tableName, which is set here.
        tableName = "homeMateAuthority";
    }

    @Override
    public ContentValues getContentValues(HomeMateAuthority homeMateAuthority) {
        // Starts from the base class's values, then adds the five columns this table owns;
        // getSingleData reads the same names back, so a column added here needs a matching read
        // there.
        ContentValues values = super.getBaseContentValues(homeMateAuthority);
        values.put("familyId", homeMateAuthority.getFamilyId());
        values.put("objId", homeMateAuthority.getObjId());
        values.put("authorityType", homeMateAuthority.getAuthorityType());
        values.put("isAuthorized", homeMateAuthority.getIsAuthorized());
        values.put("authorityRange", homeMateAuthority.getAuthorityRange());
        return values;
    }

    @Override
    public HomeMateAuthority getSingleData(Cursor cursor) {
        HomeMateAuthority homeMateAuthority = new HomeMateAuthority();
        super.setCommonEnd(cursor, homeMateAuthority);
        homeMateAuthority.setFamilyId(getString(cursor, "familyId"));
        homeMateAuthority.setObjId(getString(cursor, "objId"));
        homeMateAuthority.setAuthorityType(getInt(cursor, "authorityType"));
        homeMateAuthority.setIsAuthorized(getInt(cursor, "isAuthorized"));
        homeMateAuthority.setAuthorityRange(getInt(cursor, "authorityRange"));
        return homeMateAuthority;
    }

    /**
     * 插入一条数据
     *
     * @param homeMateAuthority homeMateAuthority
     */
    @Override
    public void insertData(HomeMateAuthority homeMateAuthority) {
        // Each call issues one insert with no prior lookup or delete; the batch methods below
        // clear the matching rows first, so re-running a sync does not stack a second copy of the
        // list.
        getDB().insert(tableName, null, getContentValues(homeMateAuthority));
    }

    /**
     * 删除家庭的设备权限
     *
     * @param familyId 家庭id
     */
    public void delFamilyDeviceAuthorities(String familyId) {
        // The integers are formatted straight into the SQL and only familyId is bound, giving
        // familyId=? and authorityType=1 and authorityRange = 0; this is the same filter
        // getFamilyDeviceAuthorities uses, so this delete removes exactly what that query returns.
        String whereClause = String.format("%s=? and %s=%d and %s = %d", "familyId", "authorityType", 1, "authorityRange", 0);
        String[] whereArgs = {familyId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 删除平板的设备权限
     *
     * @param uid 平板的uid
     */
    public void delMixPadDeviceAuthorities(String uid) {
        // Unlike the family delete, no authorityRange condition is applied, so every type-1 row
        // for this uid is removed whatever its range.
        String whereClause = String.format("%s=? and %s=%d", "uid", "authorityType", 1);
        String[] whereArgs = {uid};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 删除针对某个设备的权限
     *
     * @param uid   平板的uid
     * @param objId 设备的id
     */
    public void delMixPadDeviceAuthority(String uid, String objId) {
        // Narrows the panel delete to one device by binding both uid and objId.
        String whereClause = String.format("%s=? and %s=%d and %s = ?", "uid", "authorityType", 1, "objId");
        String[] whereArgs = {uid, objId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 删除针对某些设备的权限
     *
     * @param uid   平板的uid
     * @param objId 设备的id列表
     */
    public void delMixPadDeviceAuthoritys(String uid, String... objId) {
        // A null or empty objId array does nothing, not even opening a transaction.
        if (objId != null && objId.length > 0) {
            synchronized (DBHelper.LOCK) {
                try {
                    // All single-device deletes share one transaction so they are committed
                    // together; an exception stops the loop, is printed, and endTransaction then
                    // runs without setTransactionSuccessful having been called.
                    this.beginTransaction();
                    for (int index = 0; index < objId.length; ++index) {
                        delMixPadDeviceAuthority(uid, objId[index]);
                    }
                    this.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.endTransaction();
                }
            }
        }
    }

    /**
     * 查询获取家庭的设备权限列表
     *
     * @param familyId 家庭的id
     * @return 设备权限列表
     */
    public List<HomeMateAuthority> getFamilyDeviceAuthorities(String familyId) {
        // familyId is the only bound value; the filter matches delFamilyDeviceAuthorities, so a
        // delete followed by this query returns an empty list.
        String selection = String.format("%s= ? and %s = %d and %s = %d", "familyId", "authorityType", 1, "authorityRange", 0);
        String[] selectionArgs = {familyId};
        List<HomeMateAuthority> homeMateAuthorities = getListData(selection, selectionArgs, false);
        return homeMateAuthorities;
    }

    /**
     * 查询获取平板的设备权限列表
     *
     * @param uid 平板uid
     * @return 设备权限列表
     */
    public List<HomeMateAuthority> getMixPadDeviceAuthorities(String uid) {
        String selection = String.format("%s= ? and %s = %d", "uid", "authorityType", 1);
        String[] selectionArgs = {uid};
        List<HomeMateAuthority> homeMateAuthorities = getListData(selection, selectionArgs, false);
        return homeMateAuthorities;
    }

    /**
     * 批量插入家庭权限数据
     *
     * @param familyId              家庭id
     * @param homeMateAuthorityList 批量插入的数据
     */
    public void insFamilyAuthorities(String familyId, List<HomeMateAuthority> homeMateAuthorityList) {
        synchronized (DBHelper.LOCK) {
            try {
                this.beginTransaction();
                // Deleting the family's type-1, range-0 rows first makes the list a full
                // replacement, so an empty list simply clears them. The inserted rows are taken as
                // given; their familyId and type are not checked against the argument.
                delFamilyDeviceAuthorities(familyId);
                for (HomeMateAuthority homeMateAuthority : homeMateAuthorityList) {
                    insertData(homeMateAuthority);
                }
                // Success is marked only after every insert; a null list throws in the loop, the
                // catch prints it, and the transaction ends unmarked.
                this.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.endTransaction();
            }
        }
    }

    /**
     * 批量插入MixPad设备权限数据
     *
     * @param uid                   平板uid
     * @param homeMateAuthorityList 批量插入的数据
     */
    public void insMixPadAuthorities(String uid, List<HomeMateAuthority> homeMateAuthorityList) {
        synchronized (DBHelper.LOCK) {
            try {
                this.beginTransaction();
                // Same replace pattern as insFamilyAuthorities, but the delete covers all type-1
                // rows for the uid regardless of authorityRange.
                delMixPadDeviceAuthorities(uid);
                for (HomeMateAuthority homeMateAuthority : homeMateAuthorityList) {
                    insertData(homeMateAuthority);
                }
                this.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.endTransaction();
            }
        }
    }

}
