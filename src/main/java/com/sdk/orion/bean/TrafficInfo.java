/*
 * Serializable commute settings: a home place and a company place, each with a name, address and
 * coordinates, plus int codes for fee, travel mode and subway whose values are the constants at
 * the top. hasSetHome and hasCompany decide whether a place is configured by requiring a non-empty
 * name and nonzero latitude and longitude. SimpleTrafficInfo is a separate record holding one
 * name, address and position with its own accessors; nothing here converts between it and the
 * outer fields.
 */
package com.sdk.orion.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TrafficInfo implements Serializable {
    /**
     * The fee, mode and subway fields hold these codes. FEE, MODE_DRIVE and SUBWAY all share the
     * value 1, so a code only has meaning together with the field it is stored in.
     */
    public static final int FEE = 1;
    public static final int NO_FEE = 0;
    public static final int MODE_DRIVE = 1;
    public static final int MODE_BUS = 2;
    public static final int SUBWAY = 1;
    public static final int NO_SUBWAY = 0;

    public String home_name;
    public String company_name;
    public String home_address;
    public String company_address;
    public int fee;
    public int mode;
    public int subway;
    public double home_lon;
    public double home_lat;
    public double company_lon;
    public double company_lat;

    public static class SimpleTrafficInfo implements Serializable {
        public String name;
        public String address;
        public double lon;
        public double lat;

        /**
         * Takes latitude before longitude, the reverse of the field order, so callers must pass
         * lat and then lon.
         */
        public SimpleTrafficInfo(String name, String address, double lat, double lon) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

    }

    /**
     * Home counts as set only when home_name is non-null and non-empty and both coordinates are
     * nonzero. A place with a latitude or longitude of exactly 0.0 is therefore reported as unset.
     * All three checks run even after one fails; the result is their AND.
     */
    public boolean hasSetHome() {
        boolean ok = true;
        if (TextUtils.isEmpty(home_name)) {
            ok = false;
        }
        if (home_lat == 0) {
            ok = false;
        }
        if (home_lon == 0) {
            ok = false;
        }
        return ok;
    }

    /**
     * Applies the same three-part test to the company place: an empty company_name, or a zero
     * company_lat or company_lon, gives false. company_address is not checked.
     */
    public boolean hasCompany() {
        boolean ok = true;
        if (TextUtils.isEmpty(company_name)) {
            ok = false;
        }
        if (company_lat == 0) {
            ok = false;
        }
        if (company_lon == 0) {
            ok = false;
        }
        return ok;
    }

    public double getHome_lon() {
        return home_lon;
    }

    public void setHome_lon(double home_lon) {
        this.home_lon = home_lon;
    }

    public double getHome_lat() {
        return home_lat;
    }

    public void setHome_lat(double home_lat) {
        this.home_lat = home_lat;
    }

    public double getCompany_lon() {
        return company_lon;
    }

    public void setCompany_lon(double company_lon) {
        this.company_lon = company_lon;
    }

    public double getCompany_lat() {
        return company_lat;
    }

    public void setCompany_lat(double company_lat) {
        this.company_lat = company_lat;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSubway() {
        return subway;
    }

    public void setSubway(int subway) {
        this.subway = subway;
    }
}
