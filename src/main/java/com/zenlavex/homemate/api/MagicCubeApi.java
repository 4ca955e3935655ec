/*
 * Forwards universal IR remote requests to KookongSDK. init must succeed first; it registers the
 * SDK with the inherited context, the fixed APPID and the caller's key and secret. Later calls are
 * asynchronous, and results arrive through IRequestResult. The air-conditioner methods hand the
 * caller's callback straight to the SDK. The catalogue and remote-data methods wrap it in an
 * anonymous IRequestResult that relays onSuccess and onFail unchanged. Only getCountry checks the
 * callback for null; every other wrapper calls it directly, so a non-null callback is required
 * there.
 */
package com.zenlavex.homemate.api;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.AcIr;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryInfo;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

import java.util.List;

/**
 * HomeMate SDK对外提供的API接口，此方法用来调用万能红外
 *
 * @see ZenlavexApi
 */
public class MagicCubeApi extends ZenlavexApi {
    /**
     * This fixed app id is sent to KookongSDK.init together with the caller's key and secret.
     */
    public static final String APPID = "sdk_android";

    /**
     * 初始化(必须)，
     *
     * @param appKey
     * @param appSecret
     * @return true为成功
     */
    public static boolean init(String appKey, String appSecret) {
        // Must run before any other call in this class; context comes from ZenlavexApi and is only
        // the application context once initHomeMateSDK has run.
        return KookongSDK.init(context, APPID, appKey, appSecret);
    }

    /**
     * 保存空调状态
     *
     * @param cmd
     * @param result
     */

    public static void saveACStatus(String cmd, String state, IRequestResult<String> result) {
        // The caller's callback goes directly to the SDK without a wrapper; the same holds for the
        // other AC methods below.
        KookongSDK.saveACStatus(cmd, state, result);
    }

    /**
     * 获取上一次控制的空调状态
     *
     * @param cmd
     * @param result
     */
    public static void getAcStatus(String cmd, String defaultData, IRequestResult<ACStateV2> result) {
        // defaultData is passed along with cmd so the SDK has a starting state to use when
        // building the result.
        KookongSDK.getACStatus(cmd, defaultData, result);
    }

    /**
     * 获取默认的空调状态
     * @param defaultData
     * @param result
     */
    public static void getDefaultAcStatus(String defaultData, IRequestResult<ACStateV2> result) {
        // This is the same lookup as getAcStatus but without a cmd, using only defaultData.
        KookongSDK.getDefaultACStatus(defaultData, result);
    }

    /**
     * 根据命令获取空调红外码
     */
    public static void getACIrByCmd(String brandId, String state, String cmd, int type, String key,
                                    IRequestResult<AcIr> result) {
        // All six arguments are forwarded in order, and the AcIr result is delivered by the SDK
        // through result.
        KookongSDK.getACIrByCmd(brandId, state, cmd, type, key, result);
    }


    /**
     * 获取指定数量的遥控器数量
     *
     * @param brandId
     * @param requestResult
     */
    public static void getAllRemoteIds(int parentId, int type, String brandId, IRequestResult<RemoteList> requestResult) {
        // This overload filters by brandId; the one below pages by pageIndex and pageSize instead.
        KookongSDK.getAllRemoteIds(parentId, type, brandId, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String parent, RemoteList list) {
                // The SDK's parent key and list are relayed unchanged.
                requestResult.onSuccess(parent, list);
            }

            @Override
            public void onFail(Integer integer, String error) {
                // The SDK's error code and message are passed through unchanged.
                requestResult.onFail(integer, error);
            }
        });
    }

    /**
     * 获取指定数量的遥控器数量(获取某一页某一条)
     *
     * @param pageIndex
     * @param pageSize
     * @param requestResult
     */
    public static void getAllRemoteIds(int parentId, int type, int pageIndex, int pageSize,
                                       IRequestResult<RemoteList> requestResult) {
        // Paging values are forwarded as is, with no bounds check on pageIndex or pageSize.
        KookongSDK.getAllRemoteIds(parentId, type, pageIndex, pageSize, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String parent, RemoteList list) {
                requestResult.onSuccess(parent, list);
            }

            @Override
            public void onFail(Integer integer, String error) {
                requestResult.onFail(integer, error);
            }
        });
    }

    /**
     * 获取IPTV数据
     *
     * @param parentId
     * @param requestResult
     */
    public static void getIPTV(int parentId, IRequestResult<StbList> requestResult) {
        // This uses the same relay pattern for set-top box (StbList) data under a parent id.
        KookongSDK.getIPTV(parentId, new IRequestResult<StbList>() {
            @Override
            public void onSuccess(String parent, StbList list) {
                requestResult.onSuccess(parent, list);
            }

            @Override
            public void onFail(Integer integer, String error) {
                requestResult.onFail(integer, error);
            }
        });
    }

    /**
     * 获取运营商信息
     *
     * @param parentId
     * @param requestResult
     */
    public static void getOperaters(int parentId, IRequestResult<SpList> requestResult) {
        // Operator (SpList) data is requested by parentId and relayed unchanged.
        KookongSDK.getOperaters(parentId, new IRequestResult<SpList>() {
            @Override
            public void onSuccess(String parent, SpList list) {
                requestResult.onSuccess(parent, list);
            }

            @Override
            public void onFail(Integer integer, String error) {
                requestResult.onFail(integer, error);
            }
        });
    }

    /**
     * 获取遥控器数据
     * @param brandId
     * @param type
     * @param result
     */
    public static void getIRDataById(String brandId, int type, IRequestResult<IrDataList> result){
        // An empty cmd is supplied so that this call behaves like the four-argument version
        // without a command.
        getIRDataById(brandId, type, "", result);
    }

    /**
     * 获取遥控器数据
     * @param brandId
     * @param type
     * @param requestResult
     */
    public static void getIRDataById(String brandId, int type,String cmd, IRequestResult<IrDataList> requestResult){
        // brandId, type and cmd go to the SDK unchanged, and the IrDataList is relayed to
        // requestResult.
        KookongSDK.getIRDataById(brandId, type, cmd, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String parent, IrDataList list) {
                requestResult.onSuccess(parent, list);
            }

            @Override
            public void onFail(Integer integer, String error) {
                requestResult.onFail(integer, error);
            }
        });
    }


    /**
     * 获取国家
     *
     * @param requestResult
     */
    public static void getCountry(String parentId, IRequestResult<List<CountryInfo>> requestResult) {
        KookongSDK.getCountry(parentId, new IRequestResult<List<CountryInfo>>() {
            @Override
            public void onSuccess(String parentId, List<CountryInfo> list) {
                // Unlike the other wrappers, a null requestResult is tolerated here and the result
                // is simply dropped.
                if (requestResult != null) {
                    requestResult.onSuccess(parentId, list);
                }
            }

            @Override
            public void onFail(Integer integer, String error) {
                if (requestResult != null) {
                    requestResult.onFail(integer, error);
                }
            }
        });
    }

    /**
     * 获取品牌信息
     *
     * @param parentId
     * @param requestResult
     */
    public static void getBrandListFromNet(int parentId, String cmd, IRequestResult<BrandList> requestResult) {
        // parentId and cmd are forwarded to fetch brands from the network, with the result relayed
        // unchanged.
        KookongSDK.getBrandListFromNet(parentId, cmd, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String parentId, BrandList list) {
                requestResult.onSuccess(parentId, list);
            }

            @Override
            public void onFail(Integer integer, String error) {
                requestResult.onFail(integer, error);
            }
        });
    }

    /**
     * @param countryId
     * @param provinceId
     * @param cityId
     * @param requestResult
     */
    public static void getAreaId(String countryId, String provinceId, String cityId, IRequestResult<Integer> requestResult) {
        // The three region ids are forwarded and the resulting Integer area id is relayed to
        // requestResult.
        KookongSDK.getAreaId(countryId, provinceId, cityId, new IRequestResult<Integer>() {
            @Override
            public void onSuccess(String parent, Integer integer) {
                requestResult.onSuccess(parent, integer);
            }

            @Override
            public void onFail(Integer integer, String error) {
                requestResult.onFail(integer, error);
            }
        });
    }
}
