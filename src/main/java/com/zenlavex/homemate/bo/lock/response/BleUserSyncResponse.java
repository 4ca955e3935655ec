/*
 * Response holding a list of BleUserSync.BleUser entries used for user synchronisation.
 */
package com.zenlavex.homemate.bo.lock.response;

import com.google.gson.annotations.SerializedName;
import com.zenlavex.homemate.bo.lock.request.BleUserSync;

import java.util.List;

public class BleUserSyncResponse extends BaseBleResponse {

    /**
     * Gson fills this list from the JSON key userInfor, so renaming the Java field does not change
     * parsing.
     */
    @SerializedName("userInfor")
    public List<BleUserSync.BleUser> data;
    public List<BleUserSync.BleUser> getData() {
        return data;
    }

    public void setData(List<BleUserSync.BleUser> data) {
        this.data = data;
    }



}
