/*
 * Holds the family member limit and the numeric codes for admin and ordinary member.
 */
package com.zenlavex.homemate.model.family;

public class FamilyConstant
{
    ///家庭人员的限制人数
    public static final int FAMILY_LIMIT_COUNT=130;
    ///家庭人员的类型，0为管理员，1为成员
    public class FamilyType{
        public static final int ADMIN=0;
        public static final int USER=1;
    }
}
