/*
 * Wraps a SceneBind, LinkageOutput or LinkageCondition so that two wrappers compare equal when
 * their id strings match. For any other wrapped type, equals falls back to Object identity.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;

/**
 * 绑定对象的包装类，以绑定id比较是否相等
 */
public class BindClone<T> {
    public T t;

    /**
     * Leaves t null, so equals falls back to identity, and toString needs t set before it is
     * called.
     */
    public BindClone() {
    }

    /**
     * Rejects null, so a wrapper built this way always has t set.
     */
    public BindClone(T t) {
        if (t == null) {
            throw new IllegalArgumentException("T in BindClone can not be null");
        }
        this.t = t;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BindClone) {
            // The type of this wrapper's object decides the branch, and the other wrapper's object
            // is cast to the same type. This side's id must be non-null, since equals is called on
            // it.
            if (t instanceof SceneBind) {
                SceneBind bind = (SceneBind) t;
                BindClone bindClone = (BindClone) o;
                String sceneBindId = bind.getSceneBindId();
                String objSceneBindId = ((SceneBind) bindClone.getT()).getSceneBindId();
                return sceneBindId.equals(objSceneBindId);
            } else if (t instanceof LinkageOutput) {
                LinkageOutput linkageOutput = (LinkageOutput) t;
                BindClone bindClone = (BindClone) o;
                String linkageOutputId = linkageOutput.getLinkageOutputId();
                String objlinkageOutputId = ((LinkageOutput) (bindClone.getT())).getLinkageOutputId();
                return linkageOutputId.equals(objlinkageOutputId);
            } else if (t instanceof LinkageCondition) {
                LinkageCondition linkageCondition = (LinkageCondition) t;
                BindClone bindClone = (BindClone) o;
                String linkageConditionId = linkageCondition.getLinkageConditionId();
                String objlinkageConditionId = ((LinkageCondition) (bindClone.getT())).getLinkageConditionId();
                return linkageConditionId.equals(objlinkageConditionId);
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public T getT() {
        return t;
    }

    @Override
    public String toString() {
        return t.toString();
    }
}
