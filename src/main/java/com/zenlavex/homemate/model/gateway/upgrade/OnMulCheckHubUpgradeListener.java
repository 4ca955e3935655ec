/*
 * Receives the outcome of a polling session: either the final hub upgrade states or an error code.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

import com.zenlavex.homemate.event.gateway.HubUpgradeState;

import java.util.List;

public interface OnMulCheckHubUpgradeListener {

    void onError(int result);

    void onHubUpgradeStatuses(List<HubUpgradeState> hubUpgradeStateList);

}
