/*
 * Checks that the engine runs a device type's script file from its local Lua directory in both
 * directions. A control map becomes the hex string that encode returns, and a status frame becomes
 * the map that decode returns. init has to run first, because the test writes the script into the
 * directory it supplies, and the file must exist before the first protocol call. A device type
 * with no script file yields code -3.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The Lua protocol engine: a device's protocol script turns control JSON into bytes and status bytes into JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuaEngineTest {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";

    /**
     * encode looks only at the power value: on gives a frame ending in 01, anything else gives one
     * ending in 00. decode reads the data hex and reports on only when its last two digits are 01.
     */
    private static final String SCRIPT =
            "function encode(json)\n"
            + "  if string.match(json, '\"power\":\"(%a+)\"') == 'on' then return 'aa0bac0201' end\n"
            + "  return 'aa0bac0200'\n"
            + "end\n"
            + "function decode(json)\n"
            + "  local data = string.match(json, '\"data\":\"(%x+)\"')\n"
            + "  local power = 'off'\n"
            + "  if string.sub(data, -2) == '01' then power = 'on' end\n"
            + "  return '{\"status\":{\"power\":\"' .. power .. '\"}}'\n"
            + "end\n";

    @Test
    public void scriptEncodesControlAndDecodesStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LuaEngine engine = LuaEngine.getInstance();
        engine.init(app, null);
        // the common script of token 0000 for device type AC, version 3
        try (FileOutputStream out = new FileOutputStream(new File(engine.getLocalLuaDir(), "T_0000_AC_3.lua"))) {
            out.write(SCRIPT.getBytes(StandardCharsets.UTF_8));
        }

        Map<String, Object> control = engine.getControlProtocol("0000", "0xAC", "0", SN,
                new HashMap<String, String>(), Collections.singletonMap("power", "on"));
        assertEquals(0, control.get("code"));
        assertEquals("aa0bac0201", control.get("data"));

        // The frame's last byte 0x01 reaches decode as a data hex string ending in 01, so power
        // comes back on. The engine nests the script's status object under device_status.
        Map<String, Object> status = engine.parseStatusProtocol("0000", "0xAC", "0", SN,
                new byte[]{(byte) 0xAA, 0x0B, (byte) 0xAC, 0x02, 0x01});
        assertEquals("on", ((Map<?, ?>) status.get("device_status")).get("power"));

        // no script for this device type
        Map<String, Object> missing = engine.getControlProtocol("0000", "0xB6", "0", SN,
                new HashMap<String, String>(), Collections.singletonMap("power", "on"));
        assertEquals(-3, missing.get("code"));
    }
}
