/*
 * Data holder for a family record: identity, creator and original creator, name, picture, the
 * member's own nickname, contact fields, an admin flag, ordering values and location data kept as
 * strings. The transient string constants name the keys for many of these fields, and two int
 * constants give the familyType values 1 and 0. Besides the accessors, getAddressWithoutCity
 * parses the JSON in position into an HMAddress with Gson and returns the part of the address that
 * follows the city name. toString lists every field and then the BaseBo text.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.google.gson.Gson;


public class Family extends BaseBo  {
    public String familyId;
    public String pic;
    public String creator;
    public String familyName;
    public String nickname_in_family;
    public String email;
    public String phone;
    public int isAdmin;
    /**
     * Marked transient, so Gson with default settings skips it both when writing and when parsing
     * JSON.
     */
    public transient String userid;
    public int showIndex;
    public int familyType;
    public String originalCreator;
    public String geofence;
    /**
     * Holds JSON object text that getAddressWithoutCity parses into HMAddress; a null or empty
     * value yields an empty address.
     */
    public String position;
    public String longitude;
    public String latitide;
    public String longitudeN;
    public String latitideN;
    public int userType;
    public int sequence;
    /**
     * Values for familyType; the field defaults to 0, the OTHER_FAMILY value.
     */
    public static final int ZHIJIA365_FAMILY = 1;
    public static final int OTHER_FAMILY = 0;

    /**
     * Key strings for the fields above. Some differ from the field name, such as NICKNAME_INFAMILY
     * for nickname_in_family, and RADIUS and AUTHORITYTYPE have no field in this class.
     */
    public final static transient String EMAIL = "email";
    public final static transient String PHONE = "phone";
    public final static transient String SEQUENCE = "sequence";
    public final static transient String USER_TYPE = "userType";
    public final static transient String ORIGINAL_CREATOR = "originalCreator";
    public final static transient String GEOFENCE = "geofence";
    public final static transient String POSITION = "position";
    public final static transient String LONGITUDE = "longitude";
    public final static transient String LATOTIDE = "latotide";
    public final static transient String NICKNAME_INFAMILY = "nicknameInFamily";
    public final static transient String CREATOR = "creator";
    public final static transient String FAMILY_NAME = "familyName";
    public final static transient String IS_ADMIN = "isAdmin";

    public final static transient String SHOW_INDEX = "showIndex";
    public final static transient String PIC = "pic";

    public final static transient String FAMILYTYPE = "familyType";
    public final static transient String LONGITUDE_N = "longitudeN";
    public final static transient String LATITIDE_N = "latotideN";

    public final static transient String RADIUS = "radius";
    public final static transient String AUTHORITYTYPE = "authorityType";

    public transient static final long serialVersionUID = -3445452339480598682L;

    public String getCreator() {
        return creator;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getFamilyType() {
        return familyType;
    }

    public String getGeofence() {
        return geofence;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public String getLatitide() {
        return latitide;
    }

    public String getLatitideN() {
        return latitideN;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLongitudeN() {
        return longitudeN;
    }

    public String getNickname_in_family() {
        return nickname_in_family;
    }

    public String getOriginalCreator() {
        return originalCreator;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getPosition() {
        return position;
    }

    public int getSequence() {
        return sequence;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyType(int familyType) {
        this.familyType = familyType;
    }

    public void setGeofence(String geofence) {
        this.geofence = geofence;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLatitide(String latitide) {
        this.latitide = latitide;
    }

    public void setLatitideN(String latitideN) {
        this.latitideN = latitideN;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLongitudeN(String longitudeN) {
        this.longitudeN = longitudeN;
    }

    public void setNickname_in_family(String nickname_in_family) {
        this.nickname_in_family = nickname_in_family;
    }

    public void setOriginalCreator(String originalCreator) {
        this.originalCreator = originalCreator;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


    @Override
    public String toString() {
        return "Family{" +
                "showIndex=" + showIndex +
                ", familyId='" + familyId + '\'' +
                ", pic='" + pic + '\'' +
                ", creator='" + creator + '\'' +
                ", familyName='" + familyName + '\'' +
                ", nickname_in_family='" + nickname_in_family + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", isAdmin=" + isAdmin +
                ", userid='" + userid + '\'' +
                ", sequence=" + sequence +
                ", userType=" + userType +
                ", originalCreator='" + originalCreator + '\'' +
                ", geofence='" + geofence + '\'' +
                ", position='" + position + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitide='" + latitide + '\'' +
                ", longitudeN='" + longitudeN + '\'' +
                ", latitideN='" + latitideN + '\'' +
                ", familyType='" + familyType + '\'' +
                '}'+" "+
                super.toString();
    }

    public static String getHomeMateName(Family family) {
        return "TODO";
    }

    /**
     * Returns the part of the stored address that follows the first occurrence of the city name,
     * and falls back to the full address when stripping would leave nothing. For example, city
     * "Hangzhou" with address "Hangzhou West Lake Road 1" gives " West Lake Road 1" with its
     * leading space kept, while address "Hangzhou" gives "Hangzhou". Returns "" when position is
     * empty or cannot be parsed.
     */
    public static String getAddressWithoutCity(Family family) {
        String result = "";
        String position = family.getPosition();
        // TextUtils.isEmpty treats null and "" alike, so both skip parsing and return "".
        if (!TextUtils.isEmpty(position)) {
            Gson gson = new Gson();
            HMAddress hmAddress = null;
            // Malformed JSON makes fromJson throw. The stack trace is printed and hmAddress stays
            // null, so the method returns "".
            try {
                hmAddress = gson.fromJson(position, HMAddress.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hmAddress != null) {
                String city = hmAddress.getCity();
                String address = hmAddress.getAddress();
                // Both values must be non-null before indexOf is called. If the city is absent
                // from the address, result stays "" and the full address is used below.
                if (city != null && address != null && address.indexOf(city) >= 0) {
                    try {
                        result = address.substring(address.indexOf(city) + city.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty remainder means the address ended with the city name, so the whole
                // address is kept instead.
                if (!TextUtils.isEmpty(result)) {
                    address = result;
                }
                // When the parsed address is null, this assigns null, so the method can return
                // null even for a position that parses.
                result = address;
            }
        }
        return result;
    }
}
