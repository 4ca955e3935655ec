/*
 * Adapts one Bluetooth scale, which uses a single service and characteristic for both
 * notifications and commands, to the WeightAdapter interface. openNotify subscribes, and
 * receiveNotification sorts each frame into either a live weight reading or a full measurement
 * result. The first stable reading either finishes with weight only, when no user info is set, or
 * sends a result request built from height, age and gender. That request is re-sent every second
 * on a HandlerThread until a result frame arrives. testComplete builds the WeightInfo and hands it
 * to the callback. The flags and the unit persist across frames and tie these steps together; most
 * other commands answer unsupportedCommand.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.mwellness.bluetoothcommunicationsdk.weight.CouStru;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleNotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleWriteResponse;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.IWeightManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightUtils;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.WeightInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The class is its own Handler.Callback, so the delayed messages posted by commandWeightInfo come
 * back to handleMessage and re-send the request.
 */
public class FirstWeightAdapter implements WeightAdapter, Handler.Callback {

    public static final UUID SERVICE_UUID = UUID.fromString("0000FFB0-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTER_UUID = UUID.fromString("0000FFB2-0000-1000-8000-00805F9B34FB");

    /**
     * Used for all Bluetooth reads and writes, for the connection state and for the user info that
     * decides whether a full result is requested.
     */
    public WeightManager manager;

    public IWeightManager callback;

    //标识是否已经发送了获取健康信息的命令
    public boolean isSendWeightInfoCommand;

    //标识是否已经完成了测试
    //收到后续的重量值以及WeightInfo不必处理
    public boolean isTestComplete = false;

    //用于延迟重发获取WeightInfo命令
    public Handler timeOutHandler;

    //设备的单位
    public byte unit;

    /**
     * Each adapter starts its own HandlerThread, so handleMessage and the retried writes run on
     * that thread's looper, not on the caller's thread.
     */
    public FirstWeightAdapter(WeightManager manager, IWeightManager callback){
        this.manager = manager;
        this.callback = callback;

        //使用Handler，HandlerThread来控制延迟操作
        HandlerThread thread = new HandlerThread("TimeOutThread");
        thread.start();
        timeOutHandler = new Handler(thread.getLooper(), this);
    }

    /**
     * Handler处理消息的回调
     * 超过时间未回复则调用，发送获取WeightInfo命令，重复至获取到测试结果为止
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The message content is ignored. commandWeightInfo schedules the next message itself, so
        // retries keep going every second until receiveWeightInfo removes them or the connection
        // is lost.
        commandWeightInfo();
        return true;
    }

    /**
     * 打开通知，接收测量命令的回复
     */
    @Override
    public void openNotify() {
        try{
            // Both flags are reset so that a new subscription starts a fresh weighing, even if an
            // earlier one completed.
            isTestComplete = false;
            isSendWeightInfoCommand = false;
            manager.notification(SERVICE_UUID, CHARACTER_UUID, 16,new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    receiveNotification(value);
                }

                @Override
                public void onResponse(int code) {
                    // Any code other than -1 counts as success; on -1 the failure is reported and
                    // the link is dropped.
                    if (code != -1) {
                        callback.discoveryService();
                    } else {
                        callback.discoveryServiceFail();
                        manager.disconnect();
                    }
                }
            });
        }
        catch (Exception e){
            // A failure while subscribing is only printed, and the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * 该设备不支持同步用户功能
     */
    @Override
    public void syncUser(int action, String pin) {
        // Like the other unsupported commands below, this ignores its arguments and only reports
        // unsupportedCommand to the callback.
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持修改LED显示延迟时间功能
     */
    @Override
    public void modifyLedDisplayDelayTime(byte time) {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持获取版本号功能
     */
    @Override
    public void searchVersion() {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持获取用户信息功能
     */
    @Override
    public void searchUserInfo() {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持恢复出厂设置
     */
    @Override
    public void resetFactory() {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持查询电池电量
     */
    @Override
    public void searchPower() {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持查询流水号
     */
    @Override
    public void searchSequence() {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持同步时间
     */
    @Override
    public void syncTime() {
        callback.unsupportedCommand();
    }

    /**
     * 该设备不支持同步数据
     */
    @Override
    public void syncData(String pin) {
        callback.unsupportedCommand();
    }

    /**
     * 解析接收到的数据
     * 可能回复的数据有：重量、测量结果详细信息
     * 即commandWeightInfo()获取的信息
     * @param bytes
     */
    private void receiveNotification(byte[] bytes) {
        // Frames are told apart by bytes 3 and 4, so each frame must be at least five bytes long;
        // frames with any other pair are dropped silently.
        if(bytes[3] == 0x01
                && bytes[4] == (byte)0xFE){
            //测量重量值，此值会不断刷新
            receiveWeightValue(bytes);
        }
        else if(bytes[3] == 0x01
                && bytes[4] == (byte)0xFD){
            //测量结果，解析出详细的测量数据
            if(isTestComplete){
                //已处理过详细的测量结果，忽略后续的测量结果
                return;
            }
            // Only reached for the first result frame of a weighing, because testComplete sets
            // isTestComplete and later duplicates return above.
            receiveWeightInfo(bytes);
        }
    }

    /**
     * 处理重量
     * 1.首先判断是否测量无效，重量字节为0xFFFF时为无效测量
     * 2.单位标识为1时表示是斤，为2时表示是磅，均转换成千克
     * 3.传递重量值、是否稳定到测量Ui
     * 4.收到稳定的测量值后获取详细测量信息或直接完成测量
     * @param bytes
     */
    private void receiveWeightValue(byte[] bytes) {
        // A raw weight of 0xFFFF marks an invalid weighing. It completes as type 0, which skips
        // both parsing branches, so the callback gets weight "0.0" and no BMI.
        if(bytes[6] == (byte)0xFF
                && bytes[7] == (byte)0xFF){
            unit = 0;
            testComplete(0, 0, null);
            return;
        }
        double weightKg = 0;

        // The raw value is in tenths of the device unit: if twoHexByteToInt returns 655, the
        // reading is 65.5 before any conversion.
        weightKg = WeightUtils.twoHexByteToInt(bytes[6], bytes[7]) / 10.0;

        // The unit is stored because the later result frame has no unit byte of its own. Any byte
        // other than 1 or 2 leaves the value as kilograms, but it also leaves unit unchanged from
        // the previous frame.
        if (bytes[5] == 0x1) {
            unit = 1;
            weightKg = WeightUtils.jin2kilo(weightKg);
        }
        else if (bytes[5] == 0x2) {
            unit = 2;
            weightKg = WeightUtils.pound2kilo(weightKg);
        }

        boolean sta;

        // Only 0xAA in byte 8 marks a settled reading; every other value is treated as still
        // changing.
        if(bytes[8] == (byte)0xAA){
            //当前为测量的重量为稳定值
            sta = true;
        }
        else{
            sta = false;
        }

        // Only the first stable frame of a weighing triggers the result, so repeated stable frames
        // do not resend the request. The flag is reset in openNotify and on an unstable frame, so a
        // new weighing on the same connection sends it again.
        if(sta && !isSendWeightInfoCommand){
            //只发送一次获取相信信息的命令
            isSendWeightInfoCommand = true;

            // Without user info, the weighing ends here. The callback then sees weightFromDevice,
            // then healthInfoFromDevice, then weightFromDevice again from the last line of this
            // method.
            if (manager.getUserInfo() == null) {
                callback.weightFromDevice(String.valueOf(weightKg), true);
                //返回重量值
                testComplete(1, weightKg, null);
            }
            else{
                //发送获取详细测量信息的命令
                commandWeightInfo();
            }

        }

        if (!sta) {
            //再次上秤，上次的测量结果曾被设置为true
            isTestComplete = false;
            isSendWeightInfoCommand = false;
        }

        // Every valid frame is passed on as a live reading, stable or not, after the branches
        // above have run.
        callback.weightFromDevice(String.valueOf(weightKg), sta);
    }

    /**
     * 处理设备返回的测量信息
     * 解析测量系数
     * 测量结束
     * @param bytes
     */
    private void receiveWeightInfo(byte[] bytes) {
        //接收到了命令直接的返回数据
        timeOutHandler.removeCallbacksAndMessages(null);

        // Removing the pending messages stops the one-second retry loop. The frame is then parsed
        // as type 2.
        testComplete(2, 0, bytes);
    }

    /**
     * 测量完毕
     * 获取人体基本参数
     * 计算测量结果并回调
     */
    private void testComplete(int type, double weightKg, byte[] bytes) {
        //解析标识
        isTestComplete = true;

        // The pattern always gives one decimal, but it uses the default locale's symbols, so the
        // separator may be a comma.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        WeightInfo weightInfo = new WeightInfo();

        weightInfo.weight = String.valueOf(decimalFormat.format(weightKg));
        //未设置用户信息时只返回重量
        boolean hasUserInfo = manager.getUserInfo() != null;
        // Without user info these stay 0. Type 2 still reads the user info directly for BMI, since
        // it only follows a request that needed that info.
        int height = hasUserInfo ? manager.getUserInfo().getHeight() : 0;
        int age = hasUserInfo ? manager.getUserInfo().getAge() : 0;
        int gender = hasUserInfo ? manager.getUserInfo().getSex() : 0;
        //性别参数非1时统一为0
        if(gender != 1){
            // This keeps the gender passed to the calculations the same as the byte sent in
            // commandWeightInfo.
            gender = 0;
        }

        if (type == 2) {
            // The result frame's weight sits at bytes 5 and 6 and is converted with the unit saved
            // from the last live frame.
            weightKg = WeightUtils.twoHexByteToInt(bytes[5], bytes[6]) / 10.0;

            if(unit == 1){
                //原单位是斤，转为千克
                weightKg = WeightUtils.jin2kilo(weightKg);
            }
            else if(unit == 2){
                //原单位是磅，转为千克
                weightKg = WeightUtils.pound2kilo(weightKg);
            }
            weightInfo.weight = decimalFormat.format(weightKg);

            //BMI根据体重和身高计算
            weightInfo.bmi = decimalFormat.format(WeightUtils.calculateBmi(weightKg, manager.getUserInfo().getHeight()));
            weightInfo.bmiValid = true;

            double value = 0;
            //body fat value,0 ~ 100 percent
            value = WeightUtils.twoHexByteToInt(bytes[7], bytes[8]);

            // Each body value arrives in tenths. Values from 0 to 1000 are shown divided by ten,
            // and anything else shows "0.0". The valid flag uses a narrower range: raw 225 gives
            // "22.5" with fatValid true, while raw 30 gives "3.0" with fatValid false.
            if (value >= 0 && value <= 1000) {
                weightInfo.fat = decimalFormat.format(value / 10.0);
            } else {
                weightInfo.fat = decimalFormat.format(0);
            }
            if (value >= 40 && value <= 600) {
                weightInfo.fatValid = true;
            } else {
                weightInfo.fatValid = false;
            }

            //body water value,0 ~ 100 percent
            value = WeightUtils.twoHexByteToInt(bytes[9], bytes[10]);

            if (value >= 0 && value <= 1000) {
                weightInfo.moisture = decimalFormat.format(value / 10.0);
            } else {
                weightInfo.moisture = decimalFormat.format(0);
            }
            // Water counts as valid from 27.5 to 66.0 percent, which is raw 275 to 660.
            if (value >= 275 && value <= 660) {
                weightInfo.moistureValid = true;
            } else {
                weightInfo.moistureValid = false;
            }

            //body bone value,0.0 ~ 100.0 Kg
            value = WeightUtils.twoHexByteToInt(bytes[11], bytes[12]);
            if (value >= 0 && value <= 1000) {
                weightInfo.bone = decimalFormat.format(value / 10.0);
            } else {
                weightInfo.bone = decimalFormat.format(0);
            }
            // Bone counts as valid from 2.0 to 20.0, which is raw 20 to 200.
            if (value >= 20 && value <= 200) {
                weightInfo.boneValid = true;
            } else {
                weightInfo.boneValid = false;
            }

            //body muscle value,0.0f~100.0f percent
            value = WeightUtils.twoHexByteToInt(bytes[13], bytes[14]);
            if (value >= 0 && value <= 1000) {
                weightInfo.muscle = decimalFormat.format(value / 10.0);
            } else {
                weightInfo.muscle = decimalFormat.format(0);
            }
            // Muscle counts as valid from 20.0 to 56.0, which is raw 200 to 560.
            if(value >= 200 && value <= 560){
                weightInfo.muscleValid = true;
            }
            else {
                weightInfo.muscleValid = false;
            }

            //新陈代谢
            value = WeightUtils.twoHexByteToInt(bytes[15], bytes[16]);
            // Metabolic is not scaled, so raw 1450 becomes "1450.0". metabolicValid is set true
            // whatever the value.
            if(value >= 0 && value <= 6660){
                weightInfo.metabolic = decimalFormat.format(value);
            }
            else {
                weightInfo.metabolic = decimalFormat.format(0);
            }
            weightInfo.metabolicValid = true;

            // This re-reads bytes 7 and 8, the same pair as the fat value, so the derived values
            // are computed only when raw fat is strictly between 0 and 1000. Otherwise they keep
            // WeightInfo's defaults.
            double meteBolicValue = WeightUtils.twoHexByteToInt(bytes[7], bytes[8]);

            if (0 < meteBolicValue && meteBolicValue < 1000) {
                // The strings were made by decimalFormat with the default locale, so they are read
                // back with the same format.
                weightInfo.visceralFat = decimalFormat.format(CouStru.CountGetVisceralFatForMS1(parseFormatted(decimalFormat, weightInfo.fat), (float) weightKg, height, age, gender));
                // The inputs are the one-decimal strings parsed back, so each calculation sees
                // rounded values, not the raw frame values.
                weightInfo.protein = decimalFormat.format(CouStru.CountGetProteinForMS1(parseFormatted(decimalFormat, weightInfo.muscle), parseFormatted(decimalFormat, weightInfo.moisture), (float) weightKg, height, age, gender));
                weightInfo.runMetabolic = decimalFormat.format(CouStru.CountGetAMRForMS1(parseFormatted(decimalFormat, weightInfo.metabolic), (float) weightKg, height, age, gender, 0));
                weightInfo.bodyType = decimalFormat.format(CouStru.CountGetBodyTypeForMS1(parseFormatted(decimalFormat, weightInfo.fat), parseFormatted(decimalFormat, weightInfo.moisture), (float) weightKg, height, age, gender));
                weightInfo.bodyAge = decimalFormat.format(CouStru.CountGetBodyAgeForMS1(parseFormatted(decimalFormat, weightInfo.fat), (float) weightKg, height, age, gender));
                weightInfo.subFat = decimalFormat.format(CouStru.CountGetSubFatForMS1(parseFormatted(decimalFormat, weightInfo.fat), (float) weightKg, height, age, gender));
                weightInfo.bodyScore = decimalFormat.format(CouStru.CountGetBodyScoreForMS1(parseFormatted(decimalFormat, weightInfo.fat), (float) weightKg, height, age, gender));
                // boneMass is filled from CountGetSkeletalMuscleForMS1, using the water percentage
                // as its body input.
                weightInfo.boneMass = decimalFormat.format(CouStru.CountGetSkeletalMuscleForMS1(parseFormatted(decimalFormat, weightInfo.moisture), (float) weightKg, height, age, gender));
            }
        }
        else if(type == 1){
            // A weight-only result gets BMI only when user info exists; every other field keeps
            // its default.
            weightInfo.weight = decimalFormat.format(weightKg);
            if (hasUserInfo) {
                weightInfo.bmi = decimalFormat.format(WeightUtils.calculateBmi(weightKg, manager.getUserInfo().getHeight()));
                weightInfo.bmiValid = true;
            }
        }
        //设置测量时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The time is the phone's local clock at completion, not a timestamp sent by the scale.
        String sDateTime = formatter.format(new Date());
        weightInfo.time = sDateTime;

        //清空默认请求
        manager.clearRequest(0);

        //测量失败、测量完成，都需要刷新缓存
        manager.refreshCache();

        //回调测量结果
        callback.healthInfoFromDevice(weightInfo);
    }

    /**
     * 发送获取测量结果的命令
     * 需要用户信息，需要先设置用户信息
     */
    private void commandWeightInfo() {
        // Returning here also skips the rescheduling at the end, so a lost connection ends the
        // retry loop.
        if(!manager.isConnected()){
            return;
        }

        // The user info must be set, because this runs both after a stable reading and from
        // handleMessage on the timeout thread.
        byte gender = manager.getUserInfo().getSex();

        if(gender != 1){
            gender = 0x00;
        }

        // Two header bytes come first, then a length byte equal to the array size (10 here, 7 in
        // the disconnect frame), then byte 4 selects the command. Height and age are cut to one
        // byte, so a value of 260 would be sent as 4.
        byte[] data =
                new byte[]{
                        (byte) 0xAA,
                        (byte) 0x55,
                        (byte) 0x0A,
                        (byte) 0x01,
                        (byte) 0x01,
                        (byte) manager.getUserInfo().getHeight(),
                        (byte) manager.getUserInfo().getAge(),
                        gender,
                        (byte) 0x00,
                        (byte) 0x00
                };

        // The write result is ignored. Success is judged only by a result frame arriving, and the
        // message posted right after this write re-sends the request one second later if none
        // comes.
        manager.write(SERVICE_UUID, CHARACTER_UUID, 12, data, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {

            }
        });

        //设备可能未回复获取命令，使用Handler延迟1s后重发命令
        //收到测量结果后移除该消息，未回复则每1s发送一次获取数据命令
        timeOutHandler.sendEmptyMessageDelayed(0, 1 * 1000);
    }

    /**
     * 发送断开命令
     */
    private void commandDisconnect() {
        // Same framing as the result request, with length 7 and command byte 0x02.
        byte[] data =
                new byte[]{
                        (byte) 0xAA,
                        (byte) 0x55,
                        (byte) 0x07,
                        (byte) 0x01,
                        (byte) 0x02,
                        (byte) 0x00,
                        (byte) 0x00
                };

        manager.write(SERVICE_UUID, CHARACTER_UUID, 12, data, null);
    }

    /**
     * If parsing fails, the value becomes 0 and the calculation still runs with that 0.
     */
    private static float parseFormatted(DecimalFormat format, String text) {
        try {
            return format.parse(text).floatValue();
        } catch (ParseException e) {
            return 0f;
        }
    }
}
