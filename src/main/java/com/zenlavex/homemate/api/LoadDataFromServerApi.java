/*
 * Requests table data from the server through the shared LoadTable and reports completion to a
 * subclass. Each load method first registers this object as a table listener, builds a LoadParam
 * and asks LoadTable to load it. LoadTable's finish callback is final here and forwarded to the
 * abstract loadResult. The energy, sensor and brand methods differ only in the table name they
 * pass; the warning-member and security-warning loads build their parameters through LoadUtil
 * instead. Callers can stop loading with cancelLoad and detach with removeListener.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.LoadUtil;

public abstract class LoadDataFromServerApi implements LoadTable.OnLoadTableListener {

    /**
     * Captured once at class load; used to reach the shared LoadTable instance.
     */
    public static final Context context = ViHomeApplication.getAppContext();


    /**
     * 加载指定设备用电量的日的散表数据
     *
     * @param device 设备对象
     */
    public void loadEnergyDayData(String userId, Device device) {
        loadTableData(userId, device, "energyUploadDay");

    }


    /**
     * 加载指定设备用电量的周的散表数据
     *
     * @param device 设备对象
     */
    public void loadEnergyWeekData(String userId, Device device) {
        loadTableData(userId, device, "energyUploadWeek");
    }


    /**
     * 加载指定设备用电量的月的散表数据
     *
     * @param device 设备对象
     */
    public void loadEnergyMonthData(String userId, Device device) {
        loadTableData(userId, device, "energyUploadMonth");
    }

    /**
     * 加载指定设备传感器的日的散表数据
     *
     * @param device 设备对象
     */
    public void loadSensorDayData(String userId, Device device) {
        loadTableData(userId, device, "sensorDataDay");
    }


    /**
     * 加载指定设备传感器的周的散表数据
     *
     * @param device 设备对象
     */
    public void loadSensorWeekData(String userId, Device device) {
        loadTableData(userId, device, "sensorDataWeek");
    }


    /**
     * 加载指定设备传感器的月的散表数据
     *
     * @param device 设备对象
     */
    public void loadSensorMonthData(String userId, Device device) {
        loadTableData(userId, device, "sensorDataMonth");
    }

    /**
     * 加载指定表的数据
     *
     * @param device 设备对象, 为null加载基础表数据
     * @param table  表
     */
    public void loadTableData(String userId, Device device, String table) {
        // Registration happens on every call, before load starts, so this object is attached when
        // the load's finish callback comes.
        LoadTable.getInstance(context).addOnLoadTableListener(this);
        LoadParam loadParam = getLoadParam(userId, device, table);
        LoadTable.getInstance(context).load(loadParam);
    }

    /**
     * 获取指定表的加载参数
     *
     * @param user   当前登录用户名
     * @param device 设备对象
     * @param table  表
     * @return 加载参数
     */
    private LoadParam getLoadParam(String user, Device device, String table) {
        LoadParam loadParam;
        // With a device, the parameters target that device's table keyed by user and device id;
        // with null, userId goes unused and the table is loaded for the family FamilyManager
        // reports as current.
        if (device != null) {
            // Uses ViHomeApplication.context here rather than the static context field.
            loadParam = LoadParam.getLoadDeviceSingleTableParam(ViHomeApplication.context, user, device.getDeviceId(), table);
        } else {
            loadParam = LoadParam.getLoadFamilySingleTableParam(ViHomeApplication.context, FamilyManager.getCurrentFamilyId(), table);
        }
        return loadParam;
    }

    /**
     * 加载报警联系人数据
     *
     * @param userId 用户Id
     */
    public void loadTableWarningMemberData(String userId) {
        LoadTable.getInstance(context).addOnLoadTableListener(this);
        // Built through LoadUtil from the user id alone, not through getLoadParam, so no device or
        // current family is involved here.
        LoadParam loadParam = LoadUtil.getServerLoadParam(userId, "warningMember");
        LoadTable.getInstance(context).load(loadParam);
    }

    /**
     * 加载安防报警信息数据
     *
     * @param userId 用户Id
     */
    public void loadTableSecurityWarningData(String userId) {
        LoadTable.getInstance(context).addOnLoadTableListener(this);
        LoadParam loadParam = LoadUtil.getServerLoadParam(userId, "securityWarning");
        LoadTable.getInstance(context).load(loadParam);
    }



    /**
     * 加载五合一品牌表
     */
    public void loadAlloneProRFSmartHubBrandData(String userId) {
        // Passes a null device, so the brand table follows the family branch of getLoadParam and
        // userId is unused.
        loadTableData(userId, null, "deviceBrand");
    }

    @Override
    public final void onLoadTableFinish(LoadTarget loadTarget, boolean used, int isSuccessful) {
        loadResult(loadTarget, used, isSuccessful);
    }

    /**
     * 加载结果
     *
     * @param loadTarget     异步加载的目标
     * @param loadParamUsed  本地是否存在这个表参数,false为不存在,不加载,网关离线查询不到版本.
     * @param isSuccessful  是否加载成功,0加载失败,1加载成功
     */
    public abstract void loadResult(LoadTarget loadTarget, boolean loadParamUsed, int isSuccessful);

    /**
     * 取消加载
     */
    public void cancelLoad() {
        // The call carries no reference to this object; it goes to the shared LoadTable instance.
        LoadTable.getInstance(context).cancelLoadTable();
    }

    /**
     * 移除加载监听器
     */
    public void removeListener() {
        // Detaches this object from the shared LoadTable that each load method registered it with.
        LoadTable.getInstance(context).removeListener(this);
    }
}
