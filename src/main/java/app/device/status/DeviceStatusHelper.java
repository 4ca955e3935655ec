/*
 * Turns device records (maps holding modelId, devCode, status and switches) into short Chinese
 * status text, switches their power state, and decides whether each device counts as on.
 * loadDeviceConfig reads device_config.json once into two static fields: the parsed array and a
 * modelId-to-position index. getDeviceConfig and getAutoSceneGroupName depend on both fields, so
 * until loading succeeds their lookups return an empty map or the default. getDeviceStatus takes
 * the model's group_type from that config and branches per group, handing wire controllers,
 * appliances, new_air, floor_heart and bath devices to the helper methods below. setDevicePower
 * writes the new on/off values into the same nested status maps, rebuilds the text through those
 * helpers, and stores it on the device under device_status.
 */
package app.device.status;

import android.text.TextUtils;

import com.branoro.smarthomesdk.base.SDKContext;

import app.util.FamilyListParser;
import app.common.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class DeviceStatusHelper{

    /**
     * Parsed content of device_config.json. It stays null until a load succeeds, and a failed
     * reload keeps the previous array because the assignment only runs after parsing succeeds.
     */
    public static JSONArray deviceConfigArray;

    /**
     * Maps each modelId to its position in deviceConfigArray. It is never cleared, so a reload
     * overwrites entries by key but does not remove any.
     */
    public static HashMap<String, Integer> modelIndexMap = new HashMap<>();

    public static void loadDeviceConfig(){
        // The start time is used only for the debug timing log at the end.
        long beginTs = System.currentTimeMillis();

        try{
            String jsonContent = FileUtils.readFile(SDKContext.getInstance().getContext(), "device_config.json");
            deviceConfigArray = new JSONArray(jsonContent);
            if(null != deviceConfigArray && deviceConfigArray.length() > 0){
                for(int i = 0; i < deviceConfigArray.length(); i++){
                    JSONObject jsonObject = deviceConfigArray.getJSONObject(i);
                    String modelId = jsonObject.optString("modelId");
                    // If two config entries share a modelId, the later position wins. For example,
                    // duplicates at positions 2 and 5 leave 5 in the index.
                    modelIndexMap.put(modelId, i);
                }
            }
        } catch(Exception e){
            // Any read or parse failure is only logged. If the exception is thrown partway through
            // the loop, the entries indexed so far stay in the map.
            Logger2.error(e.getMessage());
        }

        long endTs = System.currentTimeMillis();

        Logger2.debug("loadDeviceConfigFile cost " + (endTs - beginTs) + " ms");
    }

    // 根据设备型号，获取 device_config中的配置
    public static HashMap<String, Object> getDeviceConfig(String modelId){
        HashMap<String, Object> deviceConfig = new HashMap<>();

        try{
            // For an unknown modelId, get returns null and unboxing it throws. The catch below
            // then returns the empty map, so callers receive an empty map and never null.
            int index = modelIndexMap.get(modelId);
            // Converts the array entry to a JSON string and parses it again, producing a fresh
            // HashMap for the caller.
            deviceConfig = FamilyListParser.parseToMap(deviceConfigArray.get(index).toString());
        } catch(Exception e){
            Logger2.error(e.getMessage());
        }

        return deviceConfig;
    }

    public static String getAutoSceneGroupName(String modelId){
        String groupNmae = "更多";
        // Checks for null before unboxing, so an unknown model becomes -1 instead of throwing.
        int index = modelIndexMap.get(modelId) == null ? -1 : modelIndexMap.get(modelId);
        // The check short-circuits on -1, so an unknown model never touches deviceConfigArray,
        // even before the config has been loaded.
        if(0 <= index && index < deviceConfigArray.length()){
            org.json.JSONObject jsonObject = deviceConfigArray.optJSONObject(index);
            // Once the model is found, the default text is replaced by whatever optString returns
            // for auto_scene_group_name.
            groupNmae = jsonObject.optString("auto_scene_group_name");
        }
        return groupNmae;
    }

    /**
     * 获取设备状态
     */
    public static String getDeviceStatus(HashMap<String, Object> device){
        // This default "在线" (online) is what group types with no branch below, and
        // gate_access_panel, end up returning.
        String status = "在线";

        // 先判断是否为虚拟设备
        String devCode = MapUtils.getString("devCode", device);
        try{
            // devCode is parsed as an int and widened to long. A null, non-numeric or
            // out-of-int-range code throws and is ignored, so the device is treated as real.
            // Example: "-2" returns "虚拟设备" (virtual device), while "12" carries on.
            long dev_code = Integer.parseInt(devCode);
            if(dev_code < 0) return "虚拟设备";
        } catch(Exception e){
            // To do nothing
        }

        try{
            HashMap<String, Object> statusMap = MapUtils.getMap("status", device);
            int onlineStatus = MapUtils.getInt("onlineStatus", statusMap);
            // The online/offline text is set before the group dispatch, so if a later step throws,
            // this text is what gets returned.
            status = (1 == onlineStatus) ? "在线" : "离线";
            if(1 == onlineStatus){
                String modelId = MapUtils.getString("modelId", device);
                HashMap<String, Object> deviceConfig = getDeviceConfig(modelId);
                String groupType = MapUtils.getString("group_type", deviceConfig);
                // The group_type from the model's config entry selects which status layout
                // applies.
                if(groupType.equals("switch_panel")){
                    int endPoint = MapUtils.getInt("endpoint", deviceConfig);
                    List<Integer> offList = new ArrayList<>();
                    List<Integer> onList = new ArrayList<>();
                    // Endpoints are numbered from 1 to the config's endpoint count. Any OnOff
                    // value other than 0 counts as on.
                    for(int i = 1; i <= endPoint; i++){
                        HashMap<String, Object> mapStatus = MapUtils.getMap("switch_" + i, statusMap);
                        int oo = MapUtils.getInt("OnOff", mapStatus);
                        if(oo == 0){
                            offList.add(i);
                        } else{
                            onList.add(i);
                        }
                    }
                    // A single-endpoint panel shows plain on/off ("开"/"关") instead of
                    // all-on/all-off.
                    if(endPoint == 1){
                        status = (endPoint == offList.size()) ? "关" : "开";
                    } else{
                        // With an endpoint count of 0 the loop never runs, both lists are empty,
                        // and 0 equals offList.size(), so the result is "全关" (all off).
                        if(endPoint == offList.size()){
                            status = "全关";
                        } else if(endPoint == onList.size()){
                            status = "全开";
                        } else{
                            // Mixed state lists the on switches by name. Example: 3 endpoints with
                            // switch_1 and switch_3 on gives onList [1,3], and with names A and C
                            // the text is "A开，C开".
                            StringBuilder sb = new StringBuilder();
                            List<HashMap<String, Object>> listSwitchName = MapUtils.getMapList("switches", device);
                            for(int i = 0; i < listSwitchName.size(); i++){
                                HashMap<String, Object> mapSwitch = listSwitchName.get(i);
                                // Switch names are matched by each entry's own endpoint field, not
                                // by its position in the switches list.
                                int epNo = MapUtils.getInt("endpoint", mapSwitch);
                                String name = MapUtils.getString("name", mapSwitch);
                                if(onList.contains(epNo)){
                                    sb.append(name);
                                    sb.append("开");
                                    sb.append("，");
                                }
                            }
                            status = sb.toString();
                            // Strips the trailing separator. If no listed switch is on, the text
                            // stays empty and is returned as an empty string.
                            if(!TextUtils.isEmpty(status) && status.endsWith("，")){
                                status = status.substring(0, status.lastIndexOf("，"));
                            }
                        }
                    }
                } else if(groupType.equals("water_valve")){
                    // Reads the device's status map again. It is the same map that statusMap
                    // already holds.
                    HashMap<String, Object> deviceStatus = MapUtils.getMap("status", device);
                    HashMap<String, Object> switch1 = MapUtils.getMap("switch_1", deviceStatus);
                    int onOff = MapUtils.getInt("OnOff", switch1);
                    status = (1 == onOff) ? "开" : "关";
                } else if(groupType.equals("curtain_motor_panel")){   //根据窗帘状态生产相应的文案
                    int onOff = MapUtils.getInt("OnOff", MapUtils.getMap("switch_1", statusMap));
                    // The roller curtain model reports OnOff 0 as open, so its meaning is
                    // inverted.
                    if(TextUtils.equals(modelId, "zenlavex.curler_curtain_pro")){ //卷轴窗帘
                        status = (onOff == 0) ? "开" : "关";
                    } else{
                        // For other curtain models, any positive OnOff means open.
                        status = (onOff > 0) ? "开" : "关";
                    }
                } else if(groupType.equals("gateway")){
                    int guard = MapUtils.getInt("guard", statusMap);
                    status = (1 == guard) ? "布防" : "撤防";
                } else if(groupType.equals("air_condition")){
                    String power = MapUtils.getString("power", statusMap);

                    //不开机
                    if("off".equalsIgnoreCase(power)){
                        status = "关";
                    } else{
                        String mode = MapUtils.getString("mode", statusMap);
                        int temperature = MapUtils.getInt("temperature", statusMap);
                        // Joins the raw mode value and the temperature with four spaces. The mode
                        // is not translated here, unlike in getApplianceStatus.
                        status = "模式：" + mode + "    温度：" + temperature;
                    }
                } else if(groupType.equals("refrigerator")){
                    String power = MapUtils.getString("power", statusMap);

                    //不开机
                    if("off".equalsIgnoreCase(power)){
                        status = "关";
                    } else{
                        String mode = MapUtils.getString("mode", statusMap);
                        int temperature = MapUtils.getInt("temperature", statusMap);
                        status = "模式：" + mode + "    温度：" + temperature;
                    }
                } else if(TextUtils.equals(groupType, "wire_controller")){
                    status = getWireControllerStatus(device);
                } else if(groupType.equals("gate_access_panel")){
                    // 门禁面板保持在线状态
                } else if(groupType.equals("appliance")){
                    String power = MapUtils.getString("power", statusMap);
                    // An appliance shows detailed text only when power is exactly "on" and its
                    // model is in isStatusSupported. An unsupported model shows "关" (off) even
                    // while powered.
                    if(TextUtils.equals(power, "on") && isStatusSupported(modelId)){
                        status = getApplianceStatus(device);
                    } else{
                        status = "关";
                    }
                } else if(groupType.equals("smart_socket")){
                    HashMap<String, Object> smartSocketStatus = MapUtils.getMap("switch_1", statusMap);
                    int onOff = MapUtils.getInt("OnOff", smartSocketStatus);
                    // Only an OnOff of exactly 1 counts as powered; every other value shows "断电"
                    // (unpowered).
                    status = (onOff == 1) ? "通电" : "断电";
                } else if(groupType.equals("new_air")){
                    status = getNewAirStatus(device);
                } else if(groupType.equals("floor_heart")){
                    status = getFloorHeatStatus(device);
                } else if(groupType.equals("bath")){
                    // A bath device shows the name of its first switched-on switch, or "关" (off)
                    // when none is on.
                    status = getPowerOnSwitchName(device);
                } else if(groupType.equals("breaker")){
                    HashMap<String, Object> breakerSwitch = MapUtils.getMap("switch_1", statusMap);
                    if(MapUtils.getInt("OnOff", breakerSwitch) == 1){
                        status = "合闸";
                    } else{
                        status = "分闸";
                    }
                }

            } else{
                status = "离线";
            }
        } catch(Exception e){
            // After an exception, the text assigned last before the throw is returned.
            Logger2.error("get device status error : " + e.getMessage());
        }
        return status;
    }

    /**
     * 开关设备
     */
    public static void setDevicePower(HashMap<String, Object> device, boolean onOff){
        // Changes the device's nested status maps in place and finally writes the text under
        // device_status. Group types with no branch here keep "在线" (online) and leave the maps
        // unchanged.
        String status = "在线";

        // 先判断是否为虚拟设备
        String devCode = MapUtils.getString("devCode", device);
        try{
            long dev_code = Integer.parseInt(devCode);
            // A virtual device returns before anything is written, so its existing device_status
            // stays as it was. A parse failure is logged and processing continues.
            if(dev_code < 0) return;
        } catch(Exception e){
            Logger2.error(e.getMessage());
        }
        try{
            HashMap<String, Object> statusMap = MapUtils.getMap("status", device);
            int onlineStatus = MapUtils.getInt("onlineStatus", statusMap);
            status = (1 == onlineStatus) ? "在线" : "离线";
            // An offline device gets "离线" (offline) and none of its switch values change.
            if(1 == onlineStatus){
                String modelId = MapUtils.getString("modelId", device);
                HashMap<String, Object> deviceConfig = getDeviceConfig(modelId);
                String groupType = MapUtils.getString("group_type", deviceConfig);
                if(groupType.equals("switch_panel")){
                    int endPoint = MapUtils.getInt("endpoint", deviceConfig);
                    if(endPoint == 1){
                        // A single-endpoint panel updates its switch_1 OnOff and shows plain
                        // on/off text.
                        MapUtils.getMap("switch_1", statusMap).put("OnOff", (onOff) ? 1 : 0);
                        status = (onOff) ? "开" : "关";
                    } else{
                        // A multi-endpoint panel sets every switch_1..switch_N to the same value,
                        // so the text can only be all-on or all-off.
                        for(int i = 1; i <= endPoint; i++){
                            HashMap<String, Object> mapStatus = MapUtils.getMap("switch_" + i, statusMap);
                            mapStatus.put("OnOff", (onOff) ? 1 : 0);
                        }
                        status = onOff ? "全开" : "全关";
                    }
                } else if(groupType.equals("gateway")){
                    // For a gateway, "on" means armed: guard 1 shows "布防", and 0 shows "撤防".
                    statusMap.put("guard", (onOff) ? 1 : 0);
                    status = onOff ? "布防" : "撤防";
                } else if(groupType.equals("air_condition") || groupType.equals("refrigerator")){
                    // Only the power flag changes. The status text is then rebuilt from the
                    // updated map.
                    statusMap.put("power", onOff ? "on" : "off");
                    status = getDeviceStatus(device);
                } else if(TextUtils.equals(groupType, "appliance")){
                    statusMap.put("power", onOff ? "on" : "off");
                    // Follows the same rule as getDeviceStatus: detailed text only when switching
                    // on a model listed in isStatusSupported, otherwise "关" (off).
                    if(onOff && isStatusSupported(modelId)){
                        status = getApplianceStatus(device);
                    } else{
                        status = "关";
                    }
                } else if(TextUtils.equals(groupType, "wire_controller")){
                    // Each wire-controller model keeps its power flag in a different field. For
                    // the run_mode model, "4" is the value getWireControllerStatus shows as auto
                    // mode. Models not listed here get no field written, yet their text is still
                    // recomputed below.
                    if(TextUtils.equals(modelId, "midea.cac.001") || TextUtils.equals(modelId, "daikin.cac.002")){
                        statusMap.put("OnOff", (onOff) ? 1 : 0);
                    } else if(TextUtils.equals(modelId, "midea.cac.201")){
                        if(onOff){
                            statusMap.put("run_mode", "4");
                        } else{
                            statusMap.put("run_mode", "0");
                        }
                    } else if(TextUtils.equals(modelId, "remac.cac.001")){
                        HashMap<String, Object> switch1 = MapUtils.getMap("switch_1", statusMap);
                        switch1.put("OnOff", (onOff) ? 1 : 0);
                    }

                    if(onOff){
                        // The text is rebuilt from the map just updated. A model unknown to
                        // getWireControllerStatus gets "在线" (online).
                        status = getWireControllerStatus(device);
                    } else{
                        status = "关机";
                    }
                } else if(groupType.equals("gate_access_panel")){
                    // 门禁面板保持在线状态
                } else if(groupType.equals("new_air")){
                    HashMap<String, Object> mapStatus = MapUtils.getMap("switch_1", statusMap);
                    mapStatus.put("OnOff", (onOff) ? 1 : 0);
                    // Only when switching on is the fan-speed text rebuilt from the updated
                    // switch_1.
                    status = (onOff) ? getNewAirStatus(device) : "关";
                } else if(groupType.equals("floor_heart")){
                    HashMap<String, Object> mapStatus = MapUtils.getMap("switch_1", statusMap);
                    mapStatus.put("OnOff", (onOff) ? 1 : 0);
                    status = (onOff) ? getFloorHeatStatus(device) : "关";
                } else if(groupType.equals("curtain_motor_panel")){
                    HashMap<String, Object> mapStatus = MapUtils.getMap("switch_1", statusMap);
                    if(TextUtils.equals(modelId, "zenlavex.curler_curtain_pro")){ //卷轴窗帘
                        // Stores the inverted value for the roller curtain, 0 for open, which
                        // matches how getDeviceStatus reads it back.
                        mapStatus.put("OnOff", (onOff) ? 0 : 1);
                    } else{
                        mapStatus.put("OnOff", (onOff) ? 1 : 0);
                    }
                    status = (onOff) ? "开" : "关";
                }
            } else{
                status = "离线";
            }
        } catch(Exception e){
            Logger2.error("get device status error : " + e.getMessage());
        }

        // Reached on the online, offline and exception paths alike. Only the virtual-device early
        // return skips it.
        device.put("device_status", status);
    }

    public static String getApplianceStatus(HashMap<String, Object> device){
        // "开" (on) is returned for any model without a branch below, including several that
        // isStatusSupported accepts.
        String status = "开";

        String modelId = MapUtils.getString("modelId", device);
        HashMap<String, Object> statusMap = MapUtils.getMap("status", device);

        if(TextUtils.equals(modelId, "0xAC") || TextUtils.equals(modelId, "0xCC")){
            String mode = MapUtils.getString("mode", statusMap);
            int temp = MapUtils.getInt("temperature", statusMap);
            String temperature = "";
            // If the int reading of temperature is negative, the raw string value is used instead.
            if(temp < 0){
                temperature = MapUtils.getString("temperature", statusMap);
            } else{
                temperature = String.valueOf(temp);
            }

            String modeStatus;
            if(TextUtils.equals(mode, "cool")){
                modeStatus = "制冷";
            } else if(TextUtils.equals(mode, "dry")){
                modeStatus = "除湿";
            } else if(TextUtils.equals(mode, "heat")){
                modeStatus = "制热";
            } else if(TextUtils.equals(mode, "fan")){
                modeStatus = "送风";
            } else if(TextUtils.equals(mode, "dry")){
                modeStatus = "除湿";
            } else{
                // A missing or unrecognised mode shows as "自动" (auto).
                modeStatus = "自动";
            }

            if(TextUtils.equals(mode, "fan")){
                status = modeStatus;
            } else{
                // %1s and %2s are minimum widths. Example: "cool" with "26" gives "制冷 26℃", while
                // a one-character "5" is padded to "制冷  5℃".
                status = String.format("%1s %2s℃", modeStatus, temperature);
            }
        } else if(TextUtils.equals(modelId, "0xFC") || TextUtils.equals(modelId, "FC.0K70.V01")){
            int pm25 = MapUtils.getInt("pm25", statusMap);
            String pm25Value = getAirQualityLevel(pm25);

            // Example: a pm25 of 42 gives "室内空气 优".
            status = String.format("%1s %2s", "室内空气", pm25Value);
        } else if(TextUtils.equals(modelId, "0xCF")){
            int setTemperTemp = MapUtils.getInt("targetTemp", statusMap);
            // targetTemp is shown without scaling, so 24 becomes "24℃".
            String setTemperStatus = String.format("%s℃", setTemperTemp);
            status = setTemperStatus;
        } else if(TextUtils.equals(modelId, "0xFD")){
            int power = MapUtils.getInt("humidity", statusMap);
            // The percent sign is appended outside the format call, so it is not read as a format
            // specifier. Example: 45 gives "45%".
            String powerStatus = String.format("%s", power) + "%";
            status = powerStatus;
        } else if(TextUtils.equals(modelId, "0xCE")){
            String fan_set = MapUtils.getString("fan_set", statusMap);
            String fan_set_str = "自动风";
            // fan_set arrives as string codes "0" to "7". Any other value, including a missing
            // one, shows "自动风" (auto fan).
            if(TextUtils.equals(fan_set, "0")){
                fan_set_str = "自动风";
            } else if(TextUtils.equals(fan_set, "1")){
                fan_set_str = "静音风";
            } else if(TextUtils.equals(fan_set, "2")){
                fan_set_str = "微风";
            } else if(TextUtils.equals(fan_set, "3")){
                fan_set_str = "低风";
            } else if(TextUtils.equals(fan_set, "4")){
                fan_set_str = "中风";
            } else if(TextUtils.equals(fan_set, "5")){
                fan_set_str = "高风";
            } else if(TextUtils.equals(fan_set, "6")){
                fan_set_str = "超高风";
            } else if(TextUtils.equals(fan_set, "7")){
                fan_set_str = "强劲风";
            } else{
                fan_set_str = "自动风";
            }
            status = fan_set_str;
        } else if(TextUtils.equals(modelId, "SI.UWAT.300")){
            String mode = MapUtils.getString("mode", statusMap);
            String mode_str = "待机";
            // Mode names must match exactly, including case. Anything else shows "待机" (standby).
            if(TextUtils.equals(mode, "Standby")){
                mode_str = "待机";
            } else if(TextUtils.equals(mode, "fruit_sparse")){
                mode_str = "果蔬";
            } else if(TextUtils.equals(mode, "meat")){
                mode_str = "肉类";
            } else if(TextUtils.equals(mode, "seafood")){
                mode_str = "海鲜";
            } else if(TextUtils.equals(mode, "disinfectant")){
                mode_str = "消毒";
            } else{
                mode_str = "待机";
            }
            status = mode_str;
        }
        return status;
    }

    public static boolean isStatusSupported(String modelId){
        // Lists the models whose appliance text getDeviceStatus and setDevicePower build through
        // getApplianceStatus. Any other appliance model shows "关" (off).
        return TextUtils.equals(modelId, "0xFA")
                || TextUtils.equals(modelId, "0xAC")
                || TextUtils.equals(modelId, "0xFC")
                || TextUtils.equals(modelId, "0xCF")
                || TextUtils.equals(modelId, "0xFD")
                || TextUtils.equals(modelId, "0xCC")
                || TextUtils.equals(modelId, "0xB6")
                || TextUtils.equals(modelId, "0xE2")
                || TextUtils.equals(modelId, "0xE3")
                || TextUtils.equals(modelId, "FC.0K70.V01")
                || TextUtils.equals(modelId, "0xCE")
                || TextUtils.equals(modelId, "SI.UWAT.300");
    }

    public static String getWireControllerStatus(HashMap<String, Object> device){
        String modelId = MapUtils.getString("modelId", device);
        // A model without a branch below returns this "在线" (online) unchanged.
        String status = "在线";


        HashMap<String, Object> mapStatus = MapUtils.getMap("status", device);
        if(TextUtils.equals(modelId, "midea.cac.001")){
            int onOff = MapUtils.getInt("OnOff", mapStatus);
            // Any OnOff other than exactly 1 counts as powered off.
            if(onOff != 1){
                return "关机";
            }
            int operationMode = MapUtils.getInt("operationMode", mapStatus);
            // targetTemp is stored in hundredths, and integer division truncates it. Example: 2650
            // becomes 26.
            int currTemp = MapUtils.getInt("targetTemp", mapStatus) / 100;
            switch(operationMode){
                case 1:
                    status = "自动";
                    break;
                case 2:
                    status = "制冷";
                    break;
                case 3:
                    status = "除湿";
                    break;
                case 4:
                    status = "制热";
                    break;
                case 5:
                    status = "送风";
                    break;
                default:
                    status = "自动";
                    break;
            }
            if(!TextUtils.equals(status, "送风")){
                // Fan mode shows the mode alone. The other modes append the temperature, for
                // example "制冷 26℃".
                status = String.format("%1s %1d℃", status, currTemp);
            }
        } else if(TextUtils.equals(modelId, "midea.cac.201")){
            String runMode = MapUtils.getString("run_mode", mapStatus);
            // run_mode carries both power and mode as string codes, with "0" meaning off. A code
            // outside 0 to 5 leaves "在线" (online).
            switch(runMode){
                case "0":
                    status = "关机";
                    break;
                case "1":
                    status = "送风";
                    break;
                case "2":
                    String coolTempSet = MapUtils.getString("cool_temp_set", mapStatus);
                    status = String.format("%1s %2s℃", "制冷", coolTempSet);
                    break;
                case "3":
                    String heatTempSet = MapUtils.getString("heat_temp_set", mapStatus);
                    status = String.format("%1s %2s℃", "制热", heatTempSet);
                    break;
                case "4":
                    // Auto mode shows the cooling setpoint, because it reads cool_temp_set.
                    String autoTempSet = MapUtils.getString("cool_temp_set", mapStatus);
                    status = String.format("%1s %2s℃", "自动", autoTempSet);
                    break;
                case "5":
                    status = "除湿";
                    break;
            }
        } else if(TextUtils.equals(modelId, "remac.cac.001")){
            // This model keeps power, mode and setpoint inside the switch_1 submap rather than at
            // the top level of status.
            HashMap<String, Object> mapSwitch = MapUtils.getMap("switch_1", mapStatus);
            int onOff = MapUtils.getInt("OnOff", mapSwitch);
            if(onOff != 1){
                return "关机";
            }
            int operationMode = MapUtils.getInt("operationMode", mapSwitch);
            int currTemp = MapUtils.getInt("setTemper", mapSwitch) / 100;
            // This model uses its own code table: 7 is fan, 3 is cool and 4 is heat. Any other
            // code shows auto.
            switch(operationMode){
                case 1:
                    status = "自动";
                    break;
                case 7:
                    status = "送风";
                    break;
                case 3:
                    status = "制冷";
                    break;
                case 4:
                    status = "制热";
                    break;
                default:
                    status = "自动";
                    break;
            }
            // Unlike the other models, the temperature is appended even in fan mode.
            status = String.format("%1s %1d℃", status, currTemp);
        } else if(TextUtils.equals(modelId, "daikin.cac.002")){
            int onOff = MapUtils.getInt("OnOff", mapStatus);
            if(onOff != 1){
                return "关机";
            }
            int operationMode = MapUtils.getInt("operationMode", mapStatus);
            int currTemp = MapUtils.getInt("targetTemp", mapStatus) / 100;
            // This model's code table: 0 fan, 1 heat, 2 cool, 3 auto, 7 dry. Any other code shows
            // auto.
            switch(operationMode){
                case 0:
                    status = "送风";
                    break;
                case 1:
                    status = "制热";
                    break;
                case 2:
                    status = "制冷";
                    break;
                case 3:
                    status = "自动";
                    break;
                case 7:
                    status = "除湿";
                    break;
                default:
                    status = "自动";
                    break;
            }
            if(!TextUtils.equals(status, "送风")){
                status = String.format("%1s %1d℃", status, currTemp);
            }
        }

        return status;
    }

    public static String getNewAirStatus(HashMap<String, Object> device){
        // An empty string is returned when the device is on but its model or speed code is not
        // recognised.
        String status = "";
        String modelId = MapUtils.getString("modelId", device);
        HashMap<String, Object> allStatus = MapUtils.getMap("status", device);
        HashMap<String, Object> mapStatus = MapUtils.getMap("switch_1", allStatus);
        int onOff = MapUtils.getInt("OnOff", mapStatus);
        if(onOff == 1){
            if(TextUtils.equals(modelId, "boer.air.001")){
                // This model reads its speed from operationMode in switch_1. Code 0 shows "停止"
                // (stopped) even though the switch is on.
                int operationMode = MapUtils.getInt("operationMode", mapStatus);
                switch(operationMode){
                    case 0:
                        status = "停止";
                        break;
                    case 1:
                        status = "低风";
                        break;
                    case 2:
                        status = "中风";
                        break;
                    case 3:
                        status = "高风";
                        break;
                }
            } else if(TextUtils.equals(modelId, "remac.air.001")){
                int speed = MapUtils.getInt("speed", mapStatus);
                switch(speed){
                    case 0:
                        status = "低风";
                        break;
                    case 1:
                        status = "中风";
                        break;
                    case 2:
                        status = "高风";
                        break;
                }
            } else if(TextUtils.equals(modelId, "midea.air.001")){
                // For this model, switch_2's OnOff is the speed selector: 1 means high, and
                // anything else means low.
                HashMap<String, Object> mapSwitch = MapUtils.getMap("switch_2", allStatus);
                int speed = MapUtils.getInt("OnOff", mapSwitch);
                status = speed == 1 ? "高风" : "低风";
            }
        } else{
            status = "关";
        }
        return status;
    }

    public static String getFloorHeatStatus(HashMap<String, Object> device){
        String modelId = MapUtils.getString("modelId", device);
        HashMap<String, Object> allStatus = MapUtils.getMap("status", device);
        HashMap<String, Object> mapStatus = MapUtils.getMap("switch_1", allStatus);
        int onOff = MapUtils.getInt("OnOff", mapStatus);
        String status = "";
        if(onOff == 1){
            // The scale depends on the model. The two listed models store hundredths and the rest
            // store tenths. Example: 2500 or 250 respectively both give 25.
            int temp = (TextUtils.equals(modelId, "midea.heat.001.003")
                    || TextUtils.equals(modelId, "remac.heat.001")) ?
                    MapUtils.getInt("setTemper", mapStatus) / 100
                    : MapUtils.getInt("setTemper", mapStatus) / 10;
            // The integer setpoint is shown with a degree suffix, for example "25℃".
            status = String.format("%1d℃", temp);
        } else{
            status = "关";
        }
        return status;
    }

    public static String getAirQualityLevel(int pm25){
        // Upper bounds are inclusive. Example: 50 gives "优", 51 gives "良", and 301 or more gives
        // "严重污染". Negative readings fall into the first band.
        if(pm25 <= 50){
            return "优";
        } else if(pm25 > 50 && pm25 <= 100){
            return "良";
        } else if(pm25 > 100 && pm25 <= 150){
            return "轻度污染";
        } else if(pm25 > 150 && pm25 <= 200){
            return "中度污染";
        } else if(pm25 > 200 && pm25 <= 300){
            return "重度污染";
        } else{
            return "严重污染";
        }
    }

    public static boolean isAirConditionerModel(String modelId){
        // True only for the four listed wire-controller model IDs, compared exactly.
        return TextUtils.equals(modelId, "midea.cac.001")
                || TextUtils.equals(modelId, "midea.cac.201")
                || TextUtils.equals(modelId, "remac.cac.201")
                || TextUtils.equals(modelId, "daikin.cac.002");
    }

    public static boolean isSpecialModel(String modelId){
        // True only for the two listed model IDs.
        return TextUtils.equals(modelId, "FC.0K70.V01")
                || TextUtils.equals(modelId, "SI.UWAT.300");
    }

    public static String getPowerOnSwitchName(HashMap<String, Object> device){
        List<HashMap<String, Object>> switchList = MapUtils.getMapList("switches", device);
        // A missing switches list counts as zero switches, so the loop is skipped and "关" (off) is
        // returned.
        int switchCount = switchList != null ? switchList.size() : 0;
        HashMap<String, Object> status = MapUtils.getMap("status", device);
        int onIndex = -1;
        // The first switch with OnOff exactly 1 wins. Endpoint i maps to list position i-1, so the
        // names are assumed to be ordered by endpoint number.
        for(int i = 1; i <= switchCount; i++){
            HashMap<String, Object> keyDevStatus = MapUtils.getMap("switch_" + i, status);
            int onOff = MapUtils.getInt("OnOff", keyDevStatus);
            if(onOff == 1){ //on
                onIndex = i - 1;
                break;
            }
        }
        String name;
        // Keeps the index inside the list. With no switch on, onIndex stays -1 and the result is
        // "关" (off).
        if(onIndex >= 0 && onIndex < switchCount){
            HashMap<String, Object> mapSwitch = switchList.get(onIndex);
            name = MapUtils.getString("name", mapSwitch);
        } else{
            name = "关";
        }
        return name;
    }

    public static boolean isDeviceChecked(HashMap<String, Object> item){
        // Starts as true, so unknown group types, and devices whose status is missing, count as
        // on.
        boolean checked = true;
        String modelId = MapUtils.getString("modelId", item);
        HashMap<String, Object> deviceConfig = getDeviceConfig(modelId);
        try{
            String groupType = MapUtils.getString("group_type", deviceConfig);
            // The status value must be a fastjson JSONObject. Any other type throws here, and the
            // catch returns the initial true.
            com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) item.get("status");
            if(TextUtils.equals(groupType, "switch_panel") || TextUtils.equals(groupType, "gate_access_panel")){
                int endPoint = MapUtils.getInt("endpoint", getDeviceConfig(modelId));
                if(status != null){
                    // A panel counts as on only if at least one switch_i has OnOff 1. Endpoints
                    // with no entry are skipped.
                    checked = false;
                    for(int i = 1; i <= endPoint; i++){
                        String key = String.format("switch_%d", i);
                        com.alibaba.fastjson.JSONObject jsonObject = status.getJSONObject(key);
                        if(jsonObject == null){
                            continue;
                        }
                        int onOff = jsonObject.getInteger("OnOff");
                        if(onOff == 1){
                            checked = true;
                            break;
                        }
                    }
                }
            } else if(TextUtils.equals(groupType, "gateway")){
                if(status != null){
                    int guard = status.getInteger("guard");
                    // Since checked is still true on this path, the &= amounts to plain
                    // assignment: the gateway counts as on when guarded.
                    checked &= guard == 1;
                }
            } else if(TextUtils.equals(groupType, "appliance")){
                if(status != null){
                    String power = status.getString("power");
                    checked &= TextUtils.equals(power, "on");
                }
            } else if(TextUtils.equals(groupType, "wire_controller")){
                if(TextUtils.equals(modelId, "midea.cac.001") || TextUtils.equals(modelId, "daikin.cac.002") || TextUtils.equals(modelId, "remac.cac.201")){
                    if(status != null){
                        int onOff = status.getInteger("OnOff");
                        checked &= onOff == 1;
                    }
                } else if(TextUtils.equals(modelId, "midea.cac.201")){
                    String run_mode = status.getString("run_mode");
                    // This model counts as on whenever run_mode is anything other than "0",
                    // matching the off code in getWireControllerStatus.
                    checked &= !TextUtils.equals(run_mode, "0");
                } else{
                    // Other wire-controller models are read through MapUtils from status.switch_1.
                    int onOff = MapUtils.getInt("OnOff", MapUtils.getMap("switch_1", MapUtils.getMap("status", item)));
                    checked &= onOff == 1;
                }
            } else if(TextUtils.equals(groupType, "new_air")){
                if(status != null){
                    com.alibaba.fastjson.JSONObject switchStatus = status.getJSONObject("switch_1");
                    if(switchStatus != null){
                        int onOff = switchStatus.getInteger("OnOff");
                        checked &= onOff == 1;
                    }
                }
            } else if(TextUtils.equals(groupType, "floor_heart")){
                if(status != null){
                    com.alibaba.fastjson.JSONObject switchStatus = status.getJSONObject("switch_1");
                    if(switchStatus != null){
                        int onOff = switchStatus.getInteger("OnOff");
                        checked &= onOff == 1;
                    }
                }
            } else if(TextUtils.equals(groupType, "curtain_motor_panel")){
                int endPoint = MapUtils.getInt("endpoint", deviceConfig);
                if(status != null){
                    if(TextUtils.equals(modelId, "zenlavex.curler_curtain_pro")){ //卷轴窗帘
                        com.alibaba.fastjson.JSONObject jsonObject = status.getJSONObject("switch_1");
                        int onOff = jsonObject.getInteger("OnOff");
                        // The roller curtain is inverted: an OnOff of 0 or below counts as open.
                        checked = onOff <= 0;
                    } else{
                        // Other curtains count as open if any endpoint reports a positive OnOff.
                        // Missing endpoints are skipped.
                        checked = false;
                        for(int i = 1; i <= endPoint; i++){
                            String key = String.format("switch_%d", i);
                            com.alibaba.fastjson.JSONObject jsonObject = status.getJSONObject(key);
                            if(jsonObject == null){
                                continue;
                            }
                            int onOff = jsonObject.getInteger("OnOff");
                            if(onOff > 0){
                                checked = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch(Exception e){
            // On an exception, checked is returned as it stood when the exception was thrown.
            Logger2.error("getDeviceCheckedStatus error:" + e.getMessage());
        }
        return checked;
    }
}
