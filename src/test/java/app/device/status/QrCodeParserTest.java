package app.device.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A setup QR code: the room and rule ids it carries, two hex digits each.
 */
public class QrCodeParserTest {

    // prefix, version, 3 skipped, uuid, 2 rooms (0x05, 0x0A), 1 rule (0x07), family info
    private static final String CODE = "ABCDE" + "1" + "000" + "0123456789abcdef0123456789abcdef"
            + "02" + "050A" + "01" + "07" + "1_2_3_4";

    @Test
    public void roomAndRuleIdsAreTheOnesInTheCode() {
        assertArrayEquals(new int[]{5, 10}, QrCodeParser.parseRoomIds(CODE));
        assertArrayEquals(new int[]{7}, QrCodeParser.parseRuleIds(CODE));
    }

    @Test
    public void codeWithoutFamilyInfoGetsTheDefaultHomeName() throws Exception {
        String code = CODE.substring(0, CODE.length() - "1_2_3_4".length());
        assertEquals("我的家", new JSONObject(QrCodeParser.parseFamilyInfo(code)).getString("houseName"));
    }
}
