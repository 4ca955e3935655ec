/*
 * Maps security zone rows of the security table to Security objects and back, and offers
 * family-scoped lookups by secType, securityId or isArm. updSecurity and updSecuritys write
 * through the base updateListData. updSecuritys replaces a family's zones when given two; when
 * given one, it calls setOtherSecurityDisarm to mark zones of the other secType as disarmed.
 * getInstance hands out a lazily created shared instance, using double-checked locking on LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Security;

import java.util.ArrayList;
import java.util.List;

public class SecurityDao extends AbstractBaseDao<Security> {
    public static final String TAG = SecurityDao.class.getSimpleName();
    public static final String LOCK = "lock";
    public static SecurityDao ourInstance;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances. The constructor is public, so constructing directly bypasses this sharing.
     */
    public static SecurityDao getInstance() {
        if (ourInstance == null) {
            synchronized (LOCK) {
                if (ourInstance == null) {
                    ourInstance = new SecurityDao();
                }
            }
        }
        return ourInstance;
    }

    public SecurityDao() {
        tableName = "security";
    }

    @Override
    public Security getSingleData(Cursor cursor) {
        Security security = new Security();
        setCommonEnd(cursor, security);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        int isArm = cursor.getInt(cursor.getColumnIndex("isArm"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int secType = cursor.getInt(cursor.getColumnIndex("secType"));
        int isOccurred = cursor.getInt(cursor.getColumnIndex("isOccurred"));
        security.setUid(uid);
        security.setFamilyId(familyId);
        security.setSecurityId(securityId);
        security.setSecurityName(name);
        security.setIsArm(isArm);
        security.setType(type);
        security.setSecType(secType);
        security.setIsOccurred(isOccurred);
        return security;
    }

    @Override
    public ContentValues getContentValues(Security security) {
        ContentValues values = getBaseContentValues(security);
        values.put("uid", security.getUid());
        // A null or empty familyId leaves the column out of the values instead of writing an empty
        // string.
        if (!TextUtils.isEmpty(security.getFamilyId())) {
            values.put("familyId", security.getFamilyId());
        }
        values.put("securityId", security.getSecurityId());
        values.put("name", security.getSecurityName());
        values.put("isArm", security.getIsArm());
        values.put("type", security.getType());
        values.put("secType", security.getSecType());
        values.put("isOccurred", security.getIsOccurred());
        // updSecurity stamps the object with the current time before it reaches here.
        values.put("updateTime", security.getUpdateTime());
        return values;
    }

    @Override
    public void insertData(Security security) {
        // Writes are keyed on securityId alone, not on familyId.
        String whereClause = String.format("%s=?", "securityId");
        String[] whereValue = {security.getSecurityId()};
        super.insertData(security, whereClause, whereValue);
    }

    /**
     * @param familyId 家庭ID
     * @return 本家庭所有防区ID
     */
    public List<String> selSecurityIdByFamilyId(String familyId) {
        // There is no delFlag condition, so ids of zones marked deleted are included.
        String withaArgs = String.format("%s= ? ", "familyId");
        String[] whereValue = {familyId};
        return super.getArrayListData("securityId", withaArgs, whereValue);
    }

    /**
     * 查询安防信息
     *
     * @param familyId 家庭id
     * @param secType  安防类型
     */
    public Security selSecurity(String familyId, int secType) {
        // Neither this lookup nor the two below test delFlag.
        String whereClause = String.format("%s=? and %s=?  ", "familyId",
                "secType");
        String[] whereValue = {familyId, secType + ""};
        return super.getData(whereClause, whereValue);
    }

    /**
     * 根据防区id查询安防信息
     *
     * @param familyId   家庭id
     * @param securityId 防区id
     * @return 安防信息
     */
    public Security selSecurityBySecurityId(String familyId, String securityId) {
        String whereClause = String.format("%s=? and %s=? ", "familyId",
                "securityId");
        String whereValue[] = {familyId, securityId};
        return super.getData(whereClause, whereValue);
    }

    /**
     * 查询安防信息
     *
     * @param familyId 家庭id
     * @param isArm    0:设防; 1:撤防; 2:设防中
     */
    public Security selSecurityByArmType(String familyId, int isArm) {
        String whereClause = String.format("%s=? and %s=? ", "familyId",
                "isArm");
        String whereValue[] = {familyId, isArm + ""};
        return super.getData(whereClause, whereValue);
    }

    public long updSecurity(Security security) {
        if (security != null) {
            // The current time overwrites any updateTime the caller set; a null security returns 0
            // without writing.
            security.setUpdateTime(System.currentTimeMillis());
            List<Security> securities = new ArrayList<>();
            securities.add(security);
            return super.updateListData(securities);
        }
        return 0L;
    }

    /**
     * 修改防区,相当于更新
     *
     * @param securities 防区列表
     */
    public long updSecuritys(List<Security> securities) {
        //有两个防区时，先删除该家庭所有防区，再重新插入
        if (securities != null && securities.size() == 2) {
            // With exactly two zones, every row of the first zone's family is deleted first, so
            // zones not in the pair do not survive. The family is taken from the first element
            // only.
            Security security = securities.get(0);
            String familyId = security.getFamilyId();
            String whereClause = String.format("%s=?", "familyId");
            String[] whereValue = {familyId};
            super.deleteData(whereClause, whereValue);
        }
        long updateTime = super.updateListData(securities);
        // Per the isArm comment above (0 armed, 1 disarmed, 2 arming): one zone with secType 1 and
        // isArm 0 or 2 marks the family's secType 0 zones as isArm 1. secType 0 with isArm 0 marks
        // the secType 1 zones, but secType 0 with isArm 2 does not.
        if (securities != null && securities.size() == 1) {
            Security security = securities.get(0);
            int secType = security.getSecType();
            int isArm = security.getIsArm();
            if (secType == 1 && (isArm == 0 || isArm == 2)) {
                setOtherSecurityDisarm(security.getFamilyId(), 0);
            } else if (secType == 0 && isArm == 0) {
                setOtherSecurityDisarm(security.getFamilyId(), 1);
            }
        }
        return updateTime;
    }

    /**
     * 把该家庭中指定secType且未删除的防区设为撤防
     */
    public void setOtherSecurityDisarm(String familyId, int secType) {
        // Only isArm changes, so updateTime and the other columns keep their stored values. Zones
        // with any delFlag other than 0 are left alone.
        ContentValues values = new ContentValues();
        values.put("isArm", 1);
        String whereClause = "familyId" + "=?" + " and "
                + "secType" + "=?" + " and " + "delFlag" + "=?";
        String[] whereArgs = new String[]{familyId, secType + "", 0 + ""};
        updateColumn(values, whereClause, whereArgs);
        return;
    }

}
