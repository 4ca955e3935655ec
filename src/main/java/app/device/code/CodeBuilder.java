/*
 * The result always carries the serial. A null or over-long serial yields only an error flag and
 * message, with no main or check code.
 */
package app.device.code;

/**
 * Builds the 32-character main code of a device from its serial number (left-padded with zeros to the 28-character
 * prefix, "0000" suffix, as DeviceCodeGenerator does for 22-character serials) and, when asked, an 8-character check
 * code: the weighted sum of the main code's characters in base CodeConfig.getRadix(), left-padded with zeros.
 */
public class CodeBuilder {

  public CodeResult build(String serialNumber, boolean withCheckCode) {
    CodeResult result = new CodeResult();
    result.serialNumber = serialNumber;
    if (serialNumber == null || serialNumber.length() > 28) {
      result.setHasError(true);
      result.setErrorMessage("Length incorrect!");
      return result;
    }
    // Example: serial "12345" becomes 23 zeros, then "12345", then "0000", 32 characters in all.
    String mainCode = StringPadder.padLeft(serialNumber, 28, '0') + "0000";
    result.setMainCode(mainCode);
    if (withCheckCode) {
      long sum = 0;
      for (int i = 0; i < mainCode.length(); i++) {
        // An empty weight table falls back to weights 1, 2, 3 … by position; otherwise the table
        // repeats over the 32 characters.
        int weight = CodeConfig.weights.length == 0 ? i + 1 : CodeConfig.weights[i % CodeConfig.weights.length];
        sum += (long) mainCode.charAt(i) * weight;
      }
      String check = Long.toString(sum, CodeConfig.getRadix());
      // Only the last eight digits are kept when the sum is longer, and shorter sums are
      // zero-padded to eight.
      if (check.length() > 8) {
        check = check.substring(check.length() - 8);
      }
      result.setCheckCode(StringPadder.padLeft(check, 8, '0'));
    }
    return result;
  }
}
