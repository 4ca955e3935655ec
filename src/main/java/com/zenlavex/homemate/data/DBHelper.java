/*
 * Defines and maintains the app's local SQLite schema on top of Android's SQLiteOpenHelper.
 * Private builder methods return CREATE TABLE statements. onCreate runs them all, loads the
 * app-setting and device-description rows from SQL asset files and installs delete triggers.
 * onUpgrade walks cumulative version steps that add columns and tables, or rebuilds everything for
 * very old files. A lazily built shared instance is reached through getInstance, and static
 * helpers wrap transactions on a shared lock and close databases and cursors, logging failures
 * instead of throwing.
 */
package com.zenlavex.homemate.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.db.DbTrigger;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.TimeConsumingHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库创建类
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Shared instance, null until init or getInstance first runs; init builds it under the class
     * lock, so the Context of whichever call arrives first is the one kept for asset and file
     * access.
     */
    public static DBHelper sHelper = null;

    /**
     * Context received by the constructor; it is used to open asset files, delete the database
     * file and clear the update-time caches.
     */
    public Context mContext;
    /**
     * 数据库版本号
     */
    public static final int DATABASE_VERSION = 59;
    /**
     * 数据库文件名
     */
    public static final String DATABASE_NAME = "vicenter.db";

    /**
     * Asset file of semicolon-separated SQL that fills the app-setting tables; copyLocalDatabase
     * reads it during onCreate, during the version-59 upgrade step and on an official reset.
     */
    public static final String APP_SETTING_ASSETS_NAME = "app_setting.sql";
    /**
     * Asset file read by copyLocalDescDatabase right after the app-setting asset, in its own
     * transaction, once the deviceDesc, deviceLanguage and qrCode tables exist.
     */
    public static final String DEVICE_DESC_ASSETS_NAME = "device_desc.sql";
    /**
     * 测试环境预览静态资源
     */
    public static final String APP_SETTING_ASSETS_NAME_TEST = "app_setting_test.sql";

    // 创建数据表的sql方法
    private String accountSQL() {
        // Each builder of this kind lists only its own columns. getCreateTableSql wraps them and
        // puts the five shared columns in front, so none of uid, userName, delFlag, createTime or
        // updateTime may be repeated here, and the last entry must have no trailing comma before
        // the closing parenthesis is added.
        StringBuffer sb = new StringBuffer();
        sb.append("userId text PRIMARY KEY,");
        sb.append("password text,");
        sb.append("familyId text ,");
        sb.append("phone text,");
        sb.append("email text,");
        sb.append("userType integer, ");
        sb.append("registerType integer ,");
        sb.append("idc integer,");
        sb.append("country text,");
        sb.append("state text,");
        sb.append("city text");
        return getCreateTableSql("account", sb.toString());
    }

    /**
     * No column is declared a key, so repeated rows for the same family, user and device are all
     * stored. The table is created by onCreate, and files older than version 41 get it from that
     * upgrade step.
     */
    private String localSecuriytSortSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("familyId text,");
        sb.append("userId text,");
        sb.append("deviceId text");

        return getCreateTableSql("localSecuritySort", sb.toString());
    }

    /**
     * Rows here whose userId matches a deleted account row are removed by the delete_account_v8
     * trigger before that account row goes.
     */
    private String authoritySQL() {
        StringBuffer sb = new StringBuffer();
        sb.append("authorityId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("authorityLever integer,");
        sb.append("authorityType integer,");
        sb.append("roomNo text");
        return getCreateTableSql("authority", sb.toString());
    }

    /**
     * Created by onCreate next to the widget table; authorityId is its key, so a second row with
     * the same id is rejected by the constraint.
     */
    private String authorityNewSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("authorityId text PRIMARY KEY,");
        sb.append("familyId text,");
        sb.append("userId text,");
        sb.append("objId text,");
        sb.append("authorityType integer");
        return getCreateTableSql("authorityNew", sb.toString());
    }

    /**
     * statusId is the primary key, and the update_status trigger deletes any row with the same uid
     * and statusId just before each insert. Inserting a status for an id already present therefore
     * replaces the old row instead of failing on the key.
     */
    private String deviceStatusSQL() {

        StringBuffer sb = new StringBuffer();
        sb.append("statusId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("value1 integer, ");
        sb.append("value2 integer ,");
        sb.append("value3 integer, ");
        sb.append("value4 integer, ");
        sb.append("online integer,");
        sb.append("alarmType integer");
        return getCreateTableSql("deviceStatus", sb.toString());
    }

    /**
     * Cleared per gateway: delete_gateway removes every row here whose uid equals the uid of the
     * gateway row being deleted.
     */
    private String deviceJoinInSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("joinInId text PRIMARY KEY,");
        sb.append("extAddr text,");
        sb.append("capabilities integer,");
        sb.append("activeType integer, ");
        sb.append("endpointNum integer ,");
        sb.append("actualNum integer");
        return getCreateTableSql("deviceJoinIn", sb.toString());

    }

    /**
     * Several triggers act on this table. Deleting a device removes its deviceIr rows with the
     * same uid and its message rows beforehand, and its linkageOutput rows afterwards. Deleting a
     * room sets roomId here to an empty string. blueExtAddr and isPreset reach older files through
     * the version-40 and version-41 steps.
     */
    private String deviceSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("deviceId text PRIMARY KEY,");
        sb.append("extAddr text,");
        sb.append("endpoint integer, ");
        sb.append("profileID integer ,");
        sb.append("deviceName text,");
        sb.append("appDeviceId integer ,");
        sb.append("deviceType integer ,");
        sb.append("zoneId integer ,");
        sb.append("roomId text ,");
        sb.append("irDeviceId text ,");
        sb.append("company text,");
        sb.append("model text,");
        sb.append("subDeviceType integer,");
        sb.append("version text,");
        sb.append("sequence integer,");
        sb.append("blueExtAddr text,");
        sb.append("isPreset integer");
        return getCreateTableSql("device", sb.toString());
    }

    /**
     * Deleting a floor row fires delete_room, which first removes every room whose floorId matches
     * the floor being deleted.
     */
    private String floorSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("floorId text PRIMARY KEY,");
        sb.append("userId TEXT ,");
        sb.append("is_default_floor integer ,");
        sb.append("sequence integer ,");
        sb.append("familyId text ,");
        sb.append("floorName text");
        return getCreateTableSql("floor", sb.toString());
    }

    /**
     * familyInviteId is the only key, so the same family, sender and receiver may appear in
     * several invite rows with different ids.
     */
    private String familyInviteSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("familyInviteId text PRIMARY KEY,");
        sb.append("familyId text,");
        sb.append("sendUserId text,");
        sb.append("receiveUserId text,");
        sb.append("status integer");
        return getCreateTableSql("familyInvite", sb.toString());
    }

    /**
     * Built under the table name familyMember, not under this method's name, so every query
     * against it must use familyMember.
     */
    private String familyUsersSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("familyUserId text PRIMARY KEY,");
        sb.append("familyId text,");
        sb.append("userId text,");
        sb.append("phone text,");
        sb.append("email text,");
        sb.append("nicknameInFamily text,");
        sb.append("userType integer");
        return getCreateTableSql("familyMember", sb.toString());
    }

    /**
     * pic is listed before the key column; SQLite accepts a column-level PRIMARY KEY in any
     * position. geofence, position, longitude, latotide, familyType, longitudeN and latotideN
     * reach older files through the steps for versions 48, 49 and 51.
     */
    private String familySQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("pic text,");
        sb.append("familyId text PRIMARY KEY,");
        sb.append("familyName text,");
        sb.append("nicknameInFamily text,");
        sb.append("email text,");
        sb.append("phone text,");
        sb.append("isAdmin integer,");
        sb.append("userId text,");
        sb.append("geofence text,");
        sb.append("position text,");
        sb.append("longitude text,");
        sb.append("latotide text,");
        sb.append("longitudeN text,");
        sb.append("latotideN text,");
        sb.append("familyType integer,");
        sb.append("sequence integer,");
        sb.append("showIndex integer,");
        sb.append("userType integer,");
        sb.append("creator text");
        return getCreateTableSql("family", sb.toString());
    }

    /**
     * Deleting a room fires reset_roomId, which sets roomId to an empty string on every device in
     * that room, so those devices remain but no longer point at any room.
     */
    private String roomSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("roomId text PRIMARY KEY,");
        sb.append("roomName text ,");
        sb.append("floorId text ,");
        sb.append("imgUrl text ,");
        sb.append("sequence integer ,");
        sb.append("roomType integer");
        return getCreateTableSql("room", sb.toString());
    }

    /**
     * sceneNo is the key that delete_scene_bind uses to clear sceneBind rows and the remoteBind
     * rows aimed at the scene; imgUrl reaches older files through the version-49 step.
     */
    private String sceneSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("familyId text ,");
        sb.append("userId text ,");
        sb.append("sceneNo text PRIMARY KEY ,");
        sb.append("sceneName text ,");
        sb.append("roomId text ,");
        sb.append("onOffFlag integer ,");
        sb.append("pic integer ,");
        sb.append("imgUrl text ,");
        sb.append("sceneId integer ,");
        sb.append("sceneSequence integer ,");
        sb.append("groupId integer");
        return getCreateTableSql("scene", sb.toString());
    }

    /**
     * Rows go away when their scene is deleted, matched by sceneNo, and when a gateway row with
     * the same uid is deleted.
     */
    private String sceneBindSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("sceneBindId text PRIMARY KEY ,");
        sb.append("sceneNo text ,");
        sb.append("deviceId text ,");
        sb.append("actionName text ,");
        sb.append("command text ,");
        sb.append("value1 integer, ");
        sb.append("value2 integer ,");
        sb.append("value3 integer, ");
        sb.append("value4 integer, ");
        sb.append("freq integer ,");
        sb.append("pluseNum integer ,");
        sb.append("pluseData text ,");
        sb.append("delayTime integer ,");
        sb.append("themeId text");
        return getCreateTableSql("sceneBind", sb.toString());
    }

    /**
     * When command is 'scene control', bindedDeviceId carries a scene number; delete_scene_bind
     * relies on exactly that pairing to remove bindings to a deleted scene.
     */
    private String remoteBindSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("remoteBindId text PRIMARY KEY,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("keyNo integer,");
        sb.append("keyAction integer,");
        sb.append("bindedDeviceId text,");
        sb.append("command text,");
        sb.append("value1 integer,");
        sb.append("value2 integer,");
        sb.append("value3 integer,");
        sb.append("value4 integer,");
        sb.append("freq integer,");
        sb.append("pluseNum integer,");
        sb.append("actionName text,");
        sb.append("pluseData text ,");
        sb.append("themeId text");
        return getCreateTableSql("remoteBind", sb.toString());
    }

    private String standardIrDeviceSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("irDeviceId text PRIMARY KEY,");
        sb.append("company text,");
        sb.append("model text");
        return getCreateTableSql("standardIrDevice", sb.toString());

    }

    /**
     * ir is declared blob, so SQLite stores the bytes as given; irDeviceId links rows to
     * standardIrDevice but no foreign key or trigger enforces it.
     */
    private String standardIrSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("standardIrId text PRIMARY KEY,");
        sb.append("irDeviceId text ,");
        sb.append("command text,");
        sb.append("ir blob");
        return getCreateTableSql("standardIr", sb.toString());
    }

    /**
     * Rows are removed when their device is deleted, matched on both deviceId and uid, and when a
     * gateway with the same uid is deleted; sequence reaches older files through a checked
     * addition in the version-41 step.
     */
    private String deviceIrSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("deviceIrId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("command text, ");
        sb.append("keyName text ,");
        sb.append("deviceAddress text, ");
        sb.append("length integer ,");
        sb.append("ir blob ,");
        sb.append("sequence integer");

        return getCreateTableSql("deviceIr", sb.toString());
    }

    /**
     * Removed per gateway through the uid column by delete_gateway, together with the timingGroup
     * rows sharing that uid.
     */
    private String timingSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("timingId text PRIMARY KEY,");
        sb.append("timingGroupId text,");
        sb.append("showIndex integer,");
        sb.append("name text,");
        sb.append("deviceId text,");
        sb.append("command text,");
        sb.append("value1 integer, ");
        sb.append("value2 integer, ");
        sb.append("value3 integer, ");
        sb.append("value4 integer, ");
        sb.append("hour integer ,");
        sb.append("minute integer ,");
        sb.append("second integer ,");
        sb.append("week integer ,");
        sb.append("isPause integer ,");
        sb.append("freq integer ,");
        sb.append("pluseNum integer ,");
        sb.append("pluseData text ,");
        sb.append("timingType integer,");
        sb.append("resourceId text ,");
        sb.append("typeId integer ,");
        sb.append("isHD integer ,");
        sb.append("themeId text");
        return getCreateTableSql("timing", sb.toString());

    }

    /**
     * Cleared by delete_gateway through the uid column; no trigger removes rows here when only the
     * referenced device is deleted.
     */
    private String cameraInfoSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("cameraInfoId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("url text, ");
        sb.append("port integer,");
        sb.append("type integer,");
        sb.append("cameraUid text, ");
        sb.append("user text, ");
        sb.append("password text");
        return getCreateTableSql("cameraInfo", sb.toString());
    }

    /**
     * No primary key is declared, so the same messageId may be stored more than once; rows are
     * cleared per gateway by uid.
     */
    private String alarmMessageSQL() {// 从设备中收到的报警消息

        StringBuilder sb = new StringBuilder();

        sb.append("messageId text,");
        sb.append("deviceId text,");
        sb.append("type integer, ");
        sb.append("time integer, ");
        sb.append("message text,");
        sb.append("readType integer, ");
        sb.append("disarmFlag integer");
        return getCreateTableSql("alarmMessage", sb.toString());

    }

    /**
     * Deleting a gateway row fires delete_gateway, which removes rows sharing its uid from
     * fourteen related tables. netState, country, countryCode and mac reach older files through
     * the steps for versions 44, 46 and 59.
     */
    private String gatewaySQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("gatewayId text PRIMARY KEY,");
        sb.append("versionID integer,");
        sb.append("hardwareVersion text,");
        sb.append("softwareVersion text,");
        sb.append("coordinatorVersion text,");
        sb.append("systemVersion text,");
        sb.append("staticServerPort integer, ");
        sb.append("staticServerIP text ,");
        sb.append("domainServerPort integer, ");
        sb.append("domainName text ,");
        sb.append("localStaticIP text ,");
        sb.append("localGateway text ,");
        sb.append("localNetMask text ,");
        sb.append("dhcpMode integer, ");
        sb.append("model text ,");
        sb.append("homeName text ,");
        sb.append("password text ,");
        sb.append("timeZone text ,");
        sb.append("dst integer, ");
        sb.append("channel integer, ");
        sb.append("panID integer, ");
        sb.append("externalPanID long, ");
        sb.append("externalPasecurityKeyID text ,");
        sb.append("country text ,");
        sb.append("countryCode text ,");
        sb.append("mac text ,");
        sb.append("netState integer ,");
        sb.append("masterSlaveFlag integer");
        return getCreateTableSql("gateway", sb.toString());

    }

    /**
     * Deleting an account removes only the rows here whose userId matches and whose userType
     * equals 2; rows with any other userType stay.
     */
    private String userGatewayBind() {

        StringBuilder sb = new StringBuilder();
        sb.append("bindId text PRIMARY KEY ,");
        sb.append("userId text ,");
        sb.append("longitude text ,");
        sb.append("latotide text ,");
        sb.append("country text ,");
        sb.append("city text ,");
        sb.append("state text ,");
        sb.append("userType integer ,");
        sb.append("familyId text");
        return getCreateTableSql("userGatewayBind", sb.toString());
    }

    /**
     * No key is declared, so duplicate rows are kept; the delete_device_message trigger clears
     * rows by deviceId before a device row is deleted.
     */
    private String message() {

        StringBuilder sb = new StringBuilder();
        sb.append("messageId text,");
        sb.append("userId text ,");
        sb.append("deviceId text ,");
        sb.append("text text ,");
        sb.append("readType integer ,");
        sb.append("time integer ,");
        sb.append("deviceType integer,");
        sb.append("value1 integer ,");
        sb.append("value2 integer ,");
        sb.append("value3 integer ,");
        sb.append("value4 integer");
        return getCreateTableSql("message", sb.toString());

    }

    /**
     * The key is the pair (messageCommonId, userId), so one message id may appear once per user.
     * infoType, type, classifiedSequence and rule reach older files through the version-40 and
     * version-41 steps.
     */
    private String messageCommon(){
        StringBuilder sb = new StringBuilder();
        sb.append("messageCommonId text ,");
        sb.append("userId text ,");
        sb.append("familyId text ,");
        sb.append("deviceId text ,");
        sb.append("text text ,");
        sb.append("params text ,");
        sb.append("readType integer ,");
        sb.append("time integer ,");
        sb.append("deviceType integer,");
        sb.append("value1 integer ,");
        sb.append("value2 integer ,");
        sb.append("value3 integer ,");
        sb.append("value4 integer ,");
        sb.append("sequence integer ,");
        sb.append("isPush integer ,");
        sb.append("infoType integer ,");
        sb.append("type integer ,");
        sb.append("classifiedSequence integer ,");
        sb.append("rule text ,");
        sb.append("PRIMARY KEY (messageCommonId, userId)");
        return getCreateTableSql("messageCommon", sb.toString());
    }

    /**
     * (pushId, userId) is a composite key declared as a table constraint after the columns; day
     * reaches older files through the version-46 step.
     */
    private String messagePush() {
        StringBuilder sb = new StringBuilder();
        sb.append("pushId text,");
        sb.append("userId text,");
        sb.append("type integer,");
        sb.append("familyId text,");
        sb.append("taskId text,");
        sb.append("authorizedId integer,");
        sb.append("isPush integer,");
        sb.append("startTime text,");
        sb.append("endTime text,");
        sb.append("week integer,");
        sb.append("day integer, ");
        sb.append("PRIMARY KEY (pushId, userId)");
        return getCreateTableSql("messagePush", sb.toString());
    }

    /**
     * messageLastId is the key, so writing a second row under the same id fails the constraint
     * instead of adding another row.
     */
    private String messageLastSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("messageLastId text PRIMARY KEY,");
        sb.append("familyId text ,");
        sb.append("userId text ,");
        sb.append("deviceId text ,");
        sb.append("text text ,");
        sb.append("readType integer ,");
        sb.append("time integer ,");
        sb.append("deviceType integer,");
        sb.append("value1 integer ,");
        sb.append("value2 integer ,");
        sb.append("value3 integer ,");
        sb.append("value4 integer");

        return getCreateTableSql("messageLast", sb.toString());
    }

    private String messageSecuritySQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("messageSecurityId text PRIMARY KEY,");
        sb.append("userId text ,");
        sb.append("familyId text ,");
        sb.append("deviceId text ,");
        sb.append("params text ,");
        sb.append("text text ,");
        sb.append("readType integer ,");
        sb.append("time integer ,");
        sb.append("deviceType integer,");
        sb.append("value1 integer ,");
        sb.append("value2 integer ,");
        sb.append("value3 integer ,");
        sb.append("value4 integer ,");
        sb.append("sequence integer ,");
        sb.append("ispush integer");
        return getCreateTableSql("messageSecurity", sb.toString());
    }

    /**
     * Created by onCreate, and by the version-42 step for older files; IF NOT EXISTS keeps a rerun
     * harmless.
     */
    private String messageTypeSQL(){
        StringBuilder sb = new StringBuilder();
        sb.append("typeId text PRIMARY KEY,");
        sb.append("type integer,");
        sb.append("familyId text");

        return getCreateTableSql("messageType", sb.toString());
    }

    private String kkIrSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("kkIrId text PRIMARY KEY, ");
        sb.append("rid integer,");
        sb.append("fid integer,");
        sb.append("freq integer,");
        sb.append("deviceId text,");
        sb.append("fKey text,");
        sb.append("fName text,");
        sb.append("bindDeviceId text,");
        sb.append("scode text,");
        sb.append("dcode text,");
        sb.append("keyType integer,");
        sb.append("format integer,");
        sb.append("pluse text,");
        sb.append("sequence integer");
        return getCreateTableSql("kkIr", sb.toString());

    }

    private String kkDeviceSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("kkDeviceId text PRIMARY KEY,");
        sb.append("rid integer,");
        sb.append("freq integer,");
        sb.append("deviceId text,");
        sb.append("type integer,");
        sb.append("exts text");
        return getCreateTableSql("kkDevice", sb.toString());

    }

    /**
     * linkageSequence defaults to -1, so rows inserted without it read back -1 rather than null.
     * Deleting a linkage fires delete_linkage, which afterwards removes its conditions and outputs
     * by linkageId.
     */
    private String linkageSQL() {
        StringBuilder sb = new StringBuilder()
                .append("linkageId text PRIMARY KEY ,")
                .append("linkageName text ,")
                .append("userId text ,")
                .append("familyId text ,")
                .append("conditionRelation text ,")
                .append("isPause integer ,")
                .append("type integer ,")
                .append("mode integer ,")
                .append("linkageSequence integer DEFAULT -1");
        return getCreateTableSql("linkage",
                sb.toString());
    }

    /**
     * Rows are removed when their linkage is deleted, matched by linkageId, and when a gateway row
     * with the same uid is deleted.
     */
    private String linkageConditionSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("linkageConditionId text PRIMARY KEY ,");
        sb.append("linkageId text ,");
        sb.append("linkageType integer ,");
        sb.append("keyNo integer ,");
        sb.append("keyAction integer ,");
        sb.append("bindedDeviceId text ,");
        sb.append("condition integer ,");
        sb.append("deviceId text ,");
        sb.append("authorizedId text ,");
        sb.append("statusType integer ,");
        sb.append("value integer");
        return getCreateTableSql("linkageCondition", sb.toString());
    }

    /**
     * Rows disappear in three ways: their linkage is deleted, a device with their deviceId is
     * deleted, or a gateway with the same uid is deleted.
     */
    private String linkageOutputSQL() {

        StringBuilder sb = new StringBuilder();

        sb.append("linkageOutputId text PRIMARY KEY,");
        sb.append("linkageId text ,");
        sb.append("outputType integer ,");
        sb.append("deviceId text ,");
        sb.append("command text ,");
        sb.append("actionName text ,");
        sb.append("value1 integer ,");
        sb.append("value2 integer ,");
        sb.append("value3 integer ,");
        sb.append("value4 integer ,");
        sb.append("delayTime integer ,");
        sb.append("freq integer ,");
        sb.append("pluseNum integer ,");
        sb.append("pluseData text ,");
        sb.append("themeId text");
        return getCreateTableSql("linkageOutput", sb.toString());

    }

    /**
     * brandId is declared with two spaces before its type; SQLite ignores the extra whitespace, so
     * the column name is still brandId.
     */
    private String deviceBrandSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("brandId  text PRIMARY KEY,");
        sb.append("brandType integer ,");
        sb.append("deviceType integer ,");
        sb.append("brandName text ,");
        sb.append("language text ,");
        sb.append("sequence integer");
        return getCreateTableSql("deviceBrand", sb.toString());

    }

    /**
     * Cleared per gateway through uid by delete_gateway; themeId reaches older files through the
     * version-46 step.
     */
    private String countdownSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("countdownId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("name text,");
        sb.append("command text,");
        sb.append("value1 integer, ");
        sb.append("value2 integer, ");
        sb.append("value3 integer, ");
        sb.append("value4 integer, ");
        sb.append("time integer ,");
        sb.append("startTime integer ,");
        sb.append("isPause integer ,");
        sb.append("freq integer ,");
        sb.append("pluseNum integer ,");
        sb.append("pluseData text ,");
        sb.append("themeId text");
        return getCreateTableSql("countdown", sb.toString());

    }

    /**
     * deviceId carries no key, so nothing in the schema stops several status rows from existing
     * for one device.
     */
    private String clotheShorseStatus() {

        StringBuilder sb = new StringBuilder();

        sb.append("deviceId text,");
        sb.append("motorState text,");
        sb.append("motorStateTime text,");
        sb.append("motorPosition integer,");
        sb.append("motorPositionTime text,");
        sb.append("lightingState text,");
        sb.append("lightingStateTime text,");
        sb.append("sterilizingState text,");
        sb.append("sterilizingStateTime text,");
        sb.append("heatDryingState text,");
        sb.append("heatDryingStateTime text,");
        sb.append("windDryingState text,");
        sb.append("windDryingStateTime text,");
        sb.append("mainSwitchState text,");
        sb.append("mainSwitchStateTime text,");
        sb.append("exceptionInfo text,");
        sb.append("exceptionInfoTime text,");
        sb.append("online integer");

        return getCreateTableSql("clotheShorseStatus", sb.toString());

    }

    private String clotheShorseCountdown() {

        StringBuilder sb = new StringBuilder();
        sb.append("deviceId text,");
        sb.append("lightingTime integer,");
        sb.append("sterilizingTime integer,");
        sb.append("heatDryingTime integer,");
        sb.append("windDryingTime integer");

        return getCreateTableSql("clotheShorseCountdown", sb.toString());
    }

    /**
     * energyUploadId is the key; energy is stored as text, so any numeric handling happens in the
     * code that reads it.
     */
    private String energyUploadSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("energyUploadId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("energy text,");
        sb.append("stamp integer");
        return getCreateTableSql("energyUpload", sb.toString());
    }

    private String energyUploadDaySQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("energyUploadDayId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("energy text,");
        sb.append("workingTime integer,");
        sb.append("day text");
        return getCreateTableSql("energyUploadDay", sb.toString());
    }

    private String energyUploadWeekSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("energyUploadWeekId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("energy text,");
        sb.append("workingTime integer,");
        sb.append("week text");
        return getCreateTableSql("energyUploadWeek", sb.toString());

    }

    private String energyUploadMonthSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("energyUploadMonthId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("energy text,");
        sb.append("workingTime integer,");
        sb.append("month text");
        return getCreateTableSql("energyUploadMonth", sb.toString());

    }

    /**
     * authorizer reaches older files through the version-41 step, where it is added without first
     * checking for it.
     */
    private String authorizedUnlockSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("authorizedUnlockId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("authorizedId integer,");
        sb.append("phone text,");
        sb.append("time integer,");
        sb.append("number integer,");
        sb.append("startTime integer,");
        sb.append("unlockNum integer,");
        sb.append("isSmsResend integer,");
        sb.append("authorizer text,");
        sb.append("authorizeStatus integer");
        return getCreateTableSql("authorizedUnlock", sb.toString());

    }

    /**
     * Built under the table name doorUserBind. extAddr is NOT NULL, so an insert without it fails.
     * rf1 and rf2 reach older files through the version-57 step, and uniqueId and modifiedRecord
     * arrive there with default 0.
     */
    private String bleDoorUserSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("bindId text PRIMARY KEY,");
        sb.append("authorizedId integer,");
        sb.append("userId text,");
        sb.append("name text,");
        sb.append("fp1 text,");
        sb.append("fp2 text,");
        sb.append("fp3 text,");
        sb.append("fp4 text,");
        sb.append("pwd1 text,");
        sb.append("pwd2 text,");
        sb.append("rf1 text,");
        sb.append("rf2 text,");
        sb.append("uniqueId integer,");
        sb.append("modifiedRecord integer,");
        sb.append("extAddr text not null");
        return getCreateTableSql("doorUserBind", sb.toString());
    }

    private String doorUserSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("doorUserId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("authorizedId integer,");
        sb.append("type integer,");
        sb.append("name text");
        return getCreateTableSql("doorUser", sb.toString());

    }

    /**
     * frequentlyModeId is the key; value1 to value4 follow the same four-integer layout used by
     * timing, countdown and the bind tables.
     */
    private String frequentlyModeSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("frequentlyModeId text PRIMARY KEY,");
        sb.append("modeId integer,");
        sb.append("name text,");
        sb.append("deviceId text,");
        sb.append("command text,");
        sb.append("value1 integer,");
        sb.append("value2 integer,");
        sb.append("value3 integer,");
        sb.append("value4 integer");
        return getCreateTableSql("frequentlyMode", sb.toString());
    }

    private String thirdAccountSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("thirdAccountId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("thirdId text ,");
        sb.append("thirdUserName text,");
        sb.append("token text,");
        sb.append("file text,");
        sb.append("userType integer, ");
        sb.append("phone text, ");
        sb.append("registerType integer");
        return getCreateTableSql("thirdAccount", sb.toString());
    }

    /**
     * messageId is the key here, unlike message and alarmMessage; type and classifiedSequence
     * reach older files through the version-43 step.
     */
    private String statusRecordSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("messageId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("sequence integer,");
        sb.append("text text,");
        sb.append("readType integer,");
        sb.append("time integer,");
        sb.append("value1 integer,");
        sb.append("value2 integer,");
        sb.append("value3 integer,");
        sb.append("value4 integer,");
        sb.append("deviceType integer,");
        sb.append("type integer,");
        sb.append("classifiedSequence integer,");
        sb.append("isPush integer");
        return getCreateTableSql("statusRecord", sb.toString());
    }

    /**
     * No key is declared, so the same deviceId and paramId pair can be stored more than once.
     */
    private String deviceSettingSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("deviceId text,");
        sb.append("paramId text,");
        sb.append("paramType integer,");
        sb.append("paramValue text");
        return getCreateTableSql("deviceSetting", sb.toString());

    }

    private String securitySQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("securityId text PRIMARY KEY,");
        sb.append("familyId text,");
        sb.append("name text,");
        sb.append("isArm integer,");
        sb.append("type integer, ");
        sb.append("secType integer, ");
        sb.append("isOccurred integer");

        return getCreateTableSql("security", sb.toString());
    }

    private String securityWarningSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("secWarningId text PRIMARY KEY,");
        sb.append("familyId text,");
        sb.append("userId text,");
        sb.append("securityId text,");
        sb.append("warning_type integer");
        return getCreateTableSql("securityWarning", sb.toString());
    }

    /**
     * deviceId and authorizedId reach older files through the checked additions in the version-42
     * step.
     */
    private String warningMemberSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("warningMemberId text PRIMARY KEY,");
        sb.append("secWarningId text,");
        sb.append("memberSortNum integer ,");
        sb.append("memberName text ,");
        sb.append("memberPhone text ,");
        sb.append("deviceId text ,");
        sb.append("authorizedId integer");
        return getCreateTableSql("warningMember", sb.toString());
    }

    private String secLeftCallCountSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("secLeftCallCountId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("leftCount integer");
        return getCreateTableSql("secLeftCallCount", sb.toString());
    }


    private String channelCollectionSQL() {

        StringBuilder sb = new StringBuilder();

        sb.append("channelCollectionId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("channelId integer ,");
        sb.append("isHd integer,");
        sb.append("countryId text");
        return getCreateTableSql("channelCollection", sb.toString());
    }

    /**
     * Day, week and month aggregates share the same column layout and differ only in their key
     * column name and their final period column.
     */
    private String sensorDataDaySQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("sensorDataDayId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("avgCO text,");
        sb.append("avgHCHO text,");
        sb.append("avgHumidity text,");
        sb.append("avgTemp text,");
        sb.append("minCO text,");
        sb.append("maxCO text,");
        sb.append("minHCHO text,");
        sb.append("maxHCHO text,");
        sb.append("minHumidity text,");
        sb.append("maxHumidity text,");
        sb.append("minTemp text,");
        sb.append("maxTemp text,");
        sb.append("day text");
        return getCreateTableSql("sensorDataDay", sb.toString());

    }

    private String sensorDataWeekSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("sensorDataWeekId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("avgCO text,");
        sb.append("avgHCHO text,");
        sb.append("avgHumidity text,");
        sb.append("avgTemp text,");
        sb.append("minCO text,");
        sb.append("maxCO text,");
        sb.append("minHCHO text,");
        sb.append("maxHCHO text,");
        sb.append("minHumidity text,");
        sb.append("maxHumidity text,");
        sb.append("minTemp text,");
        sb.append("maxTemp text,");
        sb.append("week text");
        return getCreateTableSql("sensorDataWeek", sb.toString());

    }

    private String sensorDataMonthSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("sensorDataMonthId text PRIMARY KEY,");
        sb.append("userId text,");
        sb.append("familyId text,");
        sb.append("deviceId text,");
        sb.append("avgCO text,");
        sb.append("avgHCHO text,");
        sb.append("avgHumidity text,");
        sb.append("avgTemp text,");
        sb.append("minCO text,");
        sb.append("maxCO text,");
        sb.append("minHCHO text,");
        sb.append("maxHCHO text,");
        sb.append("minHumidity text,");
        sb.append("maxHumidity text,");
        sb.append("minTemp text,");
        sb.append("maxTemp text,");
        sb.append("month text");

        return getCreateTableSql("sensorDataMonth", sb.toString());

    }

    private String sensorEventSQL() {

        StringBuilder sb = new StringBuilder();
        sb.append("sensorEventId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("powerStatus text, ");
        sb.append("deviceStatus text, ");
        sb.append("muteStatus text, ");
        sb.append("voiceStatus text, ");
        sb.append("brightness text, ");
        sb.append("aramlevel text");

        return getCreateTableSql("sensorEvent", sb.toString());

    }

    private String sensorDataLastSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("sensorDataLastId text PRIMARY KEY,");
        sb.append("deviceId text,");
        sb.append("timestamp integer, ");
        sb.append("batteryValue integer, ");
        sb.append("coConcentration integer, ");
        sb.append("hchoConcentration integer, ");
        sb.append("temperature integer, ");
        sb.append("humidity integer, ");
        sb.append("alarmStatus integer");
        return getCreateTableSql("sensorDataLast", sb.toString());

    }

    /**
     * Table name is all lower case, roomcommonscene. No key is declared, so the same room, user
     * and scene can appear more than once.
     */
    private String roomCommonSceneSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("roomId text,");
        sb.append("userId text,");
        sb.append("sceneNo text,");
        sb.append("sceneSequence integer");
        return getCreateTableSql("roomcommonscene", sb.toString());

    }

    /**
     * No key is declared; average, max and min are stored as text.
     */
    private String sensorAverageData() {
        StringBuilder sb = new StringBuilder();
        sb.append("deviceId text ,");
        sb.append("familyId text ,");
        sb.append("dataType text ,");
        sb.append("time text ,");
        sb.append("average text ,");
        sb.append("max text ,");
        sb.append("min text");
        return getCreateTableSql("sensorAverageData", sb.toString());
    }

    /**
     * AlarmMask_16bit reaches older files through the version-38 step, which adds it only after
     * checking that it is absent.
     */
    private String distributionBoxDataSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("deviceId text,");
        sb.append("extAddr text,");
        sb.append("power integer,");
        sb.append("powerFactor integer,");
        sb.append("mainsCurrent integer,");
        sb.append("mainsAlarmMask integer,");
        sb.append("AlarmMask_16bit integer,");
        sb.append("mainsVoltage integer,");
        sb.append("currentOverload integer,");
        sb.append("voltageOverload integer");
        return getCreateTableSql("distributionBoxData", sb.toString());
    }

    /**
     * widgetId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids that are not
     * reused after deletes; it is the only generated key among these tables.
     */
    private String widgetSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("widgetId  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("widgetName text, ");
        sb.append("tableName text, ");
        sb.append("tableId Integer, ");
        sb.append("sceneNo text, ");
        sb.append("typle text, ");
        sb.append("deviceType text, ");
        sb.append("deviceId text, ");
        sb.append("iconId text, ");
        sb.append("status text, ");
        sb.append("roomId text, ");
        sb.append("position text");
        return getCreateTableSql("widget", sb.toString());
    }

    // 构造方法
    public DBHelper(Context context) {
        // A null cursor factory selects the default cursors. Passing DATABASE_VERSION here is what
        // makes SQLiteOpenHelper compare it with the version stored in the file and call onCreate
        // or onUpgrade on the first open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;

        /*
         * super(context, DATABASE_NAME, null, DATABASE_VERSION) 第一次调用getWritableDatabase或
         * getReadableDatabase时，会调用onCreate方法
         */
    }

    /**
     * Creates the ten app-setting tables in the same order onCreate does. The version-59 step and
     * both reset methods call it after dropAppSettingTable, so the asset copy that follows inserts
     * into empty tables.
     */
    private void createAppSettingTable(SQLiteDatabase db) {
        db.execSQL(appSettingSQL());
        db.execSQL(appSettingLanguageSQL());
        db.execSQL(appNaviTabSQL());
        db.execSQL(appNaviTabLanguageSQL());
        db.execSQL(appProductTypeSQL());
        db.execSQL(appProductTypeLanguageSQL());
        db.execSQL(appMyCenterSQL());
        db.execSQL(appMyCenterLanguageSQL());
        db.execSQL(appServiceSQL());
        db.execSQL(appServiceLanguageSQL());
    }

    /**
     * Creates the three device-description tables; only the version-59 upgrade step calls it,
     * after dropDeviceDescTable.
     */
    private void createDeviceDescTable(SQLiteDatabase db) {
        db.execSQL(deviceDescSQL());
        db.execSQL(deviceLanguageSQL());
        db.execSQL(qrCodeSQL());
    }

    /**
     * Unlike the getCreateTableSql builders, the asset-backed tables start with addHead and close
     * the statement themselves. They carry none of the five shared columns and declare delFlag,
     * createTime and updateTime on their own, with the times as text.
     */
    private String appSettingSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "appSetting");
        sb.append("id text PRIMARY KEY,");
        sb.append("factoryId text,");
        sb.append("platform text,");
        sb.append("bgColor text,");
        sb.append("fontColor text,");
        sb.append("topicColor text,");
        sb.append("securityBgColor text,");
        sb.append("startSec integer,");
        sb.append("qqAuth text,");
        sb.append("wechatAuth text,");
        sb.append("weiboAuth text,");
        sb.append("xiaoFAuthority text,");
        sb.append("daLaCoreCode text,");
        sb.append("aMapKey text,");
        sb.append("updateTime text,");
        sb.append("scanBarEnable integer,");
        sb.append("smsRegisterEnable integer,");
        sb.append("emailRegisterEnable integer,");
        sb.append("createTime text,");
        sb.append("delFlag integer,");
        sb.append("keyParam text");
        // Closes the column list and ends the statement, which addHead leaves to the caller.
        sb.append(");");
        return sb.toString();
    }

    private String appSettingLanguageSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "appSettingLanguage");

        sb.append("id text PRIMARY KEY,");
        sb.append("factoryId text,");
        sb.append("language text,");
        sb.append("companyName text,");
        sb.append("companyContact text,");
        sb.append("companyTel text,");
        sb.append("companyMail text,");
        sb.append("emailCtx text,");
        sb.append("smsCtx text,");
        sb.append("appName text,");
        sb.append("shopName text,");
        sb.append("startTxt text,");
        sb.append("agreementUrl text,");
        sb.append("shopUrl text,");
        sb.append("adviceUrl text,");
        sb.append("sourceUrl text,");
        sb.append("updateHistoryUrl text,");
        sb.append("updateTime text,");
        sb.append("createTime text,");
        sb.append("delFlag integer,");
        sb.append("privacyUrl text");
        sb.append(");");
        return sb.toString();
    }

    private String appNaviTabSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "appNaviTab");

        sb.append("naviTabId text PRIMARY KEY,");
        sb.append("factoryId text,");
        sb.append("sequence integer,");
        sb.append("verCode integer,");
        sb.append("defaultIconUrl text,");
        sb.append("selectedIconUrl text,");
        sb.append("defaultFontColor text,");
        sb.append("selectedFontColor text,");
        sb.append("viewId text,");
        sb.append("updateTime text,");
        sb.append("createTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String appNaviTabLanguageSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "appNaviTabLanguage");

        sb.append("id text PRIMARY KEY,");
        sb.append("naviTabId text,");
        sb.append("language text,");
        sb.append("naviName text,");
        sb.append("updateTime text,");
        sb.append("createTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String appProductTypeSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "appProductType");

        sb.append("productTypeId text PRIMARY KEY,");
        sb.append("preProductTypeId text,");
        sb.append("verCode integer,");
        sb.append("language text,");
        sb.append("customName text,");
        sb.append("factoryId text,");
        sb.append("sequence integer,");
        sb.append("level integer,");
        sb.append("productNameId text,");
        sb.append("smallIconUrl text,");
        sb.append("detailIconUrl text,");
        sb.append("viewUrl text,");
        sb.append("updateTime text,");
        sb.append("createTime text,");
        sb.append("delFlag integer,");
        sb.append("manualUrl text");
        sb.append(");");
        return sb.toString();
    }

    private String appProductTypeLanguageSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "appProductTypeLanguage");

        sb.append("id text PRIMARY KEY,");
        sb.append("productNameId text,");
        sb.append("language text,");
        sb.append("productName text,");
        sb.append("productType text,");
        sb.append("preProductType text,");
        sb.append("level integer,");
        sb.append("deviceType text,");
        sb.append("updateTime text,");
        sb.append("manualUrl text,");
        sb.append("createTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String appMyCenterSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "appMyCenter");
        sb.append("myCenterId text PRIMARY KEY,");
        sb.append("factoryId text,");
        sb.append("groupIndex integer,");
        sb.append("sequence integer,");
        sb.append("verCode integer,");
        sb.append("iconUrl text,");
        sb.append("viewId text,");
        sb.append("updateTime text,");
        sb.append("createTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String appMyCenterLanguageSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "appMyCenterLanguage");
        sb.append("id text PRIMARY KEY,");
        sb.append("myCenterId text,");
        sb.append("language text,");
        sb.append("name text,");
        sb.append("updateTime text,");
        sb.append("createTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String appServiceSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "appService");
        sb.append("id text PRIMARY KEY,");
        sb.append("factoryId text,");
        sb.append("name text,");
        sb.append("groupId text,");
        sb.append("groupIndex integer,");
        sb.append("sequence integer,");
        sb.append("verCode integer,");
        sb.append("iconUrl text,");
        sb.append("viewId text,");
        sb.append("delFlag integer,");
        sb.append("updateTime text,");
        sb.append("createTime text");
        sb.append(");");
        return sb.toString();
    }

    private String appServiceLanguageSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "appServiceLanguage");
        sb.append("id text PRIMARY KEY,");
        sb.append("serviceId text,");
        sb.append("language text,");
        sb.append("name text,");
        sb.append("delFlag integer,");
        sb.append("updateTime text,");
        sb.append("createTime text");
        sb.append(");");
        return sb.toString();
    }

    /**
     * The deviceDesc table, its deviceLanguage rows and qrCode are filled from the
     * device-description asset rather than from user data.
     */
    private String deviceDescSQL() {

        StringBuffer sb = new StringBuffer();
        addHead(sb, "deviceDesc");

        sb.append("deviceDescId text PRIMARY KEY,");
        sb.append("source text,");
        sb.append("model text ,");
        sb.append("productModel text,");
        sb.append("internalModel text,");
        sb.append("endpointSet text,");
        sb.append("picUrl text,");
        sb.append("createTime text,");
        sb.append("updateTime text,");
        sb.append("delFlag integer,");
        sb.append("hostFlag integer,");
        sb.append("wifiFlag integer,");
        sb.append("valueAddedService integer,");
        sb.append("deviceFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String deviceLanguageSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "deviceLanguage");
        sb.append("deviceLanguageId text PRIMARY KEY,");
        sb.append("dataId text,");
        sb.append("language text ,");
        sb.append("productName text,");
        sb.append("defaultName text,");
        sb.append("manufacturer text,");
        sb.append("stepInfo text,");
        sb.append("createTime text,");
        sb.append("updateTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    private String qrCodeSQL() {
        StringBuffer sb = new StringBuffer();

        addHead(sb, "qrCode");

        sb.append("qrCodeId text PRIMARY KEY,");
        sb.append("qrCodeNo text,");
        sb.append("type text ,");
        sb.append("picUrl text,");
        sb.append("createTime text,");
        sb.append("updateTime text,");
        sb.append("delFlag integer");
        sb.append(");");
        return sb.toString();
    }

    /**
     * Wraps a column list into a full statement. For example, table timingGroup with
     * "timingGroupId text PRIMARY KEY,...,isPause integer" yields "create table IF NOT EXISTS
     * timingGroup (uid text,userName text,delFlag integer,createTime long,updateTime
     * long,timingGroupId text PRIMARY KEY,...,isPause integer);". IF NOT EXISTS lets the upgrade
     * steps rerun a builder for a table that may already exist.
     */
    private String getCreateTableSql(String tableName, String sql) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table IF NOT EXISTS ").append(tableName)
                .append(" (").append("uid text,").append("userName text,")
                .append("delFlag integer,").append("createTime long,")
                .append("updateTime long,").append(sql).append(");");
        return sb.toString();
    }

    /**
     * Appends only the statement head, and the returned buffer is the one passed in. The caller
     * must append the columns and the closing parenthesis itself.
     */
    private StringBuffer addHead(StringBuffer sb, String tablaName) {
        sb.append("create table IF NOT EXISTS ");
        sb.append(tablaName);
        sb.append(" (");
        return sb;
    }

    /**
     * Checks sHelper without locking and calls init only while it is null. init repeats the check
     * inside the class lock, so racing callers still construct a single helper, and the context
     * argument of any later call is ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (sHelper == null) {
            init(context);
        }
        return sHelper;
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from replacing
     * the helper another thread just built.
     */
    public static void init(Context context) {
        synchronized (DBHelper.class) {
            if (sHelper == null) {
                sHelper = new DBHelper(context);
            }
        }
    }

    /**
     * Removes the database file named by DATABASE_NAME and clears the shared handle held in
     * BaseDao.sDB. It then resets both update-time caches so that later loads treat every table as
     * never fetched. Any exception is logged and not rethrown.
     */
    public void deleteDatabase() {
        try {
            mContext.deleteDatabase(DATABASE_NAME);
            BaseDao.sDB = null;

            /**
             * 删除数据库时清除所有表格的UpdateTime缓存
             */
            UpdateTimeCache.clearUpdateTimes(mContext);
            /**
             * 删除数据库时需要清除LoadTable的缓存时间
             */
            LoadTableCache.resetUpdateTimes(mContext);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * Runs for a missing database file, and again from onUpgrade after dropAllTables. User-data
     * tables are created first, then the app-setting and device-description tables. Only then are
     * the asset SQL files run, since their inserts need those tables. Triggers come last because
     * they name tables such as timingGroup and linkageOutput that must already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(accountSQL());
        db.execSQL(authoritySQL());
        db.execSQL(deviceStatusSQL());
        db.execSQL(deviceJoinInSQL());
        db.execSQL(deviceSQL());
        db.execSQL(floorSQL());
        db.execSQL(roomSQL());
        db.execSQL(sceneSQL());
        db.execSQL(sceneBindSQL());
        db.execSQL(remoteBindSQL());
        db.execSQL(standardIrDeviceSQL());
        db.execSQL(standardIrSQL());
        db.execSQL(deviceIrSQL());
        db.execSQL(timingSQL());
        db.execSQL(cameraInfoSQL());
        db.execSQL(alarmMessageSQL());
        db.execSQL(gatewaySQL());
        db.execSQL(userGatewayBind());
        db.execSQL(message());
        db.execSQL(messageCommon());
        db.execSQL(messagePush());
        db.execSQL(linkageSQL());
        db.execSQL(linkageConditionSQL());
        db.execSQL(linkageOutputSQL());
        db.execSQL(clotheShorseStatus());
        db.execSQL(clotheShorseCountdown());
        db.execSQL(authorizedUnlockSQL());
        db.execSQL(doorUserSQL());
        db.execSQL(frequentlyModeSQL());
        db.execSQL(countdownSQL());
        db.execSQL(securitySQL());
        db.execSQL(kkIrSQL());
        db.execSQL(kkDeviceSQL());
        db.execSQL(thirdAccountSQL());
        db.execSQL(statusRecordSQL());
        db.execSQL(deviceSettingSQL());
        db.execSQL(securityWarningSQL());
        db.execSQL(warningMemberSQL());
        db.execSQL(secLeftCallCountSQL());
        db.execSQL(energyUploadSQL());
        db.execSQL(energyUploadDaySQL());
        db.execSQL(energyUploadWeekSQL());
        db.execSQL(energyUploadMonthSQL());
        db.execSQL(timingGroupSQL());
        db.execSQL(channelCollectionSQL());
        db.execSQL(sensorDataDaySQL());
        db.execSQL(sensorDataMonthSQL());
        db.execSQL(sensorDataWeekSQL());
        db.execSQL(sensorEventSQL());
        db.execSQL(sensorDataLastSQL());
        db.execSQL(messageLastSQL());
        db.execSQL(messageSecuritySQL());
        db.execSQL(roomCommonSceneSQL());
        db.execSQL(familySQL());
        db.execSQL(familyUsersSQL());
        db.execSQL(familyInviteSQL());
        db.execSQL(sensorAverageData());
        db.execSQL(deviceBrandSQL());
        db.execSQL(distributionBoxDataSql());
        //添加widget表
        db.execSQL(widgetSQL());
        //创建新的设备权限表
        db.execSQL(authorityNewSQL());
        //App Setting 配置表
        db.execSQL(appSettingSQL());
        db.execSQL(appSettingLanguageSQL());
        //创建底部TAP配置表
        db.execSQL(appNaviTabSQL());
        db.execSQL(appNaviTabLanguageSQL());
        //创建产品大类表
        db.execSQL(appProductTypeSQL());
        db.execSQL(appProductTypeLanguageSQL());
        db.execSQL(appMyCenterSQL());
        db.execSQL(appMyCenterLanguageSQL());
        //服务主页，功能表
        db.execSQL(appServiceSQL());
        db.execSQL(appServiceLanguageSQL());
        //BLE门锁用户绑定表
        db.execSQL(bleDoorUserSQL());
        //本地排序
        db.execSQL(localSecuriytSortSQL());

        //消息类型表
        db.execSQL(messageTypeSQL());
        //家居常用权限表
        db.execSQL(homeMateAuthoritySQL());

        //创建频道可播放表
        db.execSQL(createChannelSQL());
        //创建固定频道表
        db.execSQL(createCustomChannelSQL());
        //创建情景调节表
        db.execSQL(createThemeSQL());
        //创建设备属性状态表
        db.execSQL(createDevicePropertyStatusSQL());
        db.execSQL(deviceDescSQL());
        db.execSQL(deviceLanguageSQL());
        db.execSQL(qrCodeSQL());
        //本地音乐
        db.execSQL(createLocalMusicSQL());
        //记录修改信息
        db.execSQL(dataModifyRecordSQL());
        // Failures while reading or running the app-setting asset are logged and swallowed, so
        // onCreate still completes, with empty app-setting tables, if the asset cannot be read.
        copyLocalDatabase(db);

        /**
         * copy描述文件,与创建app_setting分隔
         */
        copyLocalDescDatabase(db);

        // Triggers defined in DbTrigger are installed before the ones this class builds in
        // createTrigger.
        DbTrigger.createTrigger(db);

        // Must run after every table above exists, because CREATE TRIGGER fails when its target
        // table is missing.
        createTrigger(db);

    }

    /**
     * Validates the arguments, logs and returns on a null database or an empty name or type, and
     * skips the ALTER when the column is already found. For example, addColumn(db, "gateway",
     * "mac", "text") runs "ALTER TABLE gateway ADD column mac text" once; a second call finds mac
     * and does nothing, which keeps repeated upgrade steps harmless.
     */
    private void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        String paramString = String.format("tableName:%s,columnName:%s,columnType:%s", tableName, columnName, columnType);
        if(db == null || StringUtil.isEmpty(tableName) || StringUtil.isEmpty(columnName) || StringUtil.isEmpty(columnType)) {
            MyLogger.hlog().e("the param is error:" + paramString);
            return;
        }
        boolean checkResult = checkColumnExist(db, tableName, columnName);
        if(checkResult) {
            return;
        }
        db.execSQL("ALTER TABLE " + tableName + " ADD column " + columnName + " " + columnType);
    }

    /**
     * Same guard as addColumn, but the added column is always integer with a default. For example,
     * uniqueId with 0 produces "ALTER TABLE doorUserBind ADD column uniqueId integer DEFAULT 0",
     * so existing rows read 0 instead of null.
     */
    private void addIntegerColumnWithDefaultValue(SQLiteDatabase db, String tableName, String columnName, int columnValue) {
        String paramString = String.format("tableName:%s,columnName:%s", tableName, columnName);
        if(db == null || StringUtil.isEmpty(tableName) || StringUtil.isEmpty(columnName)) {
            MyLogger.hlog().e("the param is error:" + paramString);
            return;
        }
        boolean checkResult = checkColumnExist(db, tableName, columnName);
        if(checkResult) {
            return;
        }
        db.execSQL("ALTER TABLE " + tableName + " ADD column " + columnName + " integer DEFAULT " + columnValue);
    }

    /**
     * Delegates to isFieldExist, whose substring test on the table's stored CREATE text decides
     * the answer.
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName
            , String columnName) {
        boolean columnExist = isFieldExist(db, tableName, columnName);
        return columnExist;
    }

    /**
     * The version blocks are cumulative and run in ascending order, each for any file older than
     * its number. A file at version 50, for example, runs the blocks for 51, 55, 57 and both
     * blocks for 59. Versions with no block of their own, such as 52 or 58, need no schema change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyLogger.kLog().d("DB from " + oldVersion + " update to " + newVersion);
        // Databases older than 35 are not migrated at all. All tables are dropped and recreated
        // and the cached update times are cleared, so everything is reloaded from scratch. The
        // return skips every later step.
        if (oldVersion < 35) {
            dropAllTables(db);
            UpdateTimeCache.clearUpdateTimes(mContext);
            LoadTableCache.resetUpdateTimes(mContext);
            onCreate(db);
            return;
        }
        // Removes every row of gatewayServer while keeping the table.
        if (oldVersion < 36) {
            db.delete("gatewayServer", null, null);
        }
        if (oldVersion < 38) {
            // isNeedUpgrade holds true when the column is already present, so the ALTER below runs
            // only when it is false.
            boolean isNeedUpgrade = checkColumnExist(db, "distributionBoxData", "AlarmMask_16bit");
            if (!isNeedUpgrade) {
                db.execSQL("ALTER TABLE distributionBoxData ADD column AlarmMask_16bit integer");
            }
        }
        // These ALTER statements run without an existence check, unlike the addColumn calls in
        // later steps, so they expect the columns to be absent in files at versions 35 to 39.
        // bleDoorUserSQL uses IF NOT EXISTS and needs no check.
        if (oldVersion < 40) {
            db.execSQL("ALTER TABLE device ADD column blueExtAddr text");
            db.execSQL(bleDoorUserSQL());
            // 更新messageCommon表
            db.execSQL("ALTER TABLE messageCommon ADD column infoType integer");
            db.execSQL("ALTER TABLE messageCommon ADD column type integer");
            db.execSQL("ALTER TABLE messageCommon ADD column classifiedSequence integer");
            db.execSQL("ALTER TABLE linkage ADD column conditionRelation text");
            db.execSQL("ALTER TABLE securityWarning ADD column familyId text");
        }
        // sequence on deviceIr and kkIr and isPreset on device are added only after a check, while
        // authorizer and rule are added directly. The two appService tables and localSecuritySort
        // are created with IF NOT EXISTS.
        if (oldVersion < 41) {
            boolean isNeedUpgrade = checkColumnExist(db, "deviceIr", "sequence");
            if (!isNeedUpgrade) {
                db.execSQL("ALTER TABLE deviceIr ADD column sequence integer");
            }

            isNeedUpgrade = checkColumnExist(db, "kkIr", "sequence");
            if (!isNeedUpgrade) {
                db.execSQL("ALTER TABLE kkIr ADD column sequence integer");
            }
            db.execSQL("ALTER TABLE authorizedUnlock ADD column authorizer text");
            db.execSQL(appServiceSQL());
            db.execSQL(appServiceLanguageSQL());

            // 添加推送规则
            db.execSQL("ALTER TABLE messageCommon ADD column rule text");
            //添加本地安防排序表
            db.execSQL(localSecuriytSortSQL());

            isNeedUpgrade = checkColumnExist(db, "device", "isPreset");

            if (!isNeedUpgrade) {
                db.execSQL("ALTER TABLE device ADD column isPreset integer");
            }
        }
        // Creates the messageType table and adds deviceId and authorizedId to warningMember, each
        // only when missing.
        if (oldVersion < 42) {
            db.execSQL(messageTypeSQL());

            //添加deviceId,authorizedId
            boolean isNeedUpgrade = checkColumnExist(db, "warningMember", "deviceId");
            if(!isNeedUpgrade) {
                db.execSQL("ALTER TABLE warningMember ADD column deviceId text");
            }
            isNeedUpgrade = checkColumnExist(db, "warningMember", "authorizedId");
            if(!isNeedUpgrade) {
                db.execSQL("ALTER TABLE warningMember ADD column authorizedId integer");
            }
        }
        // From version 43 onward each column is added through addColumn, which checks first, so
        // rerunning a step leaves the schema unchanged.
        if (oldVersion < 43) {
            db.execSQL(homeMateAuthoritySQL());

            addColumn(db, "statusRecord", "type", "integer");
            addColumn(db, "statusRecord", "classifiedSequence", "integer");
        }
        if(oldVersion < 44) {
            addColumn(db, "gateway", "netState", "integer");
        }
        // Adds the channel, customChannel and theme tables and the themeId column to the five
        // tables that store actions, plus columns on messagePush, appSetting, gateway and
        // appSettingLanguage.
        if (oldVersion < 46) {
            addColumn(db, "messagePush", "day", "integer");
            addColumn(db, "appSetting", "keyParam", "text");
            addColumn(db, "gateway", "country", "text");
            addColumn(db, "gateway", "countryCode", "text");
            //创建频道可播放表
            db.execSQL(createChannelSQL());
            //创建固定频道表
            db.execSQL(createCustomChannelSQL());
            //创建情景调节表
            db.execSQL(createThemeSQL());

            addColumn(db, "timing", "themeId", "integer");
            addColumn(db, "countdown", "themeId", "integer");
            addColumn(db, "sceneBind", "themeId", "integer");
            addColumn(db, "linkageOutput", "themeId", "integer");
            addColumn(db, "remoteBind", "themeId", "integer");
            addColumn(db, "appSettingLanguage", "privacyUrl", "text");
        }
        if (oldVersion < 47) {
            addColumn(db, "thirdAccount", "phone", "text");
        }
        if (oldVersion < 48) {
            addColumn(db, "family", "geofence", "text");
            addColumn(db, "family", "position", "text");
            addColumn(db, "family", "longitude", "text");
            addColumn(db, "family", "latotide", "text");
        }
        if (oldVersion < 49) {
            addColumn(db, "family", "familyType", "integer");
            addColumn(db, "scene", "imgUrl", "text");
        }
        if (oldVersion < 50) {
            db.execSQL(createDevicePropertyStatusSQL());
        }
        if (oldVersion < 51) {
            addColumn(db, "family", "longitudeN", "text");
            addColumn(db, "family", "latotideN", "text");
        }
        // Adds type and mode to linkage; files at versions 51 to 54 reach this block with no other
        // changes in between.
        if (oldVersion < 55) {
            addColumn(db, "linkage", "type", "integer");
            addColumn(db, "linkage", "mode", "integer");
        }
        // uniqueId and modifiedRecord get default 0 so existing door-user rows hold a number;
        // dataModifyRecordSQL uses IF NOT EXISTS.
        if (oldVersion < 57) {
            addColumn(db, "doorUserBind", "rf1", "text");
            addColumn(db, "doorUserBind", "rf2", "text");
            addIntegerColumnWithDefaultValue(db, "doorUserBind", "uniqueId", 0);
            addIntegerColumnWithDefaultValue(db, "doorUserBind", "modifiedRecord", 0);
            db.execSQL(dataModifyRecordSQL());
        }
        if (oldVersion < 59) {
            addColumn(db, "gateway", "mac", "text");
        }

        // Second block keyed on 59. It drops and recreates the app-setting and device-description
        // tables and refills them from both asset files, so any file below 59 ends up with the
        // asset contents. The music table is then created if absent.
        if (oldVersion < 59) {
            dropAppSettingTable(db);
            dropDeviceDescTable(db);
            createAppSettingTable(db);
            createDeviceDescTable(db);
            copyLocalDatabase(db);
            copyLocalDescDatabase(db);
            db.execSQL(createLocalMusicSQL());
        }
    }

    /**
     * Trigger names are fixed and created without IF NOT EXISTS, so this may only run on a schema
     * where they are absent. That holds for a new file, and after dropAllTables, since SQLite
     * drops a table's triggers with the table.
     */
    private void createTrigger(SQLiteDatabase db) {
        deleteSceneTrigger(db);
        // Deleting a floor first deletes every room row whose floorId equals that of the floor
        // being removed.
        db.execSQL("CREATE TRIGGER delete_room BEFORE DELETE ON floor" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from room where floorId = old.floorId;" +
                " END;");
        // Deleting a room sets roomId to an empty string, not null, on devices that pointed at it.
        db.execSQL("CREATE TRIGGER reset_roomId BEFORE DELETE ON room" +
                " FOR EACH ROW" +
                " BEGIN" +
                " update device set roomId = '' where roomId = old.roomId;" +
                " END;");
        // Deleting a device removes IR rows only when both deviceId and uid match, so IR rows for
        // the same deviceId under another uid stay.
        db.execSQL("CREATE TRIGGER delete_deviceIr BEFORE DELETE ON device" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from deviceIr where deviceId = old.deviceId and uid = old.uid;" +
                " END;");
        // BEFORE INSERT removal of the row with the same uid and statusId turns each insert into a
        // replace for that pair.
        db.execSQL("CREATE TRIGGER update_status BEFORE INSERT ON deviceStatus" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from deviceStatus where uid = new.uid and statusId = new.statusId;" +
                " END;");
        // The remaining delete triggers are installed after the four above; deleteMessageTrigger
        // drops rather than creates.
        deleteGatewayTrigger(db);
        deleteAccountTrigger(db);
        deleteLinkageTrigger(db);
        deleteDeviceLinkageTrigger(db);
        deleteDeviceMessageTrigger(db);
        deleteMessageTrigger(db);
    }

    /**
     * Delete message after delete device.
     *
     * @param db
     */
    private void deleteDeviceMessageTrigger(SQLiteDatabase db) {
        // Runs before the device row is deleted and removes message rows by deviceId alone,
        // without checking uid.
        db.execSQL("CREATE TRIGGER delete_device_message BEFORE DELETE ON device" +
                        " FOR EACH ROW" +
                        " BEGIN" +
                        " delete from message where deviceId = old.deviceId;" +
                        " END;"
        );
    }

    /**
     * Drop the trigger delete_device_message_common if it exists.
     *
     * @param db
     */
    private void deleteMessageTrigger(SQLiteDatabase db) {
        // IF EXISTS makes this a no-op when the trigger was never created.
        db.execSQL("DROP TRIGGER IF EXISTS delete_device_message_common");
    }

    /**
     * Delete linkageOutput after delete device.
     *
     * @param db
     */
    private void deleteDeviceLinkageTrigger(SQLiteDatabase db) {
        // Runs after the device row is deleted and removes linkageOutput rows by deviceId alone.
        db.execSQL("CREATE TRIGGER delete_device AFTER DELETE ON device" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from linkageOutput where deviceId = old.deviceId;" +
                " END;"
        );
    }

    private void deleteGatewayTrigger(SQLiteDatabase db) {
        // Every statement keys on uid, so deleting one gateway clears all rows in these tables
        // that share its uid, whatever their device or user.
        db.execSQL("CREATE TRIGGER delete_gateway BEFORE DELETE ON gateway" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from userGatewayBind where uid = old.uid;" +
                " delete from device where uid = old.uid;" +
                " delete from deviceStatus where uid = old.uid;" +
                " delete from deviceIr where uid = old.uid;" +
                " delete from deviceJoinIn where uid = old.uid;" +
                " delete from timing where uid = old.uid;" +
                " delete from countdown where uid = old.uid;" +
                " delete from cameraInfo where uid = old.uid;" +
                " delete from remoteBind where uid = old.uid;" +
                " delete from sceneBind where uid = old.uid;" +
                " delete from alarmMessage where uid = old.uid;" +
                " delete from linkageCondition where uid = old.uid;" +
                " delete from linkageOutput where uid = old.uid;" +
                " delete from timingGroup where uid = old.uid;" +
                " END;");
    }

    private void deleteAccountTrigger(SQLiteDatabase db) {
        // Only bindings with userType 2 are removed from userGatewayBind, while all authority rows
        // of that userId go.
        db.execSQL("CREATE TRIGGER delete_account_v8 BEFORE DELETE ON account" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from userGatewayBind where userId = old.userId and userType = 2;" +
                " delete from authority where userId = old.userId;" +
                " END;");
    }

    private void deleteLinkageTrigger(SQLiteDatabase db) {
        // Runs after the linkage row is gone and removes its conditions and outputs by linkageId.
        db.execSQL("CREATE TRIGGER delete_linkage AFTER DELETE ON linkage" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from linkageCondition where linkageId = old.linkageId;" +
                " delete from linkageOutput where linkageId = old.linkageId;" +
                " END;");
    }

    private void deleteSceneTrigger(SQLiteDatabase db) {
        // remoteBind rows are removed only when bindedDeviceId equals the scene number and command
        // is exactly 'scene control'; other remote bindings stay.
        db.execSQL("CREATE TRIGGER delete_scene_bind BEFORE DELETE ON scene" +
                " FOR EACH ROW" +
                " BEGIN" +
                " delete from sceneBind where sceneNo = old.sceneNo;" +
                " delete from remoteBind where bindedDeviceId = old.sceneNo and command = 'scene control';" +
                " END;");
    }

    /**
     * copy app_setting.sql to database
     *
     * @param db
     */
    private void copyLocalDatabase(SQLiteDatabase db) {
        // Reads the whole asset into memory in 1024-byte chunks, splits it on semicolons and runs
        // each piece inside one transaction. Called from onCreate or onUpgrade, this transaction
        // nests inside the one SQLiteOpenHelper holds open around those callbacks.
        try {
            InputStream is = mContext.getAssets().open(APP_SETTING_ASSETS_NAME);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte data[] = new byte[1024];
            int len = 0;
            while ((len = is.read(data)) != -1) {
                baos.write(data, 0, len);
            }
            // Converts the bytes with the platform default charset, which is UTF-8 on Android.
            String sqlStr = baos.toString();
            // When the asset contains no semicolon at all, nothing is executed and no transaction
            // is opened.
            if (sqlStr.contains(";")) {
                // The split is purely textual, so every piece between semicolons, including any
                // text after the last one, is passed to execSQL as one statement.
                String[] sqls = sqlStr.split(";");
                MyLogger.hlog().d("begin transaction>>>>>>>>>>>>>>>>>>>>");
                db.beginTransaction();
                for (String sql : sqls) {
                    // A statement that fails is logged and skipped; the loop continues with the
                    // next piece.
                    try {
                        db.execSQL(sql);
                    } catch (SQLException e) {
                        MyLogger.commLog().e(e);
                        MyLogger.commLog().w("execSQL transaction exception");
                    }
                }

                // The transaction is marked successful regardless of how many statements failed,
                // so every statement that did run is kept.
                db.setTransactionSuccessful();
                db.endTransaction();
                MyLogger.hlog().i("end transaction>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (IOException e) {
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * copy device_desc.sql to database
     *
     * @param db
     */
    private void copyLocalDescDatabase(SQLiteDatabase db) {
        // Same read, split and execute steps as copyLocalDatabase, for the device-description
        // asset, and timed through the same label string passed to both TimeConsumingHelper calls.
        // Only IOException is caught outside the loop, so any other exception escapes to the
        // caller and skips the timing log.
        TimeConsumingHelper.startTime("Check copyLocalDatabase() cost time");
        try {
            InputStream is = mContext.getAssets().open(DEVICE_DESC_ASSETS_NAME);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte data[] = new byte[1024];
            int len = 0;
            while ((len = is.read(data)) != -1) {
                baos.write(data, 0, len);
            }
            String sqlStr = baos.toString();
            if (sqlStr.contains(";")) {
                String[] sqls = sqlStr.split(";");
                MyLogger.hlog().d("begin transaction>>>>>>>>>>>>>>>>>>>>");
                db.beginTransaction();
                for (String sql : sqls) {
                    try {
                        db.execSQL(sql);
                    } catch (SQLException e) {
                        MyLogger.commLog().e(e);
                    }
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                MyLogger.hlog().i("end transaction>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (IOException e) {
            MyLogger.commLog().e(e);
        }
        TimeConsumingHelper.logConsumingTime("Check copyLocalDatabase() cost time");
    }

    /**
     * copy app_setting_test.sql to database
     * 此为appSetting测试静态资源文件
     *
     * @param db
     */
    private void copyTestLocalDatabase(SQLiteDatabase db) {
        // Same steps as copyLocalDatabase but reading the test asset; in this class only
        // resetTestAppSettingStomp calls it.
        try {
            InputStream is = mContext.getAssets().open(APP_SETTING_ASSETS_NAME_TEST);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte data[] = new byte[1024];
            int len = 0;
            while ((len = is.read(data)) != -1) {
                baos.write(data, 0, len);
            }
            String sqlStr = baos.toString();
            if (sqlStr.contains(";")) {
                String[] sqls = sqlStr.split(";");
                MyLogger.hlog().d("begin transaction>>>>>>>>>>>>>>>>>>>>");
                db.beginTransaction();
                for (String sql : sqls) {
                    try {
                        db.execSQL(sql);
                    } catch (SQLException e) {
                        MyLogger.commLog().e(e);
                        MyLogger.commLog().w("execSQL transaction exception");
                    }
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                MyLogger.hlog().i("end transaction>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (IOException e) {
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * Cleared per gateway by delete_gateway through uid; timing rows refer to groups through their
     * timingGroupId column.
     */
    private String timingGroupSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("timingGroupId text PRIMARY KEY,");
        sb.append("name text,");
        sb.append("deviceId text,");
        sb.append("isPause integer");
        return getCreateTableSql("timingGroup", sb.toString());
    }

    /**
     * No key is declared; onCreate creates it, and the version-43 step creates it for older files.
     */
    private String homeMateAuthoritySQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("familyId TEXT,");
        sb.append("objId TEXT,");
        sb.append("authorityType INTEGER,");
        sb.append("isAuthorized INTEGER,");
        sb.append("authorityRange INTEGER");
        return getCreateTableSql("homeMateAuthority", sb.toString());
    }

    /**
     * 频道可播放表
     *
     * @return
     */
    private String createChannelSQL() {
        // No key is declared, so the same channelId may be stored several times, for example under
        // different provinces or cities.
        StringBuilder sb = new StringBuilder();
        sb.append("channelId TEXT,");
        sb.append("type INTEGER,");
        sb.append("province TEXT,");
        sb.append("city TEXT,");
        sb.append("channelName TEXT,");
        sb.append("sequence INTEGER");
        return getCreateTableSql("channel", sb.toString());
    }

    /**
     * 固定频道表
     *
     * @return customChannelId + stbChannelId + deviceId 联合主键
     */
    private String createCustomChannelSQL() {
        // The key spans customChannelId, stbChannelId and deviceId, so the same custom channel id
        // can repeat for another set-top channel or device.
        StringBuilder sb = new StringBuilder();
        sb.append("customChannelId TEXT,");
        sb.append("stbChannelId TEXT,");
        sb.append("deviceId TEXT,");
        sb.append("channel INTEGER,");
        sb.append("channelName TEXT,");
        sb.append("sequence INTEGER,");
        sb.append("PRIMARY KEY (customChannelId, stbChannelId, deviceId)");
        return getCreateTableSql("customChannel", sb.toString());
    }

    /**
     * themeId is the key here, and the timing, countdown, sceneBind, linkageOutput and remoteBind
     * tables hold a themeId column of their own.
     */
    private String createThemeSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("themeId TEXT PRIMARY KEY,");
        sb.append("deviceId TEXT,");
        sb.append("nameType INTEGER,");
        sb.append("color TEXT,");
        sb.append("themeType INTEGER,");
        sb.append("speed INTEGER,");
        sb.append("angle INTEGER,");
        sb.append("variation INTEGER,");
        sb.append("sequence INTEGER");
        return getCreateTableSql("theme", sb.toString());
    }

    /**
     * Created by onCreate, and by the version-50 step for older files.
     */
    private String createDevicePropertyStatusSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("devicePropertyStatusId TEXT PRIMARY KEY,");
        sb.append("deviceId TEXT,");
        sb.append("property TEXT,");
        sb.append("value TEXT");
        return getCreateTableSql("devicePropertyStatus", sb.toString());
    }

    /**
     * Built with addHead, so the shared columns are not added. It declares its own uid, delFlag,
     * createTime and updateTime, the times as TEXT, and has no userName. The version-59 step
     * creates it only if absent.
     */
    private String createLocalMusicSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "music");
        sb.append("musicId TEXT PRIMARY KEY,");
        sb.append("uid TEXT,");
        sb.append("source integer,");
        sb.append("title TEXT,");
        sb.append("singer TEXT,");
        sb.append("albums TEXT,");
        sb.append("imageUrl TEXT,");
        sb.append("duration integer,");
        sb.append("songSize integer,");
        sb.append("sequence integer,");
        sb.append("delFlag integer,");
        sb.append("createTime TEXT,");
        sb.append("musicType TEXT,");
        sb.append("updateTime TEXT,");
        sb.append("initial TEXT,");
        sb.append("favoriteMusicId TEXT");
        sb.append(");");
        return sb.toString();
    }

    /**
     * item is NOT NULL, so a record without it fails to insert. No key is declared; onCreate and
     * the version-57 step create the table.
     */
    private String dataModifyRecordSQL() {
        StringBuffer sb = new StringBuffer();
        addHead(sb, "dataModifyRecord");
        sb.append("modifyType integer,");
        sb.append("itemUniqueId text,");
        sb.append("uid text,");
        sb.append("item text  not null,");
        sb.append("value text,");
        sb.append("dataType text,");
        sb.append("familyId text,");
        sb.append("userId text,");
        sb.append("deviceId text,");
        sb.append("modifiedRecord integer,");
        sb.append("param text");
        sb.append(")");
        return sb.toString();
    }

    /**
     * 重置官方App配置
     * 删表,清空配置相关表
     * 重新创建表
     * copy资源文件内的SQL
     *
     * @param sqLiteDatabase
     */
    public void resetOfficalAppSettingStomp(SQLiteDatabase sqLiteDatabase) {
        // Order matters: the drop empties the old tables, creation restores the schema, and the
        // copy needs those tables to exist, otherwise every insert fails and is only logged.
        dropAppSettingTable(sqLiteDatabase);
        createAppSettingTable(sqLiteDatabase);
        copyLocalDatabase(sqLiteDatabase);
    }

    /**
     * 重置测试环境App配置
     * 删表,清空配置相关表
     * 重新创建表
     * copy资源文件内的SQL
     *
     * @param sqLiteDatabase
     */
    public void resetTestAppSettingStomp(SQLiteDatabase sqLiteDatabase) {
        // Same drop, create and copy order as the official reset, but the rows come from the test
        // asset file.
        dropAppSettingTable(sqLiteDatabase);
        createAppSettingTable(sqLiteDatabase);
        copyTestLocalDatabase(sqLiteDatabase);
    }

    /**
     * DROP TABLE IF EXISTS lets this run on files where some of the ten tables are missing.
     */
    private void dropAppSettingTable(SQLiteDatabase db) {
        dropTable(db, "appNaviTab");
        dropTable(db, "appNaviTabLanguage");
        dropTable(db, "appProductType");
        dropTable(db, "appProductTypeLanguage");
        dropTable(db, "appSetting");
        dropTable(db, "appSettingLanguage");
        dropTable(db, "appMyCenter");
        dropTable(db, "appMyCenterLanguage");
        dropTable(db, "appService");
        dropTable(db, "appServiceLanguage");
    }

    /**
     * Collects every user table name first and drops them only after the cursor is closed, so
     * sqlite_master is not changed while it is being read.
     */
    private void dropAllTables(SQLiteDatabase db) {
        List<String> names = new ArrayList<String>();
        // Excludes SQLite's internal sqlite_ tables and android_metadata, the table Android keeps
        // for the database locale.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite_%' and name != 'android_metadata'", null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            closeCursor(cursor);
        }
        for (String name : names) {
            dropTable(db, name);
        }
    }

    private void dropDeviceDescTable(SQLiteDatabase db) {
        dropTable(db, "deviceDesc");
        dropTable(db, "deviceLanguage");
        dropTable(db, "qrCode");
    }

    /**
     * The table name is concatenated into the statement; callers pass fixed names or names read
     * from sqlite_master.
     */
    private void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Static monitor shared by the transaction helpers below; it serialises their calls across
     * threads and helper instances, but code that calls SQLiteDatabase directly does not take it.
     */
    public static final Object LOCK = new Object();

    /**
     * 开始事务.
     *
     * @param db SQLiteDatabase
     */
    public static void beginTransaction(SQLiteDatabase db) {
        // A null database is only logged as a warning; an exception from beginTransaction is
        // logged and not rethrown, so the caller cannot tell the transaction did not start.
        if (db != null) {
            try {
                synchronized (LOCK) {
                    db.beginTransaction();
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        } else {
            MyLogger.commLog().w("beginTransaction()-db is null.");
        }
    }

    /**
     * 结束事务.
     *
     * @param db SQLiteDatabase
     */
    public static void endTransaction(SQLiteDatabase db) {
        // Ends without marking success, so the work is rolled back unless setTransactionSuccessful
        // was called for this transaction beforehand.
        endTransaction(db, false);
    }

    /**
     * 结束事务.
     *
     * @param db                     SQLiteDatabase
     * @param isTransactionSuccessful true.表示没有异常，事务成功，否则，事务不成功。
     */
    public static void endTransaction(SQLiteDatabase db, boolean isTransactionSuccessful) {
        if (db != null) {
            try {
                synchronized (LOCK) {
                    // Marking success and ending happen under one lock hold, so another helper
                    // call cannot run between the two steps.
                    if (isTransactionSuccessful) {
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        } else {
            MyLogger.commLog().w("endTransaction()-db is null.");
        }
    }

    /**
     * 设置事务成功
     *
     * @param db SQLiteDatabase
     */
    public static void setTransactionSuccessful(SQLiteDatabase db) {
        // No null check here: a null database raises an exception that the catch logs, and nothing
        // is marked.
        try {
            synchronized (LOCK) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 关闭数据库
     *
     * @param db
     * @param cursor
     */
    public static void close(SQLiteDatabase db, Cursor cursor) {
        // Closes the database first, then the cursor; each may be null, and a failure in either is
        // logged without stopping the other.
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }

        closeCursor(cursor);
    }

    /**
     * 关闭数据库cursor.
     *
     * @param cursor Cursor
     */
    public static void closeCursor(Cursor cursor) {
        // Null is accepted and ignored; an exception from close is logged so callers can use this
        // inside finally blocks.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * Tries getWritableDatabase up to three times and returns on the first success. Each failure
     * sleeps 200 ms, including after the third try, then logs. If all three fail it returns null
     * after about 600 ms, so callers must handle null. The method is synchronized on the helper
     * instance.
     */
    public synchronized SQLiteDatabase getWriteDb() {
        SQLiteDatabase db = null;
        for (int i = 0; i < 3; i++) {
            try {
                db = getWritableDatabase();
                return db;
            } catch (Exception e) {
                try {
                    // An interrupt while sleeping is ignored, and the interrupt flag is not
                    // restored.
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    // 忽略中断，继续重试
                }
                MyLogger.commLog().e(e);
            }
        }
        return db;
    }


    /**
     * Reads the CREATE statement SQLite stored for the table and tests whether it contains
     * fieldName as a substring. deviceIr built by deviceIrSQL contains "sequence integer", so
     * sequence counts as present. Columns added by ALTER TABLE also appear, because SQLite
     * rewrites the stored text.
     */
    private boolean isFieldExist(SQLiteDatabase dbsql, String tableNmae, String fieldName) {
        // The table name goes into the query through String.format inside single quotes; callers
        // pass fixed table names.
        String select_sql = String.format("select sql from sqlite_master where type = 'table' and name = '%s'", tableNmae);
        Cursor cursor = dbsql.rawQuery(select_sql, null);
        String sql = null;

        try {
            // A missing table returns no row, so sql stays null and the method reports the column
            // as absent.
            if (cursor != null && cursor.moveToFirst()) {
                sql = cursor.getString(cursor.getColumnIndex("sql"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null means the table was not found; a text without the name means the column is treated
        // as missing and may be added.
        if (sql == null || !sql.contains(fieldName)) {
            return false;
        }

        return true;
    }

}
