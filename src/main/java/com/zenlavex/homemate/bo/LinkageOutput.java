/*
 * Linkage output that extends Action with an output id, a linkage id, an output type, an itemId
 * and an index. equals decides through Action.isActionEqual, and also compares the output ids when
 * both are non-empty. For the command "hope order play", equals also requires equal action names.
 * hashCode folds in uid, device, theme, command, the four values and the delay time, plus the
 * action name for that command.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

/**
 * 联动输出对象
 * <p/>与联动输出信息表对应
 */
public class LinkageOutput extends Action implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized outputs unreadable.
     */
    public static final long serialVersionUID = 2606479781999098375L;
    public static final transient String LINKAGEOUTPUTID = "linkageOutputId";
    public static final transient String LINKAGEID = "linkageId";
    public static final transient String THEMEID = "themeId";
    public static final transient String OUTPUTTYPE = "outputType";

    /**
     * 联动输出标识
     */
    public String linkageOutputId = "";
    /**
     * 联动标识
     */
    public String linkageId;
    /**
     * 此字段用于临时存储itemId
     */
    public int itemId;
    /**
     * 序号
     */
    public int index;
    /**
     * 联动输出类型
     */
    public int outputType;

    public int getIndex() {
        return index;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageOutputId() {
        return linkageOutputId;
    }

    public int getOutputType() {
        return outputType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setLinkageOutputId(String linkageOutputId) {
        this.linkageOutputId = linkageOutputId;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    @Override
    public String toString() {
        return "LinkageOutput{" +
                "linkageOutputId='" + linkageOutputId + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", itemId=" + itemId +
                ", index=" + index +
                ", outputType=" + outputType +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Any other argument, null included, is handed to Action's equals.
        if (!(o instanceof LinkageOutput)) {
            return super.equals(o);
        }
        LinkageOutput temp = (LinkageOutput) o;
        if ("hope order play".equals(getCommand())) {//牵挂回家
            boolean equals = Action.isActionEqual(this, temp)
                    && StringUtil.isTextEqual(this.getActionName(), temp.getActionName());
            // Output ids are compared only when both are non-empty: an output still holding the
            // default "" matches one with a stored id if the action and name agree.
            if (equals && !StringUtil.isEmpty(linkageOutputId) && !StringUtil.isEmpty(temp.getLinkageOutputId())) {
                equals = equals && this.linkageOutputId.equals(temp.getLinkageOutputId());
            }
            return equals;
        }

        // Same id rule without the name check: two non-empty ids must be equal, otherwise the
        // action fields alone decide.
        if (!StringUtil.isEmpty(linkageOutputId) && !StringUtil.isEmpty(temp.getLinkageOutputId())) {
            return this.linkageOutputId.equals(temp.getLinkageOutputId()) && Action.isActionEqual(this, temp);
        }
        return Action.isActionEqual(this, temp);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds each value into code through getHashCode.
        int code = 0;
        code = getHashCode(code, getUid());
        code = getHashCode(code, getDeviceId());
        code = getHashCode(code, getThemeId());
        code = getHashCode(code, getCommand());
        code = getHashCode(code, getValue1());
        code = getHashCode(code, getValue2());
        code = getHashCode(code, getValue3());
        code = getHashCode(code, getValue4());
        code = getHashCode(code, getDelayTime());
        // Mixes in the action name for "hope order play", matching equals; the output id is left
        // out because equals ignores it when either side has none.
        if ("hope order play".equals(getCommand())) {
            code = getHashCode(code, getActionName());
        }
        return code;
    }
}
