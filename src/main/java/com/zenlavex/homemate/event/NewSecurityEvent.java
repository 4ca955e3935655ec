/*
 * Carries a security reply for one family: the base command, serial and result, plus a hub count
 * and a list of strings, all stored as given and read back through plain getters.
 */
package com.zenlavex.homemate.event;

import java.util.ArrayList;

public class NewSecurityEvent extends BaseEvent {
    public String familyId;
    public int hubCount;
    public ArrayList<String> offList;

    public NewSecurityEvent(int cmd, long serial, String familyId, int result,int hubCount,ArrayList<String> offList) {
        super(cmd, serial, result);
        this.familyId = familyId;
        this.offList =offList;
        this.hubCount=hubCount;
    }

    public String getFamilyId() {
        return familyId;
    }
    public int getHubCount(){
        return hubCount;
    }
    public ArrayList<String> getOffList(){
        return offList;
    }
}
