/*
 * Stores and reads gateway records in the "gateway" table through the shared base DAO, normally
 * used through the instance held in ourInstance. getContentValues and getSingleData are the two
 * halves of one column mapping: the first flattens a Gateway into column values for writes, and
 * the second rebuilds a Gateway from a cursor row, so a column added to one must be added to the
 * other under the same name. Lookups by uid return either a whole Gateway or a single column. Full
 * writes go through insertData, which stamps the current user's name before replaceData, while
 * updGatewayLocalIp changes only the local IP column and delGateway also resets the cached update
 * time for the uid.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 网关的dao
 */
public class GatewayDao extends AbstractBaseDao<Gateway> {
	
	/**
	 * getInstance hands out this one object, created when the class loads, although the public
	 * constructor still lets other code build more instances.
	 */
	public static GatewayDao ourInstance = new GatewayDao();
	
	public static GatewayDao getInstance() {
		return ourInstance;
	}
	
	public GatewayDao() {
		// tableName is the base-class field that every query and write in this DAO is built
		// against.
		tableName = "gateway";
	}

	/**
	 * 根据uid或用户名查询网关
	 *
	 * @param search 查询值
	 * @param uid    true:根据uid查询;false:根据用户名查询
	 * @return 网关或null
	 */
	private Gateway selGatewayBuUidOrUserName(String search, boolean uid) {
		// A null or empty search value returns null without touching the database.
		if (StringUtil.isEmpty(search)) {
			return null;
		}
		// The ORDER BY is carried inside the where text, so when several rows share the value the
		// one with the latest createTime comes first; with uid=true the text becomes "uid= ?
		// order by createTime desc ".
		String where = String.format("%s= ?  order by %s desc ",
				uid ? "uid" : "userName", "createTime");
		String[] args = {search};
		return getData(where, args);
	}
	
	/**
	 * 删除网关数据
	 *
	 * @param uid 网关uid
	 */
	public void delGateway(Context context, String uid) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		// 恢复数据更新时间
		UpdateTimeCache.resetUpdateTime(context, uid);
		String where = String.format("%s = ? ", "uid");
		String[] args = new String[]{uid};
		
		//删除该uid对应的数据
		executeSql(getDeleteSql(where), args);
	}

	/**
	 * 获取网关的数据集,并封装到ContentValues中
	 *
	 * @param o 网关
	 * @return 网关的数据集
	 */
	@Override
	public ContentValues getContentValues(Gateway o) {
		// getBaseContentValues fills the common columns first, and the gateway columns follow;
		// every key here must match a name read back in getSingleData.
		ContentValues values = getBaseContentValues(o);
		values.put("gatewayId", o.getGatewayId());
		values.put("versionID", o.getVersionID());
		values.put("hardwareVersion", o.getHardwareVersion());
		values.put("softwareVersion", o.getSoftwareVersion());
		values.put("systemVersion", o.getSystemVersion());
		values.put("staticServerPort", o.getStaticServerPort());
		values.put("staticServerIP", o.getStaticServerIP());
		values.put("domainServerPort", o.getDomainServerPort());
		values.put("domainName", o.getDomainName());
		values.put("localStaticIP", o.getLocalStaticIP());
		values.put("localGateway", o.getLocalGateway());
		values.put("localNetMask", o.getLocalNetMask());
		values.put("dhcpMode", o.getDhcpMode());
		values.put("model", o.getModel());
		values.put("homeName", o.getHomeName());
		values.put("password", o.getPassword());
		values.put("timeZone", o.getTimeZone());
		values.put("dst", o.getDst());
		values.put("channel", o.getChannel());
		values.put("panID", o.getPanID());
		values.put("externalPanID", o.getExternalPanID());
		// The security key is stored under the column name externalPasecurityKeyID, and
		// getSingleData reads it back from that same name.
		values.put("externalPasecurityKeyID", o.getSecurityKey());
		values.put("coordinatorVersion", o.getCoordinatorVersion());
		values.put("masterSlaveFlag", o.getMasterSlaveFlag());
		values.put("country", o.getCountry());
		values.put("countryCode", o.getCountryCode());
		values.put("netState", o.getNetState());
		values.put("mac", o.getMac());
		return values;
	}

    public List<Gateway> getGateways(List<String> uids) {
        List<Gateway> gateways = new ArrayList<>();
        // A null or empty uid list returns a new empty list, so no query is run with an empty "IN
        // ()".
        if (CollectionUtils.isEmpty(uids)) {
            return gateways;
        }
        // One placeholder is made per uid: three uids give "?,?,?", the where becomes "gateway.uid
        // IN (?,?,?)", and the uids are bound in list order.
        String uidInSql = TextUtils.join(",", Collections.nCopies(uids.size(), "?"));
        String where = String.format("%s.%s IN (%s)", tableName, "uid", uidInSql);
        String[] selectionArgs = uids.toArray(new String[0]);
        return getListData(where, selectionArgs);
    }
	
	/**
	 * 获取数据库数据并封装Gateway对象
	 *
	 * @param cursor 数据库游标对象
	 * @return Gateway
	 */
	@Override
	public Gateway getSingleData(Cursor cursor) {
		Gateway gateway = new Gateway();
		// setCommonEnd fills the shared base fields from the cursor before the gateway-specific
		// columns are read.
		setCommonEnd(cursor, gateway);
		// Integer fields are read with getInt and text fields with getString, matching the values
		// getContentValues puts into each column.
		gateway.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId")));
		gateway.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));
		gateway.setHardwareVersion(cursor.getString(cursor.getColumnIndex("hardwareVersion")));
		gateway.setSoftwareVersion(cursor.getString(cursor.getColumnIndex("softwareVersion")));
		gateway.setCoordinatorVersion(cursor.getString(cursor.getColumnIndex("coordinatorVersion")));
		gateway.setSystemVersion(cursor.getString(cursor.getColumnIndex("systemVersion")));
		gateway.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort")));
		gateway.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP")));
		gateway.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort")));
		gateway.setDomainName(cursor.getString(cursor.getColumnIndex("domainName")));
		gateway.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP")));
		gateway.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway")));
		gateway.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask")));
		gateway.setDhcpMode(cursor.getInt(cursor.getColumnIndex("dhcpMode")));
		gateway.setModel(cursor.getString(cursor.getColumnIndex("model")));
		gateway.setHomeName(cursor.getString(cursor.getColumnIndex("homeName")));
		gateway.setPassword(cursor.getString(cursor.getColumnIndex("password")));
		gateway.setTimeZone(cursor.getString(cursor.getColumnIndex("timeZone")));
		gateway.setDst(cursor.getInt(cursor.getColumnIndex("dst")));
		gateway.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
		gateway.setPanID(cursor.getInt(cursor.getColumnIndex("panID")));
		gateway.setExternalPanID(cursor.getInt(cursor.getColumnIndex("externalPanID")));
		gateway.setSecurityKey(cursor.getString(cursor.getColumnIndex("externalPasecurityKeyID")));
		gateway.setMasterSlaveFlag(cursor.getInt(cursor.getColumnIndex("masterSlaveFlag")));
		gateway.setCountry(cursor.getString(cursor.getColumnIndex("country")));
		gateway.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
		gateway.setNetState(cursor.getInt(cursor.getColumnIndex("netState")));
		// mac is read through the base getString helper instead of a direct cursor call.
		gateway.setMac(getString(cursor, "mac"));
		return gateway;
	}
	
	/**
	 * 根据网关uid查找网关
	 *
	 * @param uid 网关uid
	 * @return 网关或null
	 */
	public Gateway selGatewayByUid(String uid) {
		// Delegates with uid=true, so this returns the newest row for the uid, or null when the
		// uid is empty.
		return selGatewayBuUidOrUserName(uid, true);
	}

	/**
	 * 根据网关uid查找hubName
	 */
	public String selHubName(String uid) {
		// An empty uid is logged and returns null; otherwise only the homeName column of the
		// matching row is read.
		if (StringUtil.isEmpty(uid)) {
			MyLogger.commLog().e("uid is null.");
			return null;
		}
		String where = String.format("%s= ? ", "uid");
		String[] args = {uid};
		return getArraySingleData("homeName", where, args);
	}

	/**
	 * 根据网关uid查找model
	 *
	 * @param uid 网关uid
	 * @return 网关型号
	 */
	public String selModel(String uid) {
		if (StringUtil.isEmpty(uid)) {
			MyLogger.commLog().e("uid is null.");
			return null;
		}
		String where = String.format("%s= ? ", "uid");
		String[] args = {uid};
		return getArraySingleData("model", where, args);
	}

	/**
	 * 根据网关uid查找softwareVersion
	 *
	 * @param uid 网关uid
	 * @return 网关基本版本号
	 */
	public String selSoftwareVersion(String uid) {
		if (StringUtil.isEmpty(uid)) {
			MyLogger.commLog().e("uid is null.");
			return null;
		}
		String where = String.format("%s= ? ", "uid");
		String[] args = {uid};
		return getArraySingleData("softwareVersion", where, args);
	}

	/**
	 * 根据网关uid查找网关的versionId
	 *
	 * @param uid 网关uid
	 * @return 网关的版本Id
	 */
	public int selVersionId(String uid) {
		// -1 is returned for an empty uid; for a non-empty uid the value comes from
		// getArraySingleIntData.
		if (StringUtil.isEmpty(uid)) {
			MyLogger.commLog().e("selVersionId()-uid is null.");
			return -1;
		}
		String where = String.format("%s= ? ", "uid");
		String[] args = {uid};
		return getArraySingleIntData("versionID", where, args);
	}

	/**
	 * 插入或替换网关
	 *
	 * @param o 网关
	 */
	@Override
	public void insertData(Gateway o) {
		// The current user's name from UserCache overwrites any userName the gateway carried, and
		// the object is then written through replaceData.
		o.setUserName(UserCache.getCurrentUserName(context));
		MyLogger.kLog().d(o);
		super.replaceData(o);
	}

	/**
	 * 根据网关uid更新网关
	 *
	 * @param gateway 网关
	 */
	public void updGateway(Gateway gateway) {
		// The update reuses insertData, so it also re-stamps userName and writes every mapped
		// column, not only the changed ones.
		insertData(gateway);//插入做了重复的判断
	}

	/**
	 * 更新网关的局域网的地址
	 *
	 * @param staticGwId 网关uid
	 * @param newGwIp 网关的内网ip
	 *
	 */
	public void updGatewayLocalIp(String staticGwId, String newGwIp){
		// If either the uid or the new IP is empty, the table is left untouched.
		if(StringUtil.isEmpty(staticGwId)||StringUtil.isEmpty(newGwIp)) {
			return;
		}
		String where = String.format("%s= ? ", "uid");
		String[] args = {staticGwId};
		// The ContentValues holds only localStaticIP, so updateColumn changes that one column on
		// the rows whose uid matches.
		ContentValues values = new ContentValues();
		values.put("localStaticIP", newGwIp);
		updateColumn(values, where, args);
	}
}
