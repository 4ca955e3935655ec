/*
 * Reconciles the remote bind list held in a BindProxy (its mBindLists) with the local list and
 * fills the proxy with what to add, modify and delete. resetListWithLocal first sets aside items
 * that are equal by equals. It then pairs the leftovers through BindClone wrappers. Leftovers that
 * pair become modifications carrying the remote item, remote-only items become additions, and
 * local-only items become deletions. Filtering, bulk adding, single deletion and position lookup
 * are left to subclasses, and removeBindFromList relies on getPositionFromList.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 联动数据统计
 */
public abstract class BindStatistics<E> {

    public abstract void filterBinds(List<E> binds, List<E> filterBindList);

    public abstract void addBinds(List<E> addBindList);

    public abstract void deleteBinds(E deleteBind);


    public abstract int getPositionFromList(E bind, List<E> binds);

    public <T> boolean isNotEmpty(List<T> list) {
        return !(list == null || list.isEmpty());
    }


    /**
     * Removes and returns the element at the position the subclass reports. It returns null when
     * bind or binds is null, binds is empty, or the position is negative.
     */
    public E removeBindFromList(E bind, List<E> binds) {
        E remove = null;
        if (bind != null && binds != null && !binds.isEmpty()) {
            int index = getPositionFromList(bind, binds);
            if (index >= 0) {
                remove = binds.remove(index);
            }
        }
        return remove;

    }

    /**
     * 以本地数据为基准与网关返回数据进行比较
     *
     * @param bindProxy 增,删,改列表
     * @param localList 本地数据
     */
    public <T> void resetListWithLocal(BindProxy<T> bindProxy, List<T> localList) {
        // Empties the pending lists first so results of an earlier call don't mix in; the proxy's
        // success lists are untouched.
        bindProxy.clear();
        List<T> bindLists = bindProxy.getBindLists();
        if (!CollectionUtils.isEmpty(localList)) {
            printn("LinkageOutput", bindLists);
            printn("LocalOutput", localList);
            if (!CollectionUtils.isEmpty(bindLists)) {
                // Works on copies, so neither localList nor the proxy's mBindLists is changed.
                List<T> localsCloned = new ArrayList<T>(localList);
                List<T> linkageClones = new ArrayList<T>(bindLists);
                // retainAll keeps every remote element equal to some local one, so repeated remote
                // items stay in the intersection; the loop below splits them out.
                List<T> intersection = new ArrayList<T>(bindLists);
                intersection.retainAll(localsCloned);//取交集

                //(防止LinkageOutput有重复的项)  将交集放入临时集合并剔除重复的项，重复的项放入redundanceList
                List<T> redundanceList = new ArrayList<T>();
                List<T> intersectionTmp = new ArrayList<T>();
                for (T intersectionTemp : intersection) {
                    if (!intersectionTmp.contains(intersectionTemp)) {
                        intersectionTmp.add(intersectionTemp);
                    } else {
                        // A repeat with no id, or of a type not listed here, is set aside as
                        // redundant. A repeat with an id replaces the earlier kept copy, which is
                        // set aside instead, so the last occurrence stays in the intersection.
                        String id;
                        if (intersectionTemp instanceof LinkageOutput) {
                            id = ((LinkageOutput) intersectionTemp).getLinkageOutputId();
                        } else if (intersectionTemp instanceof LinkageCondition) {
                            id = ((LinkageCondition) intersectionTemp).getLinkageConditionId();
                        } else if (intersectionTemp instanceof SceneBind) {
                            id = ((SceneBind) intersectionTemp).getSceneBindId();
                        } else {
                            id = "";
                        }
                        if (TextUtils.isEmpty(id)) {
                            redundanceList.add(intersectionTemp);
                        } else {
                            int indexOf = intersectionTmp.indexOf(intersectionTemp);
                            T indexOfT = intersectionTmp.get(indexOf);
                            intersectionTmp.remove(indexOfT);
                            intersectionTmp.add(intersectionTemp);
                            redundanceList.add(indexOfT);
                        }
                    }
                }
                intersection.clear();
                intersection.addAll(intersectionTmp);

                // removeAll drops every element equal to an intersection item, duplicates
                // included, so the set-aside copies are put back into the remote leftovers and
                // later become additions or modifications. Example: local [A, B] and remote [A, A,
                // C] leave local [B] and remote [C, A].
                localsCloned.removeAll(intersection);//取差集
                linkageClones.removeAll(intersection);//取差集
                linkageClones.addAll(redundanceList);
                printn("LocalOutput和LinkageOutput并集", intersection);
                printn("LocalOutput差集", localsCloned);

                //以本地为基础看是否需要删除
                if (!CollectionUtils.isEmpty(localsCloned)) {
                    // Every remote item matched a local one, so all local leftovers are deleted.
                    if (CollectionUtils.isEmpty(linkageClones)) { //表示全部删除
                        bindProxy.getDelete().addAll(localsCloned);
                    } else {
                        // Leftovers are wrapped in BindClone so the pairing below uses BindClone's
                        // equals instead of the items' own.
                        List<BindClone<T>> localBindClones = new ArrayList<>();
                        List<BindClone<T>> sceneBindClones = new ArrayList<>();
                        List<BindClone<T>> bindClones = new ArrayList<>();
                        createBindClones("localOutputs差集", localsCloned, localBindClones);
                        createBindClones("linkageOutputs差集", linkageClones, sceneBindClones);

                        // bindClones starts from the remote wrappers and keeps those equal to a
                        // local one, so modifications carry the remote item. The two removeAll
                        // calls leave remote-only wrappers to add and local-only wrappers to
                        // delete. Example: for local leftover [B] and remote leftover [C], C is
                        // modified if their wrappers are equal; otherwise C is added and B
                        // deleted.
                        bindClones.addAll(sceneBindClones);
                        bindClones.retainAll(localBindClones);
                        localBindClones.removeAll(bindClones); //取差集
                        sceneBindClones.removeAll(bindClones); //取差集
                        printn("localBindClones差集", localBindClones);
                        printn("sceneBindClones差集", sceneBindClones);
                        printn("localBindClones和sceneBindClones交集", bindClones);

                        addToBindListClones("增加", bindProxy.getAdd(), sceneBindClones);
                        addToBindListClones("修改", bindProxy.getModify(), bindClones);
                        addToBindListClones("删除", bindProxy.getDelete(), localBindClones);
                    }
                } else {
                    if (!CollectionUtils.isEmpty(linkageClones)) {
                        List<T> add = bindProxy.getAdd(); //全部新增
                        add.addAll(linkageClones);
                    }
                }
            } else {
                //服务器没有数据，清空本地联动项
                List<T> delete = bindProxy.getDelete();
                delete.addAll(localList);
            }
        } else {
            //全部新增
            if (!CollectionUtils.isEmpty(bindLists)) {
                bindProxy.getAdd().addAll(bindLists);
            }
        }
        printn("增加", bindProxy.getAdd());
        printn("修改", bindProxy.getModify());
        printn("删除", bindProxy.getDelete());
    }

    /**
     * Unwraps each BindClone with getT and appends it to the given proxy list, keeping order.
     */
    private <T> void addToBindListClones(String prefixLogMsg, List<T> add, List<BindClone<T>> bindClones) {
        for (int i = 0; i < bindClones.size(); i++) {
            add.add(bindClones.get(i).getT());
        }
    }

    /**
     * Wraps each item in a new BindClone, logging it under the prefix.
     */
    private <T> void createBindClones(String prefixLogMsg, List<T> linkages, List<BindClone<T>> linkageClones) {
        for (int i = 0; i < linkages.size(); i++) {
            T linkage = linkages.get(i);
            MyLogger.hlog().d(prefixLogMsg + ":" + linkage);
            linkageClones.add(new BindClone<T>(linkage));
        }
    }

    /**
     * True only for the exact empty string; null returns false.
     */
    public boolean isNewBind(String bindId) {
        if ("".equals(bindId)) {
            return true;
        }
        return false;
    }


    public <T> void printn(String prefix, List<T> binds) {
        if (!CollectionUtils.isEmpty(binds)) {
            for (int i = 0; i < binds.size(); i++) {
                MyLogger.hlog().d(prefix + ":" + binds.get(i));
            }
        }
    }
}
