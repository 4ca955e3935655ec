/*
 * Holds the mutable values of one session used by key exchange and packet handling: host, device
 * id, token, iv, session key, derived address, flags, and a ten-slot ring of recent sequence
 * numbers for replay checks. Setters are synchronized, while getters and checkReplay are not.
 */
package com.branoro.iot.sdk;

public class SessionState {
    public String deviceId = null;
    public String host = null;
    public boolean ready = false;
    public String token = null;
    public String address = null;
    public synchronized void setAddress(String address) {
        this.address = address;
    }

    public String sessionKey = null;
    public String iv = null;
    public int sequence;
    public boolean encrypted = false;
    public Integer[] recentSeqs = new Integer[10];
    public int recentIndex = 0;
    public int version = 1;
    public String payload = null;

    public SessionState(){
        resetRecentSeqs();
    }

    public String getHost() {
        return host;
    }

    public synchronized void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getPayload() {
        return payload;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAddress() {
        return address;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public synchronized void setSequence(int sequence) {
        // Wraps at 0xfffa, so 65531 becomes 1, and a non-negative input always stays below the
        // 0xffff empty-slot marker.
        this.sequence = sequence % 0xfffa;
    }


    public synchronized void resetRecentSeqs(){
        for(int i = 0; i < recentSeqs.length; i++){
            // 0xffff marks an empty slot in the ring.
            recentSeqs[i] = 0xffff;
        }
        recentIndex = 0;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    public String getIv() {
        return iv;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getVersion() {
        return version;
    }

    public synchronized void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized void setIv(String iv) {
        this.iv = iv;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Checks a sequence against the recently seen ones and records it.
     * @param newSeq input sequence
     * @return true if the sequence is accepted as new
     */
    public boolean checkReplay(int newSeq){
        // The loop rejects an exact match with any stored sequence; otherwise it finds the newest
        // stored value, allowing for wraparound.
        int threshold = 65500;
        int max = 0xffff;
        int i = 0;
        for(; i < recentSeqs.length; i++){
            if (newSeq == recentSeqs[i]){
                break;
            }

            // A larger value replaces max only if it is not an empty slot and is less than 65500
            // ahead.
            if(recentSeqs[i] > max){
                if(recentSeqs[i] != 0xffff && recentSeqs[i] - max < threshold){
                    max = recentSeqs[i];
                }
            }else if(recentSeqs[i] < max){
                // A smaller value replaces max when max is still the empty marker, or when max is
                // more than 65500 above it, which means the smaller value came after a wrap.
                if (max - recentSeqs[i] > threshold || max == 0xffff) {
                    max = recentSeqs[i];
                }
            }
        }

        boolean accepted = false;
        if(i >= recentSeqs.length){
            // Accepts a sequence that is newer than max, that lies far enough below max to have
            // wrapped, or that arrives while every slot is empty. With 5, 6 and 7 stored, 8 passes
            // and 3 fails; with max 65520, 2 passes.
            if(newSeq > max || max - newSeq > threshold || max == 0xffff){
                accepted = true;
            }
        }

        // The sequence is recorded even when it is rejected, overwriting the oldest slot in the
        // ring.
        recentSeqs[recentIndex] = newSeq;
        recentIndex = ++recentIndex % recentSeqs.length;
        return accepted;
    }

    public synchronized void setVersion(int version) {
        this.version = version;
    }
}
