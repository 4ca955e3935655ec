/*
 * Provides one shared ProtocolUpgradeManager, created on the first getInstance call and returned
 * on every later call, with an upgradeLuaScript method that takes no arguments.
 */
package com.branoro.smarthomesdk.configure.protocol;

public class ProtocolUpgradeManager {
    public static final String TAG = "ProtocolUpgradeManager";
    public static ProtocolUpgradeManager instance;

    public static ProtocolUpgradeManager getInstance(){
        if (instance==null){
            instance = new ProtocolUpgradeManager();
        }
        return instance;
    }

    public void upgradeLuaScript(){
    }
}
