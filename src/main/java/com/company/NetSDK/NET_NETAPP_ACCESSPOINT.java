/*
 * Holds three access point records built in the constructor; nValidAPNum starts at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_NETAPP_ACCESSPOINT implements Serializable {
    public static final long serialVersionUID = 1L;
    public NET_ACCESSPOINT_INFO[] stuAccessPoints;
    public int nValidAPNum;

    public NET_NETAPP_ACCESSPOINT(int nMaxListNum) {
        this.stuAccessPoints = new NET_ACCESSPOINT_INFO[3];
        // The record count is fixed at 3; nMaxListNum is passed unchanged to every
        // NET_ACCESSPOINT_INFO built here.
        for(int i = 0; i < 3; i++) {
            this.stuAccessPoints[i] = new NET_ACCESSPOINT_INFO(nMaxListNum);
        }
    }
}
