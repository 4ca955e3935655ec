/*
 * Maps the credential slots of a DoorUserBind, four fingerprints, two passwords and two RF cards,
 * between zero-based positions, item keys such as "fp1" or "pwd2", and the bean's getters and
 * setters. It also tells which of those slots are filled. Lookups by position fall back to the
 * first slot for unknown positions. Lookups by item key return an empty string, or change nothing,
 * for unknown keys. It also builds new binding beans and picks a free temporary user id from
 * AuthUnlockDao's still-available temporary authorizations.
 */
package com.zenlavex.homemate.ble.utils;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConverterUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorUserBindHelper {
    /**
     * Temporary user ids are 26 to 30 inclusive, five slots, scanned in that order by
     * getValidUserId.
     */
    public static final int MIN_TEMP_USER_ID = 26;
    public static final int MAX_TEMP_USER_ID = 30;

    /**
     * Positions are zero-based: position N of a kind matches item key N+1, e.g. PWD_POS_2 (1) maps
     * to "pwd2".
     */
    public static final int PWD_POS_1 = 0;
    public static final int PWD_POS_2 = 1;

    public static final int RF_POS_1 = 0;
    public static final int RF_POS_2 = 1;

    public static final int FP_POS_1 = 0;
    public static final int FP_POS_2 = 1;
    public static final int FP_POS_3 = 2;
    public static final int FP_POS_4 = 3;

    public static String getPwdName(DoorUserBind dub, int pos) {
        if (null == dub) {
            return "";
        }
        switch (pos) {
            case PWD_POS_1:
                return dub.getPwd1();
            case PWD_POS_2:
                return dub.getPwd2();
        }
        // Any position other than 0 or 1 is logged and answered with the pwd1 value.
        MyLogger.hlog().e("the pos can only be 0--1");
        return dub.getPwd1();
    }

    public static String getRfName(DoorUserBind dub, int pos) {
        if (null == dub) {
            return "";
        }
        switch (pos) {
            case RF_POS_1:
                return dub.getRf1();
            case RF_POS_2:
                return dub.getRf2();
        }
        MyLogger.hlog().e("the pos can only be 0--1");
        return dub.getRf1();
    }


    public static String getFingerName(DoorUserBind dub, int pos) {
        if (null == dub) {
            return "";
        }
        switch (pos) {
            case FP_POS_1:
                return dub.getFp1();
            case FP_POS_2:
                return dub.getFp2();
            case FP_POS_3:
                return dub.getFp3();
            case FP_POS_4:
                return dub.getFp4();
        }
        MyLogger.hlog().e("the pos can only be 0--3");
        return dub.getFp1();
    }


    /**
     * Unknown positions quietly default to "pwd1", unlike getPwdName, which logs an error.
     */
    public static String getPwdItem(int pos) {
        String result = "pwd1";
        switch (pos) {
            case PWD_POS_1:
                result = "pwd1";
                break;
            case PWD_POS_2:
                result = "pwd2";
                break;
        }
        return result;
    }

    public static String getRfItem(int pos) {
        String result = "rf1";
        switch (pos) {
            case RF_POS_1:
                result = "rf1";
                break;
            case RF_POS_2:
                result = "rf2";
                break;
        }
        return result;
    }

    public static String getFingerItem(int pos) {
        String result = "fp1";
        switch (pos) {
            case FP_POS_1:
                result = "fp1";
                break;
            case FP_POS_2:
                result = "fp2";
                break;
            case FP_POS_3:
                result = "fp3";
                break;
            case FP_POS_4:
                result = "fp4";
                break;
        }
        return result;
    }

    public static boolean hasPwd(DoorUserBind dub) {
        return null != dub && (
                !StringUtil.isEmpty(dub.getPwd1()) ||
                        !StringUtil.isEmpty(dub.getPwd2())
        );
    }

    /**
     * Looks only at the four fingerprint slots.
     */
    public static boolean hasFg(DoorUserBind dub) {
        return null != dub && (
                !StringUtil.isEmpty(dub.getFp1()) ||
                        !StringUtil.isEmpty(dub.getFp2()) ||
                        !StringUtil.isEmpty(dub.getFp3()) ||
                        !StringUtil.isEmpty(dub.getFp4())
        );
    }


    public static boolean isPwd(String item) {
        return "pwd1".equals(item) || "pwd2".equals(item);
    }

    public static boolean isFinger(String item) {
        return "fp1".equals(item) || "fp2".equals(item) ||
                "fp3".equals(item) || "fp4".equals(item);
    }

    public static boolean isRfCard(String item) {
        return "rf1".equals(item) || "rf2".equals(item);
    }

    /**
     * True when any of the eight credential slots is non-empty; name, userId and delFlag don't
     * count.
     */
    public static boolean isValidUser(DoorUserBind dub) {
        return null != dub && (
                !StringUtil.isEmpty(dub.getFp1()) ||
                        !StringUtil.isEmpty(dub.getFp2()) ||
                        !StringUtil.isEmpty(dub.getFp3()) ||
                        !StringUtil.isEmpty(dub.getFp4()) ||

                        !StringUtil.isEmpty(dub.getPwd1()) ||
                        !StringUtil.isEmpty(dub.getPwd2()) ||

                        !StringUtil.isEmpty(dub.getRf1()) ||
                        !StringUtil.isEmpty(dub.getRf2())
        );
    }

    /**
     * Keys are matched case-sensitively; any other key returns "", including name and userId,
     * which setItem does accept.
     */
    public static String getvalue(DoorUserBind du, String item) {
        if (null == du) {
            return "";
        }
        if ("fp1".equals(item)) {
            return du.getFp1();
        } else if ("fp2".equals(item)) {
            return du.getFp2();
        } else if ("fp3".equals(item)) {
            return du.getFp3();
        } else if ("fp4".equals(item)) {
            return du.getFp4();
        } else if ("pwd1".equals(item)) {
            return du.getPwd1();
        } else if ("pwd2".equals(item)) {
            return du.getPwd2();
        } else if ("rf1".equals(item)) {
            return du.getRf1();
        } else if ("rf2".equals(item)) {
            return du.getRf2();
        }
        return "";
    }

    /**
     * Accepts the eight credential keys plus name, userId and delFlag, whose string value is
     * turned into an int by ConverterUtils.toInt; a null bind or an unknown key changes nothing.
     */
    public static void setItem(DoorUserBind du, String item, String value) {
        if (null == du) {
            return;
        }
        if ("fp1".equals(item)) {
            du.setFp1(value);
        } else if ("fp2".equals(item)) {
            du.setFp2(value);
        } else if ("fp3".equals(item)) {
            du.setFp3(value);
        } else if ("fp4".equals(item)) {
            du.setFp4(value);
        } else if ("pwd1".equals(item)) {
            du.setPwd1(value);
        } else if ("pwd2".equals(item)) {
            du.setPwd2(value);
        } else if ("rf1".equals(item)) {
            du.setRf1(value);
        } else if ("rf2".equals(item)) {
            du.setRf2(value);
        } else if ("name".equals(item)) {
            du.setName(value);
        } else if ("userId".equals(item)) {
            du.setUserId(value);
        } else if ("delFlag".equals(item)) {
            du.setDelFlag(ConverterUtils.toInt(value));
        }
    }

    /**
     * True only when exactly one credential slot is filled and it is the named item; e.g. with
     * only pwd1 set, "pwd1" gives true and "fp1" gives false.
     */
    public static boolean isLastNotNullItem(DoorUserBind du, String item) {
        if (null == du) {
            return false;
        }
        int count = 0;
        if (!TextUtils.isEmpty(du.getFp1())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getFp2())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getFp3())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getFp4())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getPwd1())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getPwd2())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getRf1())) {
            count++;
        }
        if (!TextUtils.isEmpty(du.getRf2())) {
            count++;
        }
        return count == 1 && !TextUtils.isEmpty(getvalue(du, item));
    }


    /**
     * Only the id fields are set; all credential slots stay at the bean's defaults.
     */
    public static DoorUserBind getDoorUserBind(int authId, String gwID, String devId, String userId) {
        DoorUserBind du = new DoorUserBind();
        du.setAuthorizedId(authId);
        du.setExtAddr(gwID);
        du.setUid(devId);
        du.setUserId(userId);
        return du;
    }

    /**
     * 有效的临时用户
     *
     * @param devId
     * @return
     */
    public static int getValidUserId(String devId) {
        // Gathers the authorized ids of this device's temporary authorizations that are still
        // available.
        List<AuthUnlockData> dus = AuthUnlockDao.getInstance().getTemporaryAvailableAuthsByDeviceId(null, devId);
        if (!CollectionUtils.isEmpty(dus)) {
            List<Integer> ids = new ArrayList<Integer>();
            for (AuthUnlockData aud : dus) {
                ids.add(aud.getAuthorizedId());
            }
            MyLogger.hlog().d("有用到且目前仍有效的临时用户id:" + ids);
            // Returns the lowest id in 26..30 not in use; e.g. in-use ids [26, 27] give 28, and
            // all five in use gives -1. An empty list skips the scan and gives 26.
            for (int i = MIN_TEMP_USER_ID; i <= MAX_TEMP_USER_ID; i++) {
                if (!ids.contains(i)) {
                    return i;
                }
            }
            return -1;
        } else {
            return MIN_TEMP_USER_ID;
        }
    }

    /**
     * Lists the filled fingerprint and password keys in the fixed order fp1 to fp4, then pwd1 and
     * pwd2. RF card slots are never included, and a null bind gives an empty list.
     */
    public static List<String> getValidIdentify(DoorUserBind dub) {
        List<String> result = new ArrayList<String>();
        if (null != dub) {
            if (!TextUtils.isEmpty(dub.getFp1())) {
                result.add("fp1");
            }
            if (!TextUtils.isEmpty(dub.getFp2())) {
                result.add("fp2");
            }
            if (!TextUtils.isEmpty(dub.getFp3())) {
                result.add("fp3");
            }
            if (!TextUtils.isEmpty(dub.getFp4())) {
                result.add("fp4");
            }

            if (!TextUtils.isEmpty(dub.getPwd1())) {
                result.add("pwd1");
            }
            if (!TextUtils.isEmpty(dub.getPwd2())) {
                result.add("pwd2");
            }
        }
        return result;
    }
}
