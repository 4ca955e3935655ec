/*
 * Data holder for one door user binding: a bindId, a numeric authorizedId, a name, eight
 * credential slots (fp1 to fp4, pwd1, pwd2, rf1, rf2), extAddr, userId, uniqueId and a
 * modifiedRecord counter, each with a plain getter and setter. The COL_ constants give the string
 * key for each of these fields and match the field names exactly. clearAllAuthInfo blanks only the
 * credential slots, so the rest of the binding is kept. toString renders every keyed field plus
 * the uid taken from BaseBo.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class DoorUserBind extends BaseBo implements Serializable{


    /**
     * Each key matches its Java field name one for one. authorizer has no key and no accessor, and
     * toString leaves it out.
     */
    public static final String COL_DOOR_USER_BINDID = "bindId";
    public static final String COL_AUTHORIZED_ID = "authorizedId";
    public static final String COL_NAME = "name";
    public static final String COL_FP1 = "fp1";
    public static final String COL_FP2 = "fp2";
    public static final String COL_FP3 = "fp3";
    public static final String COL_FP4 = "fp4";
    public static final String COL_PWD1 = "pwd1";
    public static final String COL_PWD2 = "pwd2";
    public static final String COL_RF1 = "rf1";
    public static final String COL_RF2 = "rf2";
    public static final String COL_EXTADDR = "extAddr";
    public static final String COL_USER_ID = "userId";
    public static final String COL_UNIQUE_ID = "uniqueId";
    public static final String COL_MODIFIED_RECORD = "modifiedRecord";


    public String bindId;

    public int authorizedId;
    public String name;
    public String fp1;
    public String fp2;
    public String fp3;
    public String fp4;
    public String pwd1;
    public String pwd2;
    public String rf1;
    public String rf2;
    public String extAddr;
    public String userId;
    public int uniqueId;

    /**
     * Held only as a public field; nothing in this class reads or writes it.
     */
    public String authorizer;

    public int modifiedRecord;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFp1() {
        return fp1;
    }

    public void setFp1(String fp1) {
        this.fp1 = fp1;
    }

    public String getFp2() {
        return fp2;
    }

    public void setFp2(String fp2) {
        this.fp2 = fp2;
    }

    public String getFp3() {
        return fp3;
    }

    public void setFp3(String fp3) {
        this.fp3 = fp3;
    }

    public String getFp4() {
        return fp4;
    }

    public void setFp4(String fp4) {
        this.fp4 = fp4;
    }

    public String getPwd1() {
        return pwd1;
    }

    public void setPwd1(String pwd1) {
        this.pwd1 = pwd1;
    }

    public String getPwd2() {
        return pwd2;
    }

    public void setPwd2(String pwd2) {
        this.pwd2 = pwd2;
    }

    public String getRf1() {
        return rf1;
    }

    public void setRf1(String rf1) {
        this.rf1 = rf1;
    }

    public String getRf2() {
        return rf2;
    }

    public void setRf2(String rf2) {
        this.rf2 = rf2;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    public void setModifiedRecord(int modifiedRecord) {
        this.modifiedRecord = modifiedRecord;
    }



   /**
    * Sets the eight credential fields to empty strings rather than null, so they read back as ""
    * afterwards. bindId, name, authorizedId, extAddr, userId, uniqueId, modifiedRecord and
    * authorizer keep their values, and a second call has the same effect as the first.
    */
   public void clearAllAuthInfo(){
       fp1 = "";
       fp2 = "";
       fp3 = "";
       fp4 = "";
       pwd1 = "";
       pwd2 = "";
       rf1 = "";
       rf2 = "";
   }
    @Override
    public String toString() {
        // Unlike the sibling classes, this does not append super.toString(). It adds only the
        // quoted value of getUid() and ends with a trailing space.
        return "DoorUserBind{" +
                "bindId='" + bindId + '\'' +
                ", authorizedId=" + authorizedId +
                ", name='" + name + '\'' +
                ", fp1='" + fp1 + '\'' +
                ", fp2='" + fp2 + '\'' +
                ", fp3='" + fp3 + '\'' +
                ", fp4='" + fp4 + '\'' +
                ", pwd1='" + pwd1 + '\'' +
                ", pwd2='" + pwd2 + '\'' +
                ", rf1='" + rf1 + '\'' +
                ", rf2='" + rf2 + '\'' +
                ", extAddr='" + extAddr + '\'' +
                ", userId=" + userId +
                ", uniqueId=" + uniqueId +
                ", modifiedRecord="+modifiedRecord+
                ", uid='"+getUid()+ '\'' +
                '}'  + " ";
    }
}
