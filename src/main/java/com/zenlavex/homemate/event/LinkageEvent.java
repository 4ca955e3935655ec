/*
 * Carries the results of a linkage change: maps from fixed string keys to condition lists, output
 * lists and deletion entries, plus an exit list. Each named getter looks up one key through
 * getLinkageByKey, so add and modify lists come from the condition and output maps, while every
 * delete list, success or failure, comes from deleteMap as LinkageFail entries. The maps are
 * filled after construction through setters, and toString logs their entries at debug level before
 * returning the base text.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkageEvent extends BaseEvent {
    public List<String> exitList;
    public Map<String, List<LinkageOutput>> linkageOutputMap;
    public Map<String, List<LinkageCondition>> linkageConditionMap;
    public Map<String, List<LinkageFail>> deleteMap;


    public LinkageEvent(int command, long reportTime, int status) {
        super(command, reportTime, status);
    }

    public LinkageEvent(BaseEvent event) {
        super(event);
    }

    public Map<String, List<LinkageFail>> getDeleteMap() {
        return deleteMap;
    }

    public List<String> getExitList() {
        return exitList;
    }

    /**
     * Starts from a new empty list and returns it when CollectionUtils reports the map empty or
     * the key is absent, so callers get an empty list rather than null in those cases. When the
     * key is present the map's own list is returned, so changing it changes the event, and a key
     * mapped to null yields null. For example, with linkageOutputMap holding only
     * "linkageOutputAddList", getLinkageOutputModifyList returns a fresh empty list.
     */
    public <T> List<T> getLinkageByKey(String key, Map<String, List<T>> linkageMap) {
        List<T> linkages = new ArrayList<>(1);
        if (!CollectionUtils.isEmpty(linkageMap)) {
            if (linkageMap.containsKey(key)) {
                linkages = linkageMap.get(key);
            }
        }
        return linkages;
    }

    /**
     * Failure lists use the success key with a "Fail" suffix, e.g. "linkageConditionAddListFail".
     */
    public List<LinkageCondition> getLinkageConditionAddFailList() {
        return getLinkageByKey("linkageConditionAddListFail", linkageConditionMap);
    }

    public List<LinkageCondition> getLinkageConditionAddList() {
        return getLinkageByKey("linkageConditionAddList", linkageConditionMap);
    }

    /**
     * Deletions, succeeded or failed, are read from deleteMap rather than the condition map.
     */
    public List<LinkageFail> getLinkageConditionDeleteFailList() {
        return getLinkageByKey("linkageConditionDeleteListFail", deleteMap);
    }

    public List<LinkageFail> getLinkageConditionDeleteList() {
        return getLinkageByKey("linkageConditionDeleteList", deleteMap);
    }

    public Map<String, List<LinkageCondition>> getLinkageConditionMap() {
        return linkageConditionMap;
    }

    public List<LinkageCondition> getLinkageConditionModifyFailList() {
        return getLinkageByKey("linkageConditionModifyListFail", linkageConditionMap);
    }

    public List<LinkageCondition> getLinkageConditionModifyList() {
        return getLinkageByKey("linkageConditionModifyList", linkageConditionMap);
    }

    public List<LinkageOutput> getLinkageOutputAddFailList() {
        return getLinkageByKey("linkageOutputAddListFail", linkageOutputMap);
    }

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

    public List<LinkageOutput> getLinkageOutputModifyFailList() {
        return getLinkageByKey("linkageOutputModifyListFail", linkageOutputMap);
    }

    public List<LinkageOutput> getLinkageOutputModifyList() {
        return getLinkageByKey("linkageOutputModifyList", linkageOutputMap);
    }

    /**
     * Logs one debug line per entry; nothing is logged when CollectionUtils reports the map empty.
     */
    public <T> void println(Map<String, List<T>> map) {
        if (!CollectionUtils.isEmpty(map)) {
            for (Map.Entry<String, List<T>> entry : map.entrySet()) {
                MyLogger.hlog().d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
        }
    }

    public void setDeleteMap(Map<String, List<LinkageFail>> deleteMap) {
        this.deleteMap = deleteMap;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setLinkageConditionMap(Map<String, List<LinkageCondition>> linkageConditionMap) {
        this.linkageConditionMap = linkageConditionMap;
    }

    public void setLinkageOutputMap(Map<String, List<LinkageOutput>> linkageOutputMap) {
        this.linkageOutputMap = linkageOutputMap;
    }

    /**
     * Calling toString has a side effect: it logs all three maps, conditions first, then
     * deletions, then outputs, and returns only the base text.
     */
    @Override
    public String toString() {

        println(linkageConditionMap);
        println(deleteMap);
        println(linkageOutputMap);
        return super.toString();
    }
}
