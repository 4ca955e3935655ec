/*
 * Holds voiceprint status data as public fields with no accessors, plus a list and a single entry
 * of the nested list bean.
 */
package com.sdk.orion.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrionSdkVoicePrintBean implements Serializable {

    public String contract_url;
    public int voiceprint_id;
    public String user_agreement;
    public boolean enable;
    public int total;
    public int step;
    public String msg1;
    public String msg2;
    public String video_url;
    public String user_msg;
    public int rst_code;//开通错误代码

    public ArrayList<OrionSdkVoicePrintListBean> voiceprint_list;
    public OrionSdkVoicePrintListBean info;

    /**
     * Must be Serializable too, because its instances are serialized inside the outer object
     * through voiceprint_list and info.
     */
    public static class OrionSdkVoicePrintListBean implements Serializable{
        public int id;
        public String nick_name;
        public boolean withholding;
    }
}
