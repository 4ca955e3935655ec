/*
 * Holds a remote's saved setup as four integer ids plus a country code. setData reads this record
 * from a comma-separated string and toString writes it back in the same order, so the two must
 * change together.
 */
package com.zenlavex.homemate.data;

import com.zenlavex.homemate.sharedPreferences.CountryCodeCache;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

public class AlloneSaveData  implements Serializable {

    public int spType;
    public int spId;
    public int areaId;
    public int brandId;
    public String countryCode;
    /**
     * An instance field rather than a constant, so it is stored along with the rest when the
     * object is serialized.
     */
    public String DEFAULT_COUNTRY = "CN";

    public int getAreaId() {
        return areaId;
    }

    public int getBrandId() {
        return brandId;
    }

    /**
     * Falls back to the default only when the field is null.
     */
    public String getCountryCode() {
        if (countryCode == null) {
            return DEFAULT_COUNTRY;
        }
        return countryCode;
    }

    public int getSpId() {
        return spId;
    }

    public int getSpType() {
        return spType;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Parses "spType,spId,areaId,brandId[,country]". With fewer than four fields nothing changes,
     * and any field that is not a number becomes 0. For example, "1,20,3,45" sets the four ids and
     * takes the country from the cache for this account, or uses the default if the cache has
     * none.
     */
    public void setData(String account, String data) {
        if (data != null) {
            String[] contentStringArray = data.split(",");
            if (contentStringArray.length >= 4) {
                spType = StringUtil.isNumber(contentStringArray[0]) ? Integer.parseInt(contentStringArray[0]) : 0;
                spId = StringUtil.isNumber(contentStringArray[1]) ? Integer.parseInt(contentStringArray[1]) : 0;
                areaId = StringUtil.isNumber(contentStringArray[2]) ? Integer.parseInt(contentStringArray[2]) : 0;
                brandId = StringUtil.isNumber(contentStringArray[3]) ? Integer.parseInt(contentStringArray[3]) : 0;
                if (contentStringArray.length == 4) {
                    countryCode = CountryCodeCache.getCountryCode(account) == null ? DEFAULT_COUNTRY : CountryCodeCache.getCountryCode(account);
                }
                // A fifth field is used as the country code as given. With more than five fields
                // the country code is left as it was.
                if (contentStringArray.length == 5) {
                    countryCode = contentStringArray[4];
                }
            }
        }
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    @Override
    public String toString() {
        // Reads the field itself rather than calling getCountryCode, so a null code is written out
        // as the text "null".
        return String.valueOf(spType) + "," +
                String.valueOf(spId) + "," +
                String.valueOf(areaId) + "," +
                String.valueOf(brandId) + "," +
                countryCode;
    }

}
