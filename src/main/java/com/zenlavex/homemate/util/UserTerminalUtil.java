/*
 * Turns a user's phone terminals into linkage conditions and renders them back as text.
 * getLinkageConditionsByUserTerminal makes one condition per terminal, storing the user id in
 * authorizedId and the phone name in uid. getTerminalText later groups conditions by those same
 * fields against the current family's members. A separate builder makes a family-level condition
 * keyed by familyId.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.user.TerminalInfo;
import com.zenlavex.homemate.model.user.UserTerminal;

import java.util.ArrayList;
import java.util.List;

public class UserTerminalUtil {

    public static LinkageCondition getLinkageConditionByTerminalInfo(UserTerminal userTerminal, TerminalInfo terminalInfo, int condition) {
        LinkageCondition linkageCondition = new LinkageCondition();
        // Linkage type 7 with deviceId set to the terminal identifier; getTerminalText matches
        // authorizedId to family members and prints uid.
        linkageCondition.setLinkageType(7);
        linkageCondition.setCondition(condition);
        linkageCondition.setDeviceId(terminalInfo.getIdentifier());
        linkageCondition.setAuthorizedId(userTerminal.getUserId());
        linkageCondition.setUid(terminalInfo.getPhoneName());
        return linkageCondition;
    }

    public static LinkageCondition getLinkageConditionByUserTerminal(String familyId, int condition) {
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(6);
        linkageCondition.setCondition(condition);
        // An empty familyId leaves deviceId unset and only logs an error, so callers still get a
        // condition back.
        if (!TextUtils.isEmpty(familyId)) {
            linkageCondition.setDeviceId(familyId);
        } else {
            MyLogger.kLog().e("找不到familyId");
        }
        return linkageCondition;
    }

    public static List<LinkageCondition> getLinkageConditionsByUserTerminal(UserTerminal userTerminal, boolean isLeave) {
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        // Leaving gives condition 9, otherwise 10, applied to every terminal of the user.
        int status = 9;
        if (!isLeave) {
            status = 10;
        }

        for (TerminalInfo terminalInfo : userTerminal.getTerminalInfos()) {
            linkageConditions.add(getLinkageConditionByTerminalInfo(userTerminal,
                    terminalInfo, status));
        }

        return linkageConditions;
    }

    /**
     * 获取手机设备信息的文本，手机设备可能多个，以','隔开。
     *
     * @param terminalInfos 手机设备信息列表
     * @return 手机设备多个用','隔开的字符串
     */
    public static String getTerminalDevice(List<TerminalInfo> terminalInfos) {
        // Joins phone names with "," and no space, e.g. "P1,P2"; when the list has no entries the
        // result is "".
        if (CollectionUtils.isNotEmpty(terminalInfos)) {
            StringBuffer terminalDevice = new StringBuffer();
            for (TerminalInfo terminalInfo : terminalInfos) {
                if (terminalDevice.length() > 0) {
                    terminalDevice.append(",");
                }
                terminalDevice.append(terminalInfo.getPhoneName());
            }
            return terminalDevice.toString();
        }
        return "";
    }

    /**
     * 获取当前家庭成员及其手机设备的文本，每个成员一行，格式为 "成员名: 设备1, 设备2"。
     *
     * @param list 联动条件列表
     * @return 成员及手机设备的文本，多个成员用换行隔开
     */
    public static String getTerminalText(List<LinkageCondition> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            // Members come from the current family, not from the conditions, so conditions whose
            // authorizedId matches no member are left out.
            String curFamilyId = FamilyManager.getCurrentFamilyId();
            FamilyUsersDao familyUsersDao = FamilyUsersDao.getInstance();
            List<FamilyMember> familyMembers = familyUsersDao.getFamiliyMembers(curFamilyId);
            if (CollectionUtils.isNotEmpty(familyMembers)) {
                StringBuffer nameTerminal = new StringBuffer();
                StringBuffer nameTerminalList = new StringBuffer();
                for (FamilyMember familyMember : familyMembers) {
                    String userId = familyMember.getUserId();
                    // The buffer is reused per member. The first match writes the member name and
                    // ": ", and later matches add ", " before the uid.
                    nameTerminal.setLength(0);
                    for (LinkageCondition linkageCondition : list) {
                        if (StringUtil.isEqual(userId, linkageCondition.getAuthorizedId())) {
                            if (nameTerminal.length() > 0) {
                                nameTerminal.append(", ");
                            } else {
                                nameTerminal.append(FamilyMember.getHomeMateFamilyMemberName(familyMember)).append(": ");
                            }
                            nameTerminal.append(linkageCondition.getUid());
                        }
                    }
                    // Members without matching conditions add no line, and lines are separated by
                    // "\n". Example: member Ann with uids P1 and P2 and member Bo with P3 give
                    // "Ann: P1, P2\nBo: P3".
                    if (nameTerminal.length() > 0) {
                        if (nameTerminalList.length() > 0) {
                            nameTerminalList.append("\n");
                        }
                        nameTerminalList.append(nameTerminal.toString());
                    }
                }
                nameTerminal.setLength(0);
                return nameTerminalList.toString();
            } else {
                // When no family members are found the method logs a warning and returns "".
                MyLogger.kLog().w("查询不到家庭成员。curFamilyId:" + curFamilyId);
            }
        }
        return "";
    }
}
