/*
 * Fixed build constants for the app: application id, version name and code, environment, flavor,
 * build type, channel, build number and platform code, plus a set of settings left blank.
 */
package app.resources;

/** Build configuration constants. */
public final class AppConfig {
  public static final String applicationId = "com.mideazy.remac.home";
  public static final String versionName = "1.0.0";
  public static final int versionCode = 100;
  public static final String environment = "prod";
  public static final String flavor = "brandProd";
  public static final String buildType = "release";
  public static final String channel = "brand";
  public static final String blankSettingOne = "";
  public static final String blankSettingTwo = "";
  public static final String blankSettingThree = "";
  public static final String blankSettingFour = "";
  public static final String blankSettingFive = "";
  public static final String blankSettingSix = "";
  public static final String blankSettingSeven = "";
  public static final String blankSettingEight = "";
  public static final String blankSettingNine = "";
  public static final String blankSettingTen = "";
  public static final String buildNumber = "1140";
  public static final String blankSettingEleven = "";
  public static final String platformCode = "23";
  /**
   * Both flags come from parsing string literals, so their values are fixed when the class
   * initializes. loggingEnabled is a primitive boolean, while debugMode is a boxed Boolean.
   */
  public static final boolean loggingEnabled = Boolean.parseBoolean("true");
  public static final Boolean debugMode = Boolean.parseBoolean("false");
}
