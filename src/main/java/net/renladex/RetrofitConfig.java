/*
 * Fixed build constants for the network library: package name, version, build type, an unset
 * flavor, a debug flag, API version 2 and the family proxy path.
 */
package net.renladex;

/** Build configuration constants. */
public final class RetrofitConfig {
  public static final String libraryPackage = "com.branoro.smart.rxretrofit";
  public static final String versionName = "1.2.2";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final boolean debugMode = Boolean.parseBoolean("false");
  public static final int apiVersion = 2;
  public static final String proxyPath = "/v1/iot/app/family/smart-home/proxy";
}
