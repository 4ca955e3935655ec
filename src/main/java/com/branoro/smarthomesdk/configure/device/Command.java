/*
 * Holds protocol opcode constants: one UART opcode as a byte and the Wi-Fi message types as
 * shorts. Most Wi-Fi replies are the request code with 0x80 in the high byte; for example, request
 * 0x70 pairs with reply 0x8070. COMMAND_DEVICE_STATE_REPORT (0x40) has no such pair here.
 */
package com.branoro.smarthomesdk.configure.device;

/**
 * 这里集成了UART命令和wifi命令
 */
public interface Command {

    /**
     * UART(通用异步收发传输器) 通迅时的控制指令
     */
    public interface UartCommand {
        /**
         * 0xA0 is 160, which is outside the byte range, so the cast stores -96; an int 160 read
         * elsewhere only equals this value after it is also cast to byte.
         */
        byte COMMAND_GET_DEVICE_BASIC_INFO = (byte) 0xA0;
    }

    /**
     * wifi 通迅时的控制指令
     */
    public interface WifiCommand {
        short COMMAND_DEVICE_STATE_REPORT = (short) 0x40;
        /**
         * Values from 0x8000 up exceed Short.MAX_VALUE, so the cast wraps them to negative
         * numbers: 0x8044 (32836) is stored as -32700. The same happens to every 0x80xx reply code
         * here.
         */
        short COMMAND_DEVICE_STATE_REPORT_RESPONSE = (short) 0x8044;
        short COMMAND_DEVICE_STATE_REPORT_NEED_RESPONSE = (short) 0x44;
        short COMMAND_CONFIGURE_WIFI_REQUEST = (short) 0x70;
        short COMMAND_CONFIGURE_WIFI_RESPONSE = (short) 0x8070;
        short COMMAND_SEARCH_DEVICE_BROADCAST = (short) 0x92;
        short COMMAND_SEARCH_DEVICE_BROADCAST_RESPONSE = (short) 0x8092;
        short COMMAND_DEVICE_BROADCAST = (short) 0x7A;
        short COMMAND_DEVICE_BROADCAST_RESPONSE = (short) 0x807A;
        short COMMAND_SWITCH_WIFI_MODE = (short) 0x81;
        short COMMAND_SWITCH_WIFI_MODE_RESPONSE = (short) 0x8081;
        short GET_WIFI_FIRMWARE_VERSION_REQUEST = (short) 0x87;
        short GET_WIFI_FIRMWARE_VERSION_RESPONSE = (short) 0x8087;
        short UPGRADE_WIFI_FIRMWARE_REQUEST = (short) 0x88;
        short UPGRADE_WIFI_FIRMWARE_RESPONSE = (short) 0x8088;
        short REBOOT_WIFI_FIRMWARE_REQUEST = (short) 0x82;
        short REBOOT_WIFI_FIRMWARE_RESPONSE = (short) 0x8082;
        short COMMAND_DEVICE_DATA_TRANSMIT = (short) 0x20;//透传数据
        short COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE = (short) 0x8020;
        short COMMAND_SEND_HEART_BEAT = (short) 0x7B;
        short COMMAND_SEND_HEART_BEAT_RESPONSE = (short) 0x807B;
        short COMMAND_WRITE_DEVICE_ID = (short) 0x43;
        short COMMAND_WRITE_DEVICE_ID_RESPONSE = (short) 0x8043;
        short COMMAND_WRITE_WIFI_INFO = (short) 0x68;
        short COMMAND_WRITE_WIFI_INFO_RESPONSE = (short) 0x8068;
    }
}
