/*
 * Abstract keyed observer that leaves handling of each WriteDataModel entirely to the subclass's
 * onDataChange.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.WriteDataModel;

public abstract class WriteDataNotifyObserver extends BaseObserver<WriteDataModel> {

    public WriteDataNotifyObserver(String key) {
        super(key);
    }

    @Override
    public abstract void onDataChange(WriteDataModel data);
}
