/*
 * Build-time constants for the application id, build type, flavor, version, channel, environment
 * and the API endpoint's protocol, host and port.
 */
package app.resources2;

public final class AppConfig {
  /**
   * As compile-time constants, these values are inlined into the classes that read them, so
   * changing one needs those classes recompiled.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.branoro.smart.smarthomelib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vendorProd";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
    public static final String CHANNEL = "vendor";
        public static final String ENVIRONMENT = "prod";
        public static final String API_PORT = "443";
            public static final String API_PROTOCOL = "https";
            public static final String API_HOST = "app-sit.service.example";
            public static final String SIT_HOST = "app-sit.service.example";
            public static final String PROD_HOST = "app-sit.service.example";
            public static final String PROD_PORT = "443";
            public static final String PROD_PROTOCOL = "https";
            public static final String SDK_VERSION = "012611.1";
}
