/*
 * Holds one stored infrared code: its own id, the id of the infrared device it belongs to, an
 * order string and the raw code bytes. Reads of the bytes return a copy, while writes keep the
 * array that was passed in.
 */
package com.zenlavex.homemate.bo;

import java.util.Arrays;

/**
 * 万能红外实体类
 */
public class StandardIr extends BaseBo {

    public static final long serialVersionUID = 1271185730227336048L;

    public static final transient String COMMAND = "command";
    public static final transient String IR = "ir";
    public static final transient String IR_DEVICE_ID = "irDeviceId";
    public static final transient String STANDARD_IR_ID = "standardIrId";

    public String standardIrId;
    public String irDeviceId;
    public String order;
    public byte[] ir;

    public String getStandardIrId() {
        return standardIrId;
    }

    public void setStandardIrId(String standardIrId) {
        this.standardIrId = standardIrId;
    }

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public void setIrDeviceId(String irDeviceId) {
        this.irDeviceId = irDeviceId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Returns a copy, so a caller who edits the result cannot change the stored code; a null field
     * gives null.
     */
    public byte[] getIr() {
        if (ir != null) {
            return ir.clone();
        }
        return null;
    }

    /**
     * A null argument is ignored, so once a code is set this setter cannot clear it. The caller's
     * array is kept as is, so later edits to that array change this object too.
     */
    public void setIr(byte[] ir) {
        if (ir != null) {
            this.ir = ir;
        }
    }

    /**
     * Arrays.toString prints each byte as a signed number, or prints "null" when no code has been
     * set, and BaseBo's toString follows the closing brace.
     */
    @Override
    public String toString() {
        return "StandardIr{" +
                "standardIrId=" + standardIrId +
                ", irDeviceId=" + irDeviceId +
                ", order='" + order + '\'' +
                ", ir=" + Arrays.toString(ir) +
                "} " + super.toString();
    }
}
