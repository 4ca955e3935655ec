/*
 * Cuts fixed-width fields out of a QR code string laid out as the class comment describes: the
 * 5-character prefix is dropped and offsets are walked field by field. Each parse method repeats
 * the same walk from the start up to the field it needs, so any layout change must be made in all
 * of them. Counts and ids are two hex digits each; a string too short for the walk makes substring
 * throw, and non-hex digits make parseInt throw. parseFamilyInfo hands the trailing text to
 * buildHouseJson.
 */
package app.device.status;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码解析
 * 格式：前缀(5位)+二维码版本(1位)+3位+uuid(32位)+房间数量(2位,16进制)+房间信息+规则数量(2位,16进制)+规则信息+家庭信息(栋_单元_楼层_房间)
 */
public class QrCodeParser
{
    /**
     * 解析二维码版本
     */
    public static String getVersion(String qrCode)
    {
        String qrCodeVersion = qrCode.substring(5);
        int start = 0;
        int end;

        //二维码版本
        end = start + 1;
        // The version is the first character after the prefix, so "ABCDE2..." yields "2".
        String version = qrCodeVersion.substring(start, end);

        return version;
    }

    /**
     * 解析房间号
     */
    public static int[] parseRoomIds(String qrCode)
    {
        String qrCodeVersion = qrCode.substring(5);
        int start = 0;
        int end;

        //二维码版本
        end = start + 1;

        //跳过3位
        start = end;
        end = start + 3;

        //uuid
        start = end;
        end = start + 32;

        //房间数量
        start = end;
        end = start + 2;
        // Offsets after the prefix so far are version 0..1, skipped 1..4 and uuid 4..36, so the
        // room count sits at 36..38, which is 41..43 of the full code.
        String roomSum = qrCodeVersion.substring(start, end);

        //房间信息
        start = end;
        int roomSize;
        // Each room id takes two hex characters, so a count of "03" gives 6 characters of room
        // data and "ff" gives 510.
        roomSize = Integer.parseInt(roomSum, 16) * 2;
        end = start + roomSize;
        String roomInfo = qrCodeVersion.substring(start, end);

        int[] roomIds = new int[roomInfo.length() / 2];

        // Steps two characters at a time, so room data "0a0b0a" yields 10, 11, 10.
        for (int i = 0; i < roomInfo.length(); i = i + 2)
        {
            String roomInfoString = roomInfo.substring(i, i + 2);
            roomIds[i / 2] = Integer.parseInt(roomInfoString, 16);
        }
        //过滤重复id
        Set<Integer> set = new TreeSet<>();
        // The TreeSet drops duplicates and sorts ascending, so 10, 11, 10 becomes [10, 11] and the
        // order in the code is lost.
        for (int i = 0; i < roomIds.length; i++)
        {
            set.add(roomIds[i]);
        }
        int[] needRoomArr = new int[set.size()];
        Iterator<Integer> it = set.iterator();
        int i = 0;
        while (it.hasNext())
        {
            needRoomArr[i] = it.next();
            i++;
        }

        return needRoomArr;
    }

    /**
     * 解析规则
     */
    public static int[] parseRuleIds(String qrCode)
    {
        String qrCodeVersion = qrCode.substring(5);
        int start = 0;
        int end;

        //二维码版本
        end = start + 1;

        //跳过3位
        start = end;
        end = start + 3;

        //uuid
        start = end;
        end = start + 32;

        //房间数量
        start = end;
        end = start + 2;
        String roomSum = qrCodeVersion.substring(start, end);

        //房间信息
        start = end;
        int roomSize;
        roomSize = Integer.parseInt(roomSum, 16) * 2;
        // The room block is skipped rather than read, but its length still has to come from the
        // count so that the rule count is found right after it.
        end = start + roomSize;

        //规则数量
        start = end;
        end = start + 2;
        String ruleSum = qrCodeVersion.substring(start, end);

        //规则信息
        start = end;
        int ruleSize;
        // Rule ids also take two hex characters each, so a count of "02" spans 4 characters.
        ruleSize = Integer.parseInt(ruleSum, 16) * 2;
        end = start + ruleSize;
        String ruleInfo = qrCodeVersion.substring(start, end);

        int[] ruleIds = new int[ruleInfo.length() / 2];

        for (int i = 0; i < ruleInfo.length(); i = i + 2)
        {
            String ruleInfoString = ruleInfo.substring(i, i + 2);
            ruleIds[i / 2] = Integer.parseInt(ruleInfoString, 16);
        }

        // Unlike the room ids, rule ids come back in code order with duplicates kept.
        return ruleIds;
    }

    /**
     * 解析家庭信息
     */
    public static String parseFamilyInfo(String qrCode)
    {
        String qrCodeVersion = qrCode.substring(5);
        int start = 0;
        int end;

        //二维码版本
        end = start + 1;

        //跳过3位
        start = end;
        end = start + 3;

        //uuid
        start = end;
        end = start + 32;

        //房间数量
        start = end;
        end = start + 2;
        String roomSum = qrCodeVersion.substring(start, end);

        //房间信息
        start = end;
        int roomSize;
        roomSize = Integer.parseInt(roomSum, 16) * 2;
        end = start + roomSize;

        //规则数量
        start = end;
        end = start + 2;
        String ruleSum = qrCodeVersion.substring(start, end);

        //规则信息
        start = end;
        int ruleSize;
        ruleSize = Integer.parseInt(ruleSum, 16) * 2;
        end = start + ruleSize;

        //家庭信息
        start = end;
        // All text after the rule block, to the end of the string, is family info; this is empty
        // when nothing follows.
        String familyInfo = qrCodeVersion.substring(start);
        String familyJson = buildHouseJson(familyInfo);
        return familyJson;
    }

    /**
     * 生成 {"houseId":..., "houseName":...}
     */
    public static String buildHouseJson(String familyInfo)
    {
        String familyName = null;
        // A value such as "3_2_05_01" splits into building, unit, floor and room.
        String[] infoArray = familyInfo.split("_");
        if (infoArray != null && infoArray.length >= 4)
        {
            // The building and unit must be decimal, or parseInt throws. With fewer than four
            // parts, or no family info at all, the default name below is used.
            int tung = Integer.parseInt(infoArray[0]);
            int unit = Integer.parseInt(infoArray[1]);
            String floor = infoArray[2];
            // A floor containing A or B is kept as text; any other floor goes through parseInt,
            // which strips leading zeros ("05" becomes "5") and throws on non-digits.
            if (!floor.contains("A") && !floor.contains("B"))
            {
                floor = String.valueOf(Integer.parseInt(floor));
            }
            String room = infoArray[3];
            if (unit == 0)
            {
                // With unit 0 the unit is left out: "3_0_05_01" formats to "3栋501".
                familyName = String.format("%1d栋%1s%2s", tung, floor, room);
            }
            else
            {
                // Width 2 pads the unit with a space, so "3_2_05_01" first formats to "3栋 2501"
                // and only loses the space at the whitespace strip below.
                familyName = String.format("%1d栋%2d%1s%2s", tung, unit, floor, room);
            }
        }

        if (!TextUtils.isEmpty(familyName))
        {
            // The pattern removes every whitespace character, including the padding the format
            // widths add for one-character values.
            familyName = familyName.replaceAll("\\s*", "");
        }
        else
        {
            familyName = "我的家";
        }

        //生成6位数id
        int houseId = (int) ((Math.random() * 9 + 1) * 100000);

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("houseId",houseId);
            jsonObject.put("houseName",familyName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
