/*
 * Reply to a record read; its messages list is null or empty once reading should end.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import java.util.List;

public class BleRecordResponse extends BaseBleResponse {

    public List<BleLockRecord> messages;

    public List<BleLockRecord> getBleLockRecords() {
        return messages;
    }
}
