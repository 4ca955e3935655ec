/*
 * Links a user to a family through a family-user id and carries the member's user type, phone,
 * email and nickname within the family, with plain accessors and key constants.
 * getHomeMateFamilyMemberName picks a display name for a member by checking these fields in a
 * fixed order. That order depends on whether the member is the user currently cached on the
 * device, and the method logs when no name can be found.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

public class FamilyMember extends BaseBo {

    public static final long serialVersionUID = -244788559603002074L;

    public String familyUserId;
    public String familyId;
    public String userId;
    public int userType;
    public String phone;
    public String email;
    public String nicknameInFamily;

    public final static transient String FAMILY_USER_ID = "familyUserId";
    public final static transient String USER_TYPE = "userType";
    public final static transient String PHONE = "phone";
    public final static transient String EMAIL = "email";
    public final static transient String NICKNAME_INFAMILY = "nicknameInFamily";

    public String getFamilyUserId() {
        return familyUserId;
    }

    public void setFamilyUserId(String familyUserId) {
        this.familyUserId = familyUserId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNicknameInFamily() {
        return nicknameInFamily;
    }

    public void setNicknameInFamily(String nicknameInFamily) {
        this.nicknameInFamily = nicknameInFamily;
    }


    @Override
    public String toString() {
        return "FamilyMember{" +
                "familyUserId='" + familyUserId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", userType=" + userType +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", nicknameInFamily='" + nicknameInFamily + '\'' +
                '}';
    }

    /**
     * Returns "" rather than null when nothing fits, and also for a null member, which is logged
     * as an error. A candidate is accepted only when StringUtil.isEmpty reports it as not empty.
     */
    public static String getHomeMateFamilyMemberName(FamilyMember familyMember){
        String userName = "";
        if (familyMember != null) {
            // The current user's id is read through UserCache using the application-wide context.
            String myUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
            if (StringUtil.isEqual(familyMember.getUserId(), myUserId)) {
// For the current user the order is getUserName, phone, email, then nickname. For example, an
// empty user name and a set phone yield the phone.
if (!StringUtil.isEmpty(familyMember.getUserName())) {
                    userName = familyMember.getUserName();
                } else if (!StringUtil.isEmpty(familyMember.getPhone())) {
                    userName = familyMember.getPhone();
                } else if (!StringUtil.isEmpty(familyMember.getEmail())) {
                    userName = familyMember.getEmail();
                } else if (!StringUtil.isEmpty(familyMember.getNicknameInFamily())) {
                    userName = familyMember.getNicknameInFamily();
                } else {
                    // Only a warning is logged, and userName stays "".
                    MyLogger.kLog().w("获取不到管理员名称。" + familyMember);
                }
            } else {
                // For any other member the nickname comes first, then phone, email and getUserName
                // last, so a member with a nickname shows it even when a phone is set.
                if (!StringUtil.isEmpty(familyMember.getNicknameInFamily())) {
                    userName = familyMember.getNicknameInFamily();
                } else if (!StringUtil.isEmpty(familyMember.getPhone())) {
                    userName = familyMember.getPhone();
                } else if (!StringUtil.isEmpty(familyMember.getEmail())) {
                    userName = familyMember.getEmail();
                } else if (!StringUtil.isEmpty(familyMember.getUserName())) {
                    userName = familyMember.getUserName();
                } else {
                    MyLogger.kLog().w("获取不到家庭成员名称。" + familyMember);
                }
            }
        } else {
            userName = "";
            MyLogger.kLog().e("FamilyMember is null.");
        }
        return userName;
    }
}
