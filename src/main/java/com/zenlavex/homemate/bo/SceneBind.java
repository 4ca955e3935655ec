/*
 * Ties an Action to a scene, adding a bind id, a scene number and an item id. equals and hashCode
 * are built so that the same action can match whether or not a binding has its id yet. For the
 * commands "hope order play" and "custom notification", the action fields plus the action name
 * decide. Otherwise the bind id is compared only when both sides have one, and the action fields
 * always are.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

public class SceneBind extends Action implements Serializable {

    public static final transient String SCENEBINDID = "sceneBindId";
    public static final transient String THEMEID = "themeId";
    public static final transient String SCENENO = "sceneNo";
    public static final transient String ITEMID = "itemId";
    public static final transient String SCENEBINDLIST = "sceneBindList";
    public static final transient String FAILLIST = "failList";
    public static final transient String SUCCESSLIST = "successList";
    /**
     * 序列化UID
     */
    public static final long serialVersionUID = 6973445867529285420L;

    /**
     * Starts as empty text, so a new binding counts as having no id in equals and matches by
     * action alone.
     */
    public String sceneBindId = "";

    public String sceneNo;

    public int itemId;

    public SceneBind() {

    }

    /**
     * Hands the action fields to Action, with null in the seventh argument, then sets user name,
     * uid, delete flag, bind id and scene number. itemId stays 0.
     */
    public SceneBind(String userId, String userName, String sceneBindId, String sceneNo, String deviceId,
                     String order, int value1, int value2, int value3, int value4, int delayTime, int delFlag, Long sceneTime) {
        super(deviceId, order, value1, value2, value3, value4, null, delayTime);
        setUserName(userName);
        setUid(userId);
        setDelFlag(delFlag);
        this.sceneBindId = sceneBindId;
        this.sceneNo = sceneNo;
    }

    /**
     * Runs the constructor above, then stores actionId as itemId.
     */
    public SceneBind(String userId, String userName, int actionId, String sceneBindId, String sceneNo, String deviceId,
                     String order, int value1, int value2, int value3, int value4, int delayTime, int delFlag, Long sceneTime) {
        this(userId, userName, sceneBindId, sceneNo, deviceId, order, value1, value2,
                value3, value4, delayTime, delFlag, sceneTime);
        this.itemId = actionId;
    }

    /**
     * 用户ID、联动ID确定判断场景联动唯一
     *
     * @param o 对象
     * @return true为相等，false为不相等
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SceneBind) {
            SceneBind sceneBind = (SceneBind) o;            
            // Only this object's command decides the branch; the other binding's command is
            // compared inside isActionEqual.
            boolean isScene = "hope order play".equals(getCommand());
            isScene = isScene || "custom notification".equals(getCommand());
            if (isScene) {//情景
                // For these two commands the bind id is ignored and the action name tells apart
                // two actions that otherwise match.
                return isActionEqual(this, sceneBind)
                        && StringUtil.isTextEqual(getActionName(), sceneBind.getActionName());
            } else if (StringUtil.isEmpty(sceneBindId) || StringUtil.isEmpty(sceneBind.getSceneBindId())) {
                // If either id is empty, the action alone decides. Example: a new binding with ""
                // and a stored one with "abc" and the same action are equal.
                return isActionEqual(this, sceneBind);
            } else {
                // With both ids present, they must match as well as the action.
                return sceneBindId.equals(sceneBind.getSceneBindId()) && isActionEqual(this, sceneBind);
            }
        } else {
            // For anything that is not a SceneBind, Action's equals decides.
            return super.equals(o);
        }
    }

    public int getItemId() {
        return itemId;
    }

    public String getSceneBindId() {
        return sceneBindId;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    @Override
    public int hashCode() {
        // Folds each field into the running value with getHashCode, in a fixed order.
        int hashCode = 0;
        String uid = getUid();
        hashCode = getHashCode(hashCode, uid);

        String deviceId = getDeviceId();
        hashCode = getHashCode(hashCode, deviceId);

        String themeId = getThemeId();
        hashCode = getHashCode(hashCode, themeId);

        String order = getCommand();
        hashCode = getHashCode(hashCode, order);

        int value1 = getValue1();
        hashCode = getHashCode(hashCode, value1);

        int value2 = getValue2();
        hashCode = getHashCode(hashCode, value2);

        int value3 = getValue3();
        hashCode = getHashCode(hashCode, value3);

        int value4 = getValue4();
        hashCode = getHashCode(hashCode, value4);

        int delayTime = getDelayTime();
        hashCode = getHashCode(hashCode, delayTime);

        String sceneBindId2;
        if ("hope order play".equals(getCommand()) || "custom notification".equals(getCommand())) {
            // For the two message-like commands the action name is hashed, matching the extra
            // check in equals.
            sceneBindId2 = getActionName();
        } else {
            // equals may match bindings by action alone when one id is empty, so the id is not hashed
            sceneBindId2 = null;
        }
        hashCode = getHashCode(hashCode, sceneBindId2);

        return hashCode;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setSceneBindId(String sceneBindId) {
        this.sceneBindId = sceneBindId;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    @Override
    public String toString() {
        return "SceneBind{" +
                "sceneBindId=" + sceneBindId +
                ", sceneNo=" + sceneNo +
                ", itemId=" + itemId +
                "} " + super.toString();
    }
}
