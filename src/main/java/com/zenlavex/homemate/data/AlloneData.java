/*
 * Groups the keys of one infrared remote into two lists, each with a lookup map keyed by integer,
 * plus a flag for whether the remote has number keys. Each list and map is set on its own, and
 * nothing here keeps a list and its map in step.
 */
package com.zenlavex.homemate.data;

import com.seldeno.app.data.IrData;
import com.zenlavex.homemate.bo.KKIr;

import java.util.HashMap;
import java.util.List;

public class AlloneData {

    /*
     * 是否包含数字键
     * */
    public boolean hasNumber =false;
    /*
     * 左边键值
     * */
    public List<IrData.IrKey> irKeys;

    /*
     * 右边键值
     * */
    public List<KKIr> irLearnKeys;

    /*
     * 左边键值hash
     * */
    public HashMap<Integer, IrData.IrKey> keyHashMap;

    /*
     * 右边键值hash
     * */
    public HashMap<Integer, KKIr> keyLearnHashMap;

    public List<IrData.IrKey> getIrKeys() {
        return irKeys;
    }
    public List<KKIr> getIrLearnKeys() {
        return irLearnKeys;
    }
    public HashMap<Integer, IrData.IrKey> getKeyHashMap() {
        return keyHashMap;
    }

    public HashMap<Integer, KKIr> getKeyLearnHashMap() {
        return keyLearnHashMap;
    }

    public boolean isHasNumber() {
        return hasNumber;
    }

    public void setHasNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    public void setIrKeys(List<IrData.IrKey> irKeys) {
        this.irKeys = irKeys;
    }

    public void setIrLearnKeys(List<KKIr> irLearnKeys) {
        this.irLearnKeys = irLearnKeys;
    }

    public void setKeyHashMap(HashMap<Integer, IrData.IrKey> keyHashMap) {
        this.keyHashMap = keyHashMap;
    }

    public void setKeyLearnHashMap(HashMap<Integer, KKIr> keyLearnHashMap) {
        this.keyLearnHashMap = keyLearnHashMap;
    }
}
