/*
 * Maps the numeric role codes kept in versions to display labels. Any code other than the four
 * constants gets the same owner label that ROLE_OWNER gets.
 */
package app.constants;

/**
 * 角色类型标签
 */

public abstract class RoleType {
    //versions保存业主版本
    public static final int ROLE_OWNER = 2;
    //versions保存业主成员版本
    public static final int ROLE_OWNER_MEMBER = 3;
    //versions保存租户版本
    public static final int ROLE_TENANT = 14;
    //versions保存租户成员版本
    public static final int ROLE_TENANT_MEMBER = 15;

    public static String getRoleName(int versions) {
        // Default label, so an unknown code such as 0 or 5 returns the owner name.
        String name = "业主";
        switch (versions) {
            case ROLE_OWNER:
                name = "业主";
                break;
            case ROLE_OWNER_MEMBER:
                name = "业主成员";
                break;
            case ROLE_TENANT:
                name = "租户";
                break;
            case ROLE_TENANT_MEMBER:
                name = "租户成员";
                break;
        }
        return name;
    }
}
