/*
 * Holds the per-device state used by the key managers: network identity (MAC, IP, serial number),
 * token material from the cloud (token, K1, UDP key id and the flag marking them received), the
 * negotiated UDP key, a UDP counter, and a ring of the last ten received UDP counts used for
 * repeat checks. SstDeviceManager creates and finds these objects by IP or serial number, and
 * SstKeyManager reads the flag to choose token-based or default key agreement.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts.keymanager;

public class SstDevice {
    //MAC
    public String mMac = null;
    //IP
    public String mIP = null;
    // 是否获取到token key_id
    public boolean mIsGotR3 = false;
    // token
    public String mToken = null;
    // udpKeyId
    public String mUdpKeyID = null;
    // k1
    public String mK1 = null;
    // udpKey
    public String mUdpKey = null;
    
    public int mUdpCount;

    public boolean mIsLegacy = false;

    public final int UDP_CACHE_CNT_SIZE = 10;
    /**
     * Ring of the last ten counts passed to checkIsUdpRepeat; 65535 marks an unused slot and
     * mUdpCacheCountPos is the next slot to overwrite.
     */
    public Integer[] mUdpCacheCountArray = new Integer[UDP_CACHE_CNT_SIZE];
    public int mUdpCacheCountPos = 0;

    /**
     * 标识设备状态。
     */
    public int mStatus = 1;

    //序列号
    public String mSN = null;

    public SstDevice() {
        // Fills every slot with 65535 first, because Integer array elements start as null and
        // checkIsUdpRepeat unboxes each one.
        resetUdpCountArray();
    }

    public int getUdpCount() {
        return mUdpCount;
    }

    public synchronized void setUdpCount(int udpCount) {
        //不能超过2个字节表示65530
        mUdpCount = udpCount % 65530;
    }

    public boolean isLegacy() {
        return mIsLegacy;
    }

    public synchronized void setLegacy(boolean isLegacy) {
        mIsLegacy = isLegacy;
    }

    public String getMac() {
        return mMac;
    }

    public synchronized void setMac(String mac) {
        mMac = mac;
    }

    public String getIp() {
        return mIP;
    }

    public synchronized void setIp(String ip) {
        mIP = ip;
    }

    public boolean isGotR3() {
        return mIsGotR3;
    }

    public synchronized void setGotR3(boolean isConnectCloud) {
        this.mIsGotR3 = isConnectCloud;
    }

    public String getToken() {
        return mToken;
    }

    public synchronized void setToken(String token) {
        this.mToken = token;
    }

    public String getUpdKeyID() {
        return mUdpKeyID;
    }

    public synchronized void setUpdKeyID(String updKeyID) {
        mUdpKeyID = updKeyID;
    }

    public String getK1() {
        return mK1;
    }

    public synchronized void setK1(String k1) {
        this.mK1 = k1;
    }

    public String getUdpKey() {
        return mUdpKey;
    }

    public synchronized void setUdpKey(String udpKey) {
        this.mUdpKey = udpKey;
    }

    public int getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(int status) {
        this.mStatus = status;
    }

    public synchronized void resetUdpCountArray() {
        for (int i = 0; i < mUdpCacheCountArray.length; i++) {
            mUdpCacheCountArray[i] = 65535;
        }
        mUdpCacheCountPos = 0;
    }

    /**
     * Returns true only for a count that is not in the ring and is newer than the oldest cached
     * count, wrap-around included; a cached match or an older count gives false, and cnt is stored
     * either way.
     */
    public boolean checkIsUdpRepeat(int cnt) {
        boolean ret = false;
        int minCnt = 65535;

        int i = 0;
        for (i = 0; i < mUdpCacheCountArray.length; i++) {
            int tmp = mUdpCacheCountArray[i];

            if (cnt == tmp) {
                ret = false;
                break;
            }

            // Tracks the oldest count: a larger value replaces the minimum only when over 65500
            // above it, as a pre-wrap value (min 3, tmp 65520 gives min 65520); a smaller one
            // replaces it unless over 65500 below, or while the minimum is still the 65535
            // sentinel.
            if (tmp > minCnt) {
                if (tmp - minCnt > 65500) {
                    minCnt = tmp;
                }
            } else if (tmp < minCnt) {
                if (minCnt - tmp < 65500 || minCnt == 65535) {
                    minCnt = tmp;
                }
            }
        }
        if (i >= mUdpCacheCountArray.length) { //数组中没有相同的计数
            // Example: ring {100, 101, rest 65535} gives min 100, so cnt 102 returns true and cnt
            // 50 returns false.
            if (cnt > minCnt || minCnt - cnt > 65500 || minCnt == 65535) { //但是比最小值大, 说明不是重传
                ret = true;
            } else { //算是旧包
                ret = false;
            }
        }

        mUdpCacheCountArray[mUdpCacheCountPos] = Integer.valueOf(cnt);
        mUdpCacheCountPos = ++mUdpCacheCountPos % mUdpCacheCountArray.length; //下标循环存储
        return ret;
    }

    public String getSn() {
        return mSN;
    }

    public void setSn(String sn) {
        mSN = sn;
    }
}
