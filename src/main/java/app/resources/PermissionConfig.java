/*
 * Holds custom push-messaging permission names in a nested class, each starting with the
 * application id.
 */
package app.resources;

/** Permission name constants. */
public final class PermissionConfig {
  public static final class PushPermissions {
    public static final String c2dMessage = "com.mideazy.remac.home.permission.C2D_MESSAGE";
    public static final String mipushReceive = "com.mideazy.remac.home.permission.MIPUSH_RECEIVE";
    public static final String pushMessage = "com.mideazy.remac.home.push.permission.MESSAGE";
  }
}
