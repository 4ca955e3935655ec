// Stand-in for the Kookong IR SDK (com.hzy.tvmao), which is not served by any registry.
// It keeps the app key the app registers with and sends each IR data call as the app's own
// request to the IR data API (com.seldeno.api), whose host a setting points at loopback in tests.
package com.hzy.tvmao;

import android.content.Context;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.api.GetAcIrByCmd;
import com.seldeno.api.GetAcStatus;
import com.seldeno.api.GetBrands;
import com.seldeno.api.GetCity;
import com.seldeno.api.GetCountry;
import com.seldeno.api.GetDefaultACStatus;
import com.seldeno.api.GetIPTVBrandList;
import com.seldeno.api.GetMKeys;
import com.seldeno.api.GetRemoteIds;
import com.seldeno.api.GetSPList;
import com.seldeno.api.GetSTBRemoteIds;
import com.seldeno.api.SaveAcStatus;
import com.seldeno.app.data.AcIr;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryInfo;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

import java.util.List;

public class KookongSDK {

    private static Context sContext;
    private static String sAppId;
    private static String sAppKey;
    private static String sSource;

    /**
     * Keeps the context and credentials; false when the key is missing.
     */
    public static boolean init(Context context, String appId, String appKey, String appSecret) {
        if (context == null || appKey == null || appKey.length() == 0) {
            return false;
        }
        sContext = context.getApplicationContext();
        sAppId = appId;
        sAppKey = appKey;
        sSource = appSecret;
        return true;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAPPID() {
        return sAppId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getSource() {
        return sSource;
    }

    public static void saveACStatus(String deviceId, String status, IRequestResult<String> result) {
        SaveAcStatus request = new SaveAcStatus();
        request.setDeviceId(deviceId);
        request.setStatus(status);
        request.request(result);
    }

    public static void getACStatus(String deviceId, String rid, IRequestResult<ACStateV2> result) {
        GetAcStatus request = new GetAcStatus();
        request.setDeviceId(deviceId);
        request.setRid(rid);
        request.request(result);
    }

    public static void getDefaultACStatus(String rid, IRequestResult<ACStateV2> result) {
        GetDefaultACStatus request = new GetDefaultACStatus();
        request.setRid(rid);
        request.request(result);
    }

    public static void getACIrByCmd(String rid, String value, String cmd, int save, String deviceId,
                                    IRequestResult<AcIr> result) {
        GetAcIrByCmd request = new GetAcIrByCmd();
        request.setRid(rid);
        request.setValue(value);
        request.setCmd(cmd);
        request.setSave(save);
        request.setDeviceId(deviceId);
        request.request(result);
    }

    public static void getAllRemoteIds(int brandId, int deviceType, String countryCode, IRequestResult<RemoteList> result) {
        GetRemoteIds request = new GetRemoteIds();
        request.setBrandId(brandId);
        request.setDeviceType(deviceType);
        request.setCountryCode(countryCode);
        request.request(result);
    }

    public static void getAllRemoteIds(int cityId, int spId, int pageIndex, int pageSize, IRequestResult<RemoteList> result) {
        GetSTBRemoteIds request = new GetSTBRemoteIds();
        request.setCityId(cityId);
        request.setSpId(spId);
        request.request(result);
    }

    public static void getIPTV(int spId, IRequestResult<StbList> result) {
        GetIPTVBrandList request = new GetIPTVBrandList();
        request.setSpId(spId);
        request.request(result);
    }

    public static void getOperaters(int cityId, IRequestResult<SpList> result) {
        GetSPList request = new GetSPList();
        request.setCityId(cityId);
        request.request(result);
    }

    public static void getIRDataById(String rids, int type, String lanCode, IRequestResult<IrDataList> result) {
        GetMKeys request = new GetMKeys();
        request.setRids(rids);
        request.setLanCode(lanCode);
        request.request(result);
    }

    public static void getCountry(String lanCode, IRequestResult<List<CountryInfo>> result) {
        GetCountry request = new GetCountry();
        request.setLanCode(lanCode);
        request.request(result);
    }

    public static void getBrandListFromNet(int deviceType, String countryCode, IRequestResult<BrandList> result) {
        GetBrands request = new GetBrands();
        request.setDeviceType(deviceType);
        request.setCountryCode(countryCode);
        request.request(result);
    }

    public static void getAreaId(String area, String province, String city, IRequestResult<Integer> result) {
        GetCity request = new GetCity();
        request.setProvince(province);
        request.setCity(city);
        request.setArea(area);
        request.request(result);
    }
}
