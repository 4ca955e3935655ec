/*
 * Identifies a queued package by id, priority and device MAC, and orders such entries by priority
 * alone, smallest number first.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.bean;

public class PackageID implements Comparable<PackageID> {
    /**
     * Lower values sort earlier under compareTo, so PRIORITY_ACK at 1 comes before PRIORITY_LOW at
     * 9.
     */
    public static final int PRIORITY_ACK = 1;
    public static final int PRIORITY_LOW = 9;
    public static final int PRIORITY_NORMAL = 7;
    public static final int PRIORITY_PACKAGE_RESEND = 5;
    public static final int PRIORITY_REQUEST_GROUP_RESEND = 4;
    public static final int PRIORITY_RESPONSE_GROUP_RESEND = 3;
    public String mac;
    public int packageId;
    public int priority;

    public PackageID(final int packageId, final int priority, final String mac) {
        this.packageId = packageId;
        this.priority = priority;
        this.mac = mac;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public String getMac() {
        return this.mac;
    }

    @Override
    public int compareTo(final PackageID packageID) {
        if (this.priority >= packageID.priority) {
            return (this.priority > packageID.priority) ? 1 : 0;
        }
        return -1;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && ((Object) this).getClass() == o.getClass()) {
            final PackageID packageID = (PackageID) o;
            // Equal only when packageId, priority and mac all match; two null macs count as equal.
            if (this.packageId == packageID.packageId && this.priority == packageID.priority) {
                final String mac = this.mac;
                if (mac != null) {
                    return mac.equals(packageID.mac);
                }
                return packageID.mac == null;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int packageId = this.packageId;
        final int priority = this.priority;
        final String mac = this.mac;
        int hashCode;
        if (mac != null) {
            hashCode = mac.hashCode();
        } else {
            hashCode = 0;
        }
        // For example, packageId 2, priority 7 and a null mac hash to 31 * (2 * 31 + 7) = 2139.
        return (31 * (packageId * 31 + priority) + hashCode);
    }
}
