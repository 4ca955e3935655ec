/*
 * Turns a command byte and up to two big-endian integers into bytes, with the layout chosen by
 * which values are nonzero.
 */
package com.branoro.iot.sdk;

public class CommandPacket extends BaseCommand{

    public byte command;

    public int valueA = 0;

    public int valueB = 0;

    /**
     * A zero valueA gives only the command byte. A nonzero valueA with zero valueB gives the
     * command, then valueA: command 0x10 with 258 becomes {0x10, 0, 0, 1, 2}. With both nonzero,
     * eight bytes hold valueA then valueB, and the command byte is not written.
     */
    public byte[] toBytes() {
        int value = valueA;
        byte[] bytes;
        if(value == 0){
            bytes = new byte[1];
            bytes[0] = command;
        }else if(valueB == 0){
            bytes = new byte[5];
            bytes[0] = command;
            bytes[4] = (byte)(value & 255);
            bytes[3] = (byte)((value >> 8) & 255);
            bytes[2] = (byte)((value >> 16) & 255);
            bytes[1] = (byte)((value >> 24) & 255);
        }else{
            bytes = new byte[8];
            bytes[3] = (byte)(value & 255);
            bytes[2] = (byte)((value >> 8) & 255);
            bytes[1] = (byte)((value >> 16) & 255);
            bytes[0] = (byte)((value >> 24) & 255);
            value = valueB;
            bytes[7] = (byte)(value & 255);
            bytes[6] = (byte)((value >> 8) & 255);
            bytes[5] = (byte)((value >> 16) & 255);
            bytes[4] = (byte)((value >> 24) & 255);
        }
        return bytes;
    }

    public void setValueB(int valueB){
        this.valueB = valueB;
    }

    public void setValueA(int valueA){
        this.valueA = valueA;
    }
}
