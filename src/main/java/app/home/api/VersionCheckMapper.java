/*
 * Reads versionIdentify from the response data and looks up the installed version name and code
 * through PackageManager. It emits the parsed map with localVerNo and localVerIdentify added, plus
 * hasNewVer when the server version is higher.
 */
package app.home.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.base.SDKContext;

import app.util.FamilyListParser;
import app.device.status.MapUtils;
import app.smart.core.util.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * Compares the latest version from the server with the installed app version.
 */
public final class VersionCheckMapper implements Function<DataResponse, ObservableSource<HashMap<String, Object>>>
{
    @Override
    public ObservableSource<HashMap<String, Object>> apply(DataResponse dataResponse) throws Exception {
        Context context = SDKContext.getInstance().getContext();
        // 解析返回版本信息

        String data = dataResponse.getData();
        HashMap<String,Object> hashMap= FamilyListParser.parseMap(data);

        String lastestVer = MapUtils.getString("versionIdentify", hashMap);
        // 判断是否有新版本
        long localVerCode = 0;
        // The server version must be a decimal long; anything else makes Long.parseLong throw and
        // fails the stream before the local version is read.
        long lastesstVersionLong = Long.parseLong(lastestVer);
        String localVerName = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = null;
            pi = pm.getPackageInfo(context.getPackageName(), 0x0);
            localVerName = pi.versionName;
            // API 28 and later use the long version code, while older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                localVerCode = pi.getLongVersionCode();
            } else {
                localVerCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, localVerCode stays 0 and localVerNo null, so any positive
            // server version counts as newer.
            Logger2.error(e.getMessage());
        }
        hashMap.put("localVerNo",localVerName);
        hashMap.put("localVerIdentify", localVerCode);

        boolean msgIdNewVer = lastesstVersionLong > localVerCode;
        // hasNewVer is only ever added, never set to false: server 105 against local 104 adds it,
        // while 104 against 104 leaves the key absent.
        if(msgIdNewVer) hashMap.put("hasNewVer", true);

        Logger2.debug("localVer = " + localVerCode + " ,localVerCode = " + localVerCode + " ,lastestVer = " + lastestVer);
        return Observable.just(hashMap);
    }

}
