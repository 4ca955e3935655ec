/*
 * Holds one scene: its number, name, owner, family, room, on/off flag, numeric id, group, picture
 * index, sort order and image URL. It also defines key names for most of these fields. It has
 * plain getters and setters and a toString that appends the BaseBo text.
 */
package com.zenlavex.homemate.bo;

/**
 * 场景.
 */
public class Scene extends BaseBo {
    /**
     * The constant names follow the key text, with GROUDID as spelled mapping to "groupId".
     * FAILLIST and TRIGGERTYPE name keys that no field of this class carries, and userId and
     * familyId have no constant.
     */
    public static final transient String SCENENO = "sceneNo";
    public static final transient String SCENENAME = "sceneName";
    public static final transient String ROOMID = "roomId";
    public static final transient String ONOFFFLAG = "onOffFlag";
    public static final transient String SCENEID = "sceneId";
    public static final transient String GROUDID = "groupId";
    public static final transient String PIC = "pic";
    public static final transient String FAILLIST = "failList";
    public static final transient String SCENESEQUENCE = "sceneSequence";
    public static final transient String TRIGGERTYPE = "triggerType";
    public static final transient String IMGURL = "imgUrl";
    public static final long serialVersionUID = 831729774056107891L;

    /**
     * sceneNo is text while sceneId is an int; both are stored separately and neither is derived
     * from the other here.
     */
    public String sceneNo;
    public String sceneName;
    public String userId;

    public String familyId;
    public String roomId;
    public int onOffFlag;
    public int sceneId;
    public int groupId;
    public int pic;
    public int sceneSequence;
    public String imgUrl;

    public String getFamilyId() {
        return familyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getOnOffFlag() {
        return onOffFlag;
    }

    public int getPic() {
        return pic;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public int getSceneSequence() {
        return sceneSequence;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnOffFlag(int onOffFlag) {
        this.onOffFlag = onOffFlag;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSceneSequence(int sceneSequence) {
        this.sceneSequence = sceneSequence;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // userId and familyId open a quote but never close it, and BaseBo's toString follows the
        // closing brace.
        return "Scene{" +
                "sceneNo=" + sceneNo +
                ", sceneName='" + sceneName + '\'' +
                ", userId='" + userId +
                ", familyId='" + familyId +
                ", roomId=" + roomId +
                ", onOffFlag=" + onOffFlag +
                ", sceneId=" + sceneId +
                ", groupId=" + groupId +
                ", pic=" + pic +
                ", sceneSequence=" + sceneSequence +
                ", imgUrl=" + imgUrl +
                "} " + super.toString();
    }
}
