/*
 * Starts and stops repeated hub upgrade checks for a family.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

public interface IMulCheckHubUpgrade {

    /**
     * 检测网关升级
     */
    void checkUpgrade(String familyId, boolean isImmediate);

    /**
     * 停止检测网关升级。
     */
    void stopCheckUpgrade();

}
