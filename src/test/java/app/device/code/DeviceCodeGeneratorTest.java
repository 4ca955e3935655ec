/*
 * Checks that generateCode pads a serial to 32 characters, with six zeros in front and four behind
 * for a 22-character serial. It also checks that CodeBuilder gives a 40-character full code whose
 * check code differs for serials one digit apart, and that a 29-character serial is flagged as an
 * error.
 */
package app.device.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Device codes made from the serial number the QR scan reads (device code job).
 */
public class DeviceCodeGeneratorTest {

    @Test
    public void serialsBecomeThirtyTwoCharacterMainCodes() {
        assertEquals("000000" + "1234567890123456789012" + "0000", DeviceCodeGenerator.generateCode("1234567890123456789012"));
        String code = DeviceCodeGenerator.generateCode("E12345678");
        assertEquals(32, code.length());
        // A 9-character serial plus four trailing zeros leaves 19 characters in front.
        assertTrue(code.endsWith("E123456780000"));
    }

    @Test
    public void checkCodeFollowsTheMainCode() {
        CodeResult a = new CodeBuilder().build("E12345678", true);
        CodeResult b = new CodeBuilder().build("E12345679", true);
        assertEquals(40, a.getFullCode().length());
        assertTrue(!a.getCheckCode().equals(b.getCheckCode()));
        CodeResult tooLong = new CodeBuilder().build("12345678901234567890123456789", true);
        assertTrue(tooLong.isHasError());
    }
}
