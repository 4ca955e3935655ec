package app.config;

/**
 * 类介绍: app信息
 */

public class AppConfig {
    /**
     * Lazily created, process-wide singleton. The field is not volatile, so the double-checked
     * lock relies on the JVM's publishing behavior.
     */
    public static AppConfig instance;
    public String appId;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * appId selects how OblatixApi routes requests; it stays null until this is set.
     */
    public void setAppId(String appId){
        this.appId = appId;
    }

    public String getAppId(){
        return appId;
    }


}
