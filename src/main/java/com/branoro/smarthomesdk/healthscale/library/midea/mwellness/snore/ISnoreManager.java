package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.DailyHourSnore;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.DailySnore;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.DailySnoreRecord;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean.InterposeSnoreRecord;

/**
 * 防鼾器回调接口声明
 */
public interface ISnoreManager extends IBlueToothManager {
    // 同步时间
    public void syncTime(boolean success);

    // 设置防鼾器
    public void setting(boolean success);

    // 开关闹钟
    public void clockControl(boolean success);

    /**
     * 根据日期查找防鼾数据
     *
     * @param success
     * @param apneaSnore
     */
    public void searchDailySnore(boolean success, DailySnore apneaSnore); // 按天获取数据记录

    /**
     * 根据日期和时间戳查找防鼾数据记录
     *
     * @param success
     * @param dailySnore
     */
    public void searchDailySnoreRecord(boolean success, DailySnoreRecord dailySnore); // 分批返回数据记录

    /**
     *
     * 根据日期获取整点打鼾次数和时长记录
     * @param success
     * @param dailyHourSnore
     */
    public void searchDailyHourSnore(boolean success, DailyHourSnore dailyHourSnore); // 打鼾时间和时长信息返回

    /**
     * 根据日期获取干预时间的记录
     * @param success
     * @param interposeRecords
     */
    public void searchInterposeTimeRecord(boolean success, InterposeSnoreRecord interposeRecords); // 干预时间获取数据返回

}
