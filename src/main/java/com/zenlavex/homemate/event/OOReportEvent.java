/*
 * Builds a status report for one device under a uid. The base always receives command 53 and
 * result 0. The static factory fixes the serial at -1, while the constructor takes the serial from
 * the caller.
 */
package com.zenlavex.homemate.event;

public class OOReportEvent extends BaseEvent {

    public String uid, deviceId;
    public int ooStatus;
    public boolean isHubOrServerReport;

    public OOReportEvent(String uid, String deviceId, int ooStatus, long serial, boolean isHubOrServerReport) {
        super(53, serial, 0);
        this.uid = uid;
        this.deviceId = deviceId;
        this.ooStatus = ooStatus;
        this.isHubOrServerReport = isHubOrServerReport;
    }

    public static OOReportEvent getOOReportEvent(String uid, String deviceId, int ooStatus, boolean isHubOrServerReport) {
        return new OOReportEvent(uid, deviceId, ooStatus, -1, isHubOrServerReport);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getOoStatus() {
        return ooStatus;
    }

    /**
     * Overrides the base getter so callers get this class's own uid field, which only the
     * constructor sets.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public boolean isHubOrServerReport() {
        return isHubOrServerReport;
    }

    @Override
    public String toString() {
        // Adds the inherited serial and result to this class's four fields.
        return "OOReportEvent [uid=" + uid + ", deviceId=" + deviceId
                + ", ooStatus=" + ooStatus + ", isHubOrServerReport=" + isHubOrServerReport
                + ", serial=" + serial + ", result=" + result + "]";
    }

}
