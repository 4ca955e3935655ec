/*
 * Turns a serial number into a 32-character main code: a 22-character serial is zero-padded
 * directly, and any other serial goes through CodeBuilder.build.
 */
package app.device.code;

public class DeviceCodeGenerator {

  public static String generateCode(String serialNumber){
    // 22位序列号直接补零为32位主码
    if(serialNumber.length()==22) {
      return "000000" + serialNumber + "0000";
    }
    CodeBuilder codeGenerator = new CodeBuilder();
    CodeResult result = codeGenerator.build(serialNumber, true);
    return result.getMainCode();
  }
}
