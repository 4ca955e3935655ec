/*
 * Keeps a set of non-empty action strings so that a caller can claim an action once and release it
 * later. addAction returns false for an empty string or for one the set already holds. Every
 * method locks on the helper instance, so the check-then-add inside addAction cannot interleave
 * with another add.
 */
package com.zenlavex.homemate.model.base;

import android.text.TextUtils;

import com.zenlavex.homemate.util.CollectionUtils;

import org.apache.mina.util.ConcurrentHashSet;

public class SingletonHelper {

    public ConcurrentHashSet<String> actions;

    public SingletonHelper() {
        actions = new ConcurrentHashSet<>();
    }


    /**
     * Returns true only when this call put the string into the set. For example, adding "x" twice
     * gives true and then false, until removeAction("x") runs.
     */
    public synchronized boolean addAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (hasAction(action)){
            return false;
        }
        actions.add(action);
        return true;
    }

    public synchronized boolean hasAction(String action){
        if (actions != null) {
            return actions.contains(action);
        }
        return false;
    }

    /**
     * Also returns true for a string that was never added.
     */
    public synchronized boolean isActionRemoved(String action) {
        return !hasAction(action);
    }

    /**
     * Does nothing when the set is already empty or the action is empty.
     */
    public synchronized void removeAction(String action) {
        if (CollectionUtils.isNotEmpty(actions)) {
            if (!TextUtils.isEmpty(action)) {
                actions.remove(action);
            }
        }
    }

    public synchronized void removeAllActions() {
        actions.clear();
    }
}
