/*
 * Carries the outcome of a linkage add or update: the linkage, three maps of result lists keyed by
 * fixed names, and a list of strings called exitList. Conditions and outputs have their own maps,
 * and deletions of both go into deleteMap as LinkageFail entries. Success keys read like
 * "linkageOutputAddList", and the matching failure key adds "Fail". Every list getter resolves its
 * key through getLinkageByKey and never returns null.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绑定联动的返回结果.
 */
public class LinkageBindResult implements Serializable {
    /**
     * Public fields, also settable through setters. Linkage and exitList stay null unless set, and
     * serializing this object needs every stored value to be Serializable.
     */
    public Linkage linkage;
    public Map<String, List<LinkageOutput>> linkageOutputMap;
    public Map<String, List<LinkageCondition>> linkageConditionMap;
    public Map<String, List<LinkageFail>> deleteMap;
    public List<String> exitList;

    public LinkageBindResult() {
    }

    /**
     * Keeps the given maps by reference. Linkage and exitList stay null.
     */
    public LinkageBindResult(Map<String, List<LinkageOutput>> linkageOutputMap,
                             Map<String, List<LinkageCondition>> linkageConditionMap,
                             Map<String, List<LinkageFail>> deleteMap) {
        this.linkageOutputMap = linkageOutputMap;
        this.linkageConditionMap = linkageConditionMap;
        this.deleteMap = deleteMap;
    }

    public List<String> getExitList() {
        return exitList;
    }

    public Linkage getLinkage() {
        return linkage;
    }


    /**
     * Returns the mapped list only when the map is non-empty, has the key and maps it to a
     * non-null list. Otherwise it returns a new empty list that is not put into the map, so adding
     * to it changes nothing here. For example, with linkageOutputMap null, getLinkageOutputAddList
     * returns an empty list.
     */
    public <T> List<T> getLinkageByKey(String key, Map<String, List<T>> linkageMap) {
        List<T> list = null;
        if (!CollectionUtils.isEmpty(linkageMap) && linkageMap.containsKey(key)) {
            list = linkageMap.get(key);
        }
        return list == null ? new ArrayList<T>(1) : list;
    }

    /**
     * 添加Linkage失败的列表
     */
    public List<LinkageCondition> getLinkageConditionAddFailList() {
        return getLinkageByKey("linkageConditionAddListFail", linkageConditionMap);
    }

    /**
     * 添加Linkage成功的列表
     */
    public List<LinkageCondition> getLinkageConditionAddList() {
        return getLinkageByKey("linkageConditionAddList", linkageConditionMap);
    }

    /**
     * Both the success and the failure delete lists come from deleteMap and hold LinkageFail
     * entries, not conditions or outputs.
     */
    public List<LinkageFail> getLinkageConditionDeleteFailList() {
        return getLinkageByKey("linkageConditionDeleteListFail", deleteMap);
    }

    public List<LinkageFail> getLinkageConditionDeleteList() {
        return getLinkageByKey("linkageConditionDeleteList", deleteMap);
    }


    /**
     * Unlike the list getters, this and getLinkageOutputMap return the raw map, which may be null.
     */
    public Map<String, List<LinkageCondition>> getLinkageConditionMap() {
        return linkageConditionMap;
    }

    /**
     * 更新Linkage失败的列表
     */
    public List<LinkageCondition> getLinkageConditionModifyFailList() {
        return getLinkageByKey("linkageConditionModifyListFail", linkageConditionMap);
    }

    /**
     * 更新Linkage成功的列表
     */
    public List<LinkageCondition> getLinkageConditionModifyList() {
        return getLinkageByKey("linkageConditionModifyList", linkageConditionMap);
    }

    /**
     * 添加Linkage Output失败的列表
     */
    public List<LinkageOutput> getLinkageOutputAddFailList() {
        return getLinkageByKey("linkageOutputAddListFail", linkageOutputMap);
    }

    /**
     * 添加Linkage Output成功的列表
     */
    public List<LinkageOutput> getLinkageOutputAddList() {
        return getLinkageByKey("linkageOutputAddList", linkageOutputMap);
    }

    public List<LinkageFail> getLinkageOutputDeleteFailList() {
        return getLinkageByKey("linkageOutputDeleteListFail", deleteMap);
    }

    public List<LinkageFail> getLinkageOutputDeleteList() {
        return getLinkageByKey("linkageOutputDeleteList", deleteMap);
    }

    public Map<String, List<LinkageOutput>> getLinkageOutputMap() {
        return linkageOutputMap;
    }

    /**
     * 更新Linkage Output失败的列表
     */
    public List<LinkageOutput> getLinkageOutputModifyFailList() {
        return getLinkageByKey("linkageOutputModifyListFail", linkageOutputMap);
    }

    /**
     * 更新Linkage Output成功的列表
     */
    public List<LinkageOutput> getLinkageOutputModifyList() {
        return getLinkageByKey("linkageOutputModifyList", linkageOutputMap);
    }

    /**
     * Replacing a map swaps the whole reference, and later getter calls read from the new map.
     */
    public void setDeleteMap(Map<String, List<LinkageFail>> deleteMap) {
        this.deleteMap = deleteMap;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setLinkage(Linkage linkage) {
        this.linkage = linkage;
    }

    public void setLinkageConditionMap(Map<String, List<LinkageCondition>> linkageConditionMap) {
        this.linkageConditionMap = linkageConditionMap;
    }


    public void setLinkageOutputMap(Map<String, List<LinkageOutput>> linkageOutputMap) {
        this.linkageOutputMap = linkageOutputMap;
    }



}
