/*
 * Maps Theme objects to and from the "theme" table, using the app-level base helpers
 * getAppBaseContentValues and setAppCommonEnd for the shared columns. getContentValues and
 * getSingleData must agree on column names, and inserts pass a themeId match condition to the base
 * insert. Reads fetch one theme by themeId or by device and nameType, or list a device's themes
 * ordered by nameType. Deletion removes every theme of a device through the base deleteData.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Theme;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class ThemeDao extends AbstractBaseDao<Theme> {

    /**
     * Shared instance created at class load; the public constructor still allows others.
     */
    public static ThemeDao ourInstance = new ThemeDao();

    public static ThemeDao getInstance() {
        return ourInstance;
    }

    /**
     * Every inherited query and write targets this table name.
     */
    public ThemeDao() {
        tableName = "theme";
    }

    @Override
    public ContentValues getContentValues(Theme theme) {
        ContentValues cv = getAppBaseContentValues(theme);
        // Column names here must match the ones getSingleData reads.
        cv.put("themeId", theme.getThemeId());
        cv.put("deviceId", theme.getDeviceId());
        cv.put("nameType", theme.getNameType());
        cv.put("color", theme.getColor());
        cv.put("themeType", theme.getThemeType());
        cv.put("speed", theme.getSpeed());
        cv.put("angle", theme.getAngle());
        cv.put("variation", theme.getVariation());
        cv.put("sequence", theme.getSequence());
        return cv;
    }

    @Override
    public Theme getSingleData(Cursor cursor) {
        Theme theme = new Theme();
        setAppCommonEnd(cursor, theme);
        theme.setThemeId(cursor.getString(cursor.getColumnIndex("themeId")));
        theme.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        theme.setNameType(cursor.getInt(cursor.getColumnIndex("nameType")));
        theme.setColor(cursor.getString(cursor.getColumnIndex("color")));
        theme.setThemeType(cursor.getInt(cursor.getColumnIndex("themeType")));
        theme.setSpeed(cursor.getInt(cursor.getColumnIndex("speed")));
        theme.setAngle(cursor.getInt(cursor.getColumnIndex("angle")));
        theme.setVariation(cursor.getInt(cursor.getColumnIndex("variation")));
        theme.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        return theme;
    }

    @Override
    public void insertData(Theme theme) {
        String where = String.format("%s=? ", "themeId");
        // The themeId condition identifies the row for the base insert.
        super.insertData(theme, where, new String[]{theme.getThemeId()});
    }

    /**
     * 查询一个主题
     *
     * @param themeId 主题ID
     * @return 主题
     */
    public Theme getTheme(String themeId) {
        // If several rows share a themeId, the one with the lowest sequence comes first for
        // getData.
        String where = String.format("%s=? order by %s asc", "themeId", "sequence");
        String[] values = new String[]{themeId};
        return getData(where, values);
    }

    /**
     * 根据设备和名称类型查询主题
     *
     * @param deviceId 设备ID
     * @param nameType 名称类型
     */
    public Theme getTheme(String deviceId, int nameType) {
        String where = String.format("%s=? and %s=? order by %s asc", "deviceId", "nameType",
                "sequence");
        // nameType is bound as a string.
        String[] values = new String[]{deviceId, nameType + ""};
        return getData(where, values);
    }

    /**
     * @param deviceId 设备ID
     * @return 设备下的主题列表
     */
    public List<Theme> getThemeList(String deviceId) {
        String where = String.format("%s=? order by %s asc", "deviceId", "nameType");
        String[] values = new String[]{deviceId};
        // Ordered by nameType, not by sequence.
        return getListData(where, values);
    }

    /**
     * @param deviceId 设备ID
     */
    public void delTheme(String deviceId) {
        // An empty id does nothing, so a blank deviceId cannot reach the delete.
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        String where = String.format("%s=? ", "deviceId");
        String[] values = new String[]{deviceId};
        deleteData(where, values);
    }
}
