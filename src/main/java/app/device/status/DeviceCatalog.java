/*
 * Holds fixed lookup tables that turn small integer codes into room names and model strings, and
 * turn model strings into display names. All three tables are static HashMaps filled once in the
 * static initializer when the class loads, so every caller and the lazily created singleton share
 * the same data. The instance methods only read those maps. Because HashMap.get returns null for
 * an absent key, an unknown code or model gives null rather than throwing. A model string returned
 * by getDeviceCode can be passed to getModelName to get its display name.
 */
package app.device.status;

import java.util.HashMap;

/**
 * 设备目录
 */

public class DeviceCatalog {


    /**
     * Singleton slot set only by getInstance; the instance has no fields of its own, so it exists
     * only to reach the static maps through instance methods.
     */
    public static DeviceCatalog instance;

    /**
     * 房间名称映射
     */
    public static HashMap<Integer, String> roomNames = new HashMap<>();

    /**
     * 设备code映射
     */
    public static HashMap<Integer, String> deviceCodes = new HashMap<>();

    /**
     * 设备型号映射
     */
    public static HashMap<String, String> modelNames = new HashMap<>();


    static {
        // Room codes run from 0 to 17 with no gaps, so any other int passed to getRoomName yields
        // null.
        roomNames.put(0, "客厅");
        roomNames.put(1, "卧室");
        roomNames.put(2, "厨房");
        roomNames.put(3, "卫生间");
        roomNames.put(4, "阳台");
        roomNames.put(5, "主卧");
        roomNames.put(6, "餐厅");
        roomNames.put(7, "玄关");
        roomNames.put(8, "公卫");
        roomNames.put(9, "入户花园");
        roomNames.put(10, "过道");
        roomNames.put(11, "生活阳台");
        roomNames.put(12, "景观阳台");
        roomNames.put(13, "次卧1");
        roomNames.put(14, "次卧2");
        roomNames.put(15, "次卧3");
        roomNames.put(16, "主卫");
        roomNames.put(17, "衣帽间");


        // Device codes are dense indices from 0 to 101, spread over this block and the one below;
        // the values are model strings that also serve as keys into modelNames.
        deviceCodes.put(0, "MSGWG01");
        deviceCodes.put(1, "MSGWG02");
        deviceCodes.put(2, "MSGWG03");
        deviceCodes.put(3, "TWL");
        deviceCodes.put(4, "boer.air.001");
        deviceCodes.put(5, "boer.heat.001");
        deviceCodes.put(6, "boer.switch.001");
        deviceCodes.put(7, "boer.switch.002");
        deviceCodes.put(8, "boer.switch.003");
        // Not every code here has a display name: midea.magnet.007 has no modelNames entry, so
        // getModelName(getDeviceCode(9)) returns null.
        deviceCodes.put(9, "midea.magnet.007");
        deviceCodes.put(10, "bonlavie.curtain.001");
        deviceCodes.put(11, "bonlavie.curtain.002");
        deviceCodes.put(12, "bonlavie.env.001");
        deviceCodes.put(13, "bonlavie.env.004");
        deviceCodes.put(14, "bonlavie.ir.001");
        deviceCodes.put(15, "bonlavie.scene.001");
        deviceCodes.put(16, "bonlavie.switch.001");
        deviceCodes.put(17, "bonlavie.switch.002");
        deviceCodes.put(18, "bonlavie.switch.003");
        deviceCodes.put(19, "bonlavie.switch.004");
        deviceCodes.put(20, "bonlavie.switch.005.001");
        deviceCodes.put(21, "bonlavie.switch.005.002");
        deviceCodes.put(22, "dooya.curtain.001");
        deviceCodes.put(23, "hutlon.doorlock.001");
        deviceCodes.put(24, "jeff.curtain.001");
        deviceCodes.put(25, "jiayun.curtain.001");
        deviceCodes.put(26, "jiayun.curtain.002");
        deviceCodes.put(27, "jiayun.env.001");
        deviceCodes.put(28, "jiayun.env.002");
        deviceCodes.put(29, "jiayun.env.004");
        deviceCodes.put(30, "jiayun.ir.001");
        deviceCodes.put(31, "jiayun.ir.002");
        deviceCodes.put(32, "jiayun.magnet.001");
        deviceCodes.put(33, "jiayun.switch.001");
        deviceCodes.put(34, "jiayun.switch.002");
        deviceCodes.put(35, "jiayun.switch.003");
        deviceCodes.put(36, "jiayun.switch.004");
        deviceCodes.put(37, "jiayun.switch.005");
        deviceCodes.put(38, "jiayun.switch.006");
        deviceCodes.put(39, "jiayun.switch.007");
        deviceCodes.put(40, "jiayun.switch.008");
        deviceCodes.put(41, "kaadas.doorlock.001");
        deviceCodes.put(42, "kaadas.doorlock.002");
        deviceCodes.put(43, "luftmon.alphair.001");
        deviceCodes.put(44, "midea.access.001");
        deviceCodes.put(45, "midea.air.001");
        deviceCodes.put(46, "midea.bosheng.001");
        deviceCodes.put(47, "midea.bosheng.002");
        deviceCodes.put(48, "midea.cac.001");
        deviceCodes.put(49, "midea.cac.201");
        deviceCodes.put(50, "midea.curtain.001");
        deviceCodes.put(51, "midea.curtain.001.001");
        deviceCodes.put(52, "midea.curtain.002");
        deviceCodes.put(53, "midea.curtain.002.001");
        deviceCodes.put(54, "midea.doorlock.002");
        deviceCodes.put(55, "midea.doorlock.003");
        deviceCodes.put(56, "midea.doorlock.004");
        deviceCodes.put(57, "midea.doorlock.006");
        deviceCodes.put(58, "midea.doorlock.007");
        deviceCodes.put(59, "midea.env.001");
        deviceCodes.put(60, "midea.env.002");
        deviceCodes.put(61, "midea.env.004");
        deviceCodes.put(62, "midea.ir.001");
        deviceCodes.put(63, "midea.ir.002");
        deviceCodes.put(64, "midea.light.001");
        deviceCodes.put(65, "midea.light.002");
        deviceCodes.put(66, "midea.light.003.001");
        deviceCodes.put(67, "midea.light.003.002");
        deviceCodes.put(68, "midea.light.003.003");
        deviceCodes.put(69, "midea.light.003.004");
        deviceCodes.put(70, "midea.magnet.001");
        deviceCodes.put(71, "midea.relay.001");
        deviceCodes.put(72, "midea.singleline.001");
        deviceCodes.put(73, "midea.singleline.002");
        deviceCodes.put(74, "midea.socket.001");
        deviceCodes.put(75, "midea.switch.001");
        deviceCodes.put(76, "midea.switch.001.001");
        deviceCodes.put(77, "midea.switch.002");
        deviceCodes.put(78, "midea.switch.002.001");
        deviceCodes.put(79, "midea.switch.003");
        deviceCodes.put(80, "midea.switch.003.001");
        deviceCodes.put(81, "midea.switch.004");
        deviceCodes.put(82, "midea.switch.004.001");
        deviceCodes.put(83, "midea.switch.005");
        deviceCodes.put(84, "midea.switch.005.001");
        deviceCodes.put(85, "midea.switch.006");
        deviceCodes.put(86, "midea.switch.007");
        deviceCodes.put(87, "midea.switch.007.001");
        deviceCodes.put(88, "midea.switch.008");
        deviceCodes.put(89, "midea.switch.008.001");
        deviceCodes.put(90, "midea.zb2485.002");


        // The numbering continues at 91 without a gap, so the full range stays contiguous; a new
        // device should take the next free index (102), because reusing an index makes put
        // overwrite the existing entry.
        deviceCodes.put(91, "zenlavex.env.001");
        deviceCodes.put(92, "zenlavex.env.002");
        deviceCodes.put(93, "zenlavex.env.004");
        deviceCodes.put(94, "zenlavex.ir.001");
        deviceCodes.put(95, "zenlavex.light.001");
        deviceCodes.put(96, "zenlavex.magnet.001");
        deviceCodes.put(97, "zenlavex.switch.006");
        deviceCodes.put(98, "vensi.doorlock.009");
        deviceCodes.put(99, "yangge.doorlock.001");
        deviceCodes.put(100, "yangge.doorlock.003");
        deviceCodes.put(101, "yangge.doorlock.004");


        // 型号对应名称
        modelNames.put("midea.magnet.001", "示例门窗探测器");
        // Model names are keyed by the full model string, and that string is not always present in
        // deviceCodes: midea.magnet.002 here, for example, has a display name but no integer code.
        modelNames.put("zenlavex.magnet.001", "欧瑞博门窗探测器");
        modelNames.put("midea.magnet.002", "示例门窗探测器");

        modelNames.put("midea.ir.001", "示例人体探测器");
        modelNames.put("zenlavex.ir.001", "欧瑞博人体探测器");
        modelNames.put("bonlavie.ir.001", "帕拉维人体探测器");
        modelNames.put("midea.ir.002", "示例人体探测器");

        modelNames.put("midea.env.002", "示例火灾烟感探测器");
        modelNames.put("zenlavex.env.002", "欧瑞博火灾烟感探测器");


        // midea.env.003 and midea.env.001 map to the same unbranded name, but only midea.env.001
        // has an integer code (index 59).
        modelNames.put("midea.env.003", "可燃气体探测器");
        modelNames.put("midea.env.001", "可燃气体探测器");
        modelNames.put("bonlavie.env.001", "帕拉维可燃气体探测器");
        modelNames.put("zenlavex.env.001", "欧瑞博可燃气体探测器");

        modelNames.put("jiayun.switch.001", "家云一路开关");
        modelNames.put("jiayun.switch.002", "家云二路开关");
        modelNames.put("jiayun.switch.003", "家云三路开关");
        modelNames.put("jiayun.switch.004", "家云四路开关");
        modelNames.put("jiayun.switch.005", "家云场景面板");
        modelNames.put("jiayun.magnet.001", "家云门窗探测器");
        modelNames.put("jiayun.ir.001", "家云人体探测器");
        modelNames.put("jiayun.ir.002", "家云红外控制器");
        modelNames.put("jiayun.env.001", "家云可燃气体探测器");
        modelNames.put("jiayun.env.002", "家云火灾烟感探测器");
        modelNames.put("jiayun.env.003", "家云环境质量检测器");
        modelNames.put("jiayun.light.001", "家云一路调光面板");
        modelNames.put("jiayun.light.002", "家云二路路调光面板");
        modelNames.put("jiayun.curtain.001", "家云一路窗帘面板");
        modelNames.put("jiayun.curtain.002", "家云二路窗帘面板");

        modelNames.put("dooya.curtain.001", "杜亚窗帘控制器");
        modelNames.put("jeff.curtain.001", "杰夫窗帘控制器");

        // midea.doorlock.001 and midea.doorlock.009 are named here but are absent from
        // deviceCodes, whereas indices 54 to 58 cover the 002, 003, 004, 006 and 007 locks.
        modelNames.put("midea.doorlock.001", "示例001智能门锁");
        modelNames.put("kaadas.doorlock.001", "凯迪仕001智能门锁");
        modelNames.put("kaadas.doorlock.002", "凯迪仕002智能门锁");
        modelNames.put("midea.doorlock.003", "示例003智能门锁");
        modelNames.put("midea.doorlock.004", "示例004智能门锁");
        modelNames.put("midea.doorlock.002", "示例002智能门锁");
        modelNames.put("yangge.doorlock.003", "杨格003智能门锁");
        modelNames.put("yangge.doorlock.004", "杨格004智能门锁");
        modelNames.put("midea.doorlock.006", "示例006智能门锁");
        modelNames.put("midea.doorlock.007", "示例007智能门锁");
        modelNames.put("midea.doorlock.009", "示例009智能门锁");
        modelNames.put("vensi.doorlock.009", "威士丹利009智能门锁");


        modelNames.put("jiayun.switch.006", "家云一键报警器");
        modelNames.put("jiayun.env.004", "家云水浸探测器");
        modelNames.put("midea.env.004", "示例水浸探测器");
        modelNames.put("zenlavex.env.004", "欧瑞博水浸探测器");

        modelNames.put("bonlavie.env.004", "帕拉维水浸探测器");
        modelNames.put("luftmon.alphair.001", "环境质量检测器");


        modelNames.put("jiayun.switch.007", "家云水电控制面板");
        // Suffixed variants such as .007.001 share the display name of their base model, so names
        // are not unique and cannot be mapped back to a single model.
        modelNames.put("midea.switch.007.001", "示例水电控制面板");
        modelNames.put("midea.switch.007", "示例水电控制面板");
        modelNames.put("jiayun.switch.008", "家云水电气控制面板");
        modelNames.put("midea.switch.008", "示例水电气控制面板");
        modelNames.put("midea.switch.008.001", "示例水电气控制面板");

        // Two model strings resolve to one display name here as well, so callers that need to tell
        // them apart must keep the model string.
        modelNames.put("midea.bosheng.001", "背景音乐");
        modelNames.put("midea.bosheng.002", "背景音乐");

        // 博耳
        modelNames.put("boer.switch.001", "博耳一路开关面板");
        // deviceCodes covers only boer.switch.001 to 003 (indices 6 to 8), so the other boer
        // entries here can be reached only by model string; boer.air.001 and boer.heat.001 have
        // codes 4 and 5 but no name.
        modelNames.put("boer.switch.002", "博耳二路开关面板");
        modelNames.put("boer.switch.003", "博耳三路开关面板");
        modelNames.put("boer.switch.004", "博耳四路开关面板");
        modelNames.put("boer.switch.005", "博耳场景面板面板");
        modelNames.put("boer.curtain.001", "博耳一路窗帘面板");
        modelNames.put("boer.curtain.002", "博耳二路窗帘面板");


        // Each base switch model and its .001 variant appear as separate keys. A variant that is
        // not listed, such as midea.switch.006.001, returns null rather than falling back to the
        // base entry.
        modelNames.put("midea.switch.001", "示例一路开关面板");
        modelNames.put("midea.switch.001.001", "示例一路开关面板");
        modelNames.put("midea.singleline.001", "示例单火一路开关面板");
        modelNames.put("midea.switch.002", "示例二路开关面板");
        modelNames.put("midea.switch.002.001", "示例二路开关面板");
        modelNames.put("midea.singleline.002", "示例单火二路开关面板");
        modelNames.put("midea.switch.003", "示例三路开关面板");
        modelNames.put("midea.switch.003.001", "示例三路开关面板");
        modelNames.put("midea.switch.004", "示例四路开关面板");
        modelNames.put("midea.switch.004.001", "示例四路开关面板");
        modelNames.put("midea.switch.005", "示例场景面板");
        modelNames.put("midea.switch.005.001", "示例场景面板");
        modelNames.put("midea.switch.006", "示例一键报警器");
        modelNames.put("zenlavex.switch.006", "欧瑞博一键报警器");


        // midea.light.001.001 and midea.light.002.001 have display names but no deviceCodes index,
        // while the light variants at indices 66 to 69 have codes but no name.
        modelNames.put("midea.curtain.001", "示例一路窗帘面板");
        modelNames.put("midea.curtain.001.001", "示例一路窗帘面板");
        modelNames.put("midea.curtain.002", "示例二路窗帘面板");
        modelNames.put("midea.curtain.002.001", "示例二路窗帘面板");
        modelNames.put("midea.light.001", "示例一路调光面板");
        modelNames.put("midea.light.001.001", "示例一路调光面板");
        modelNames.put("midea.light.002", "示例二路调光面板");
        modelNames.put("midea.light.002.001", "示例二路调光面板");

        // 帕拉维
        modelNames.put("bonlavie.switch.001", "帕拉维一路开关面板");
        modelNames.put("bonlavie.switch.002", "帕拉维二路开关面板");
        modelNames.put("bonlavie.switch.003", "帕拉维三路开关面板");
        modelNames.put("bonlavie.switch.004", "帕拉维四路开关面板");
        modelNames.put("bonlavie.scene.001", "帕拉维场景面板");
        modelNames.put("bonlavie.curtain.001", "帕拉维一路窗帘面板");
        modelNames.put("bonlavie.curtain.002", "帕拉维二路窗帘面板");

        // 门锁
        modelNames.put("hutlon.doorlock.001", "104智能门锁");
        modelNames.put("yangge.doorlock.001", "杨格001智能门锁");

        // 调光模块
        modelNames.put("zenlavex.light.001", "欧瑞博调光模块");

        // 插座
        modelNames.put("midea.socket.001", "智能插座");

        // 小美
        modelNames.put("MEIDEZHIYE0720", "小美音箱");
    }

    /**
     * Lazily creates the single shared instance. The outer null check skips locking once the
     * instance exists, and the second check inside the class lock stops two threads that both saw
     * null from each constructing one.
     */
    public static DeviceCatalog getInstance() {

        if (instance == null) {
            synchronized (DeviceCatalog.class) {
                if (instance == null) {
                    instance = new DeviceCatalog();
                }
            }
        }

        return instance;
    }

    /**
     * Autoboxes the int to an Integer key. Codes outside 0 to 17, including negatives, return
     * null: getRoomName(5) gives the master bedroom label and getRoomName(18) gives null.
     */
    public String getRoomName(int code) {

        return roomNames.get(code);
    }

    /**
     * Returns the model string for an index from 0 to 101, or null outside that range. For
     * instance, 23 gives hutlon.doorlock.001, which getModelName turns into its lock label.
     */
    public String getDeviceCode(int code) {

        return deviceCodes.get(code);
    }

    /**
     * Looks up an exact, case-sensitive match on the whole model string; a null argument is
     * accepted by HashMap and returns null because no null key is stored.
     */
    public String getModelName(String model) {

        return modelNames.get(model);
    }
}
