package com.branoro.smarthomesdk.healthscale.library.inuker.search;

/** A BLE search of a given duration in ms. */
public class SearchRequest {

    public final int duration;

    public SearchRequest(int duration) {
        this.duration = duration;
    }

    public static class Builder {
        private int duration = 10000;

        public Builder searchBluetoothLeDevice(int duration) {
            this.duration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
