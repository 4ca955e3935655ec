/*
 * Records the binding of a user to a gateway: bind id, user id and type, family id, and a place
 * given as longitude, latotide, country, city and state. The constants name keys for the bind id,
 * user type and location fields; userId and familyId have no key constant here. All members are
 * plain fields with getters and setters that store values without any checks.
 */
package com.zenlavex.homemate.bo;

public class UserGatewayBind extends BaseBo {
    public static final long serialVersionUID = 646901045659078557L;

    public static final transient String BIND_ID = "bindId";
    public static final transient String USER_TYPE = "userType";
    public static final transient String LONGITUDE = "longitude";
    public static final transient String LATOTIDE = "latotide";
    public static final transient String COUNTRY = "country";
    public static final transient String CITY = "city";
    public static final transient String STATE = "state";


    public String bindId;

    public String userId;

    public int userType;

    public String familyId;

    /**
     * Longitude and latotide are kept as strings and never parsed here, so any text, including
     * empty or null, is stored as given.
     */
    public String longitude;

    public String latotide;

    public String country;

    public String city;

    public String state;

    public String getBindId() {
        return bindId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }


    public String getFamilyId() {
        return familyId;
    }

    public String getLongitude() {
        return longitude;
    }



    public String getLatotide() {
        return latotide;
    }



    public String getCountry() {
        return country;
    }



    public String getCity() {
        return city;
    }



    public String getState() {
        return state;
    }



    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatotide(String latotide) {
        this.latotide = latotide;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Wraps every string field in single quotes, so a null field shows as 'null', and appends
     * BaseBo's text after the closing brace.
     */
    @Override
    public String toString() {
        return "UserGatewayBind{" +
                "bindId='" + bindId + '\'' +
                ", userId='" + userId + '\'' +
                ", userType=" + userType +
                ", familyId='" + familyId + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latotide='" + latotide + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                "} " + super.toString();
    }
}
