/*
 * Keeps per-hub bookkeeping for an add-hub session: which hubs await a search result, their base
 * data, which have RK recorded, and each hub's add state. Every collection is concurrent. clear,
 * removeHub, setHubState and isAllHubFinish are also synchronized on the instance, so their
 * multi-step work does not interleave. Hubs are keyed by uid everywhere except the base data,
 * which is found by scanning for a matching uid.
 */
package com.zenlavex.homemate.model.gateway;

import android.text.TextUtils;

import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 统计添加主机时，主机列表以及是否已做过RK
 */
public class AddHubStatistic {
    /**
     * 等待搜索到主机的UID集合
     */
    public ConcurrentHashSet<String> waitSearchResultHubs = new ConcurrentHashSet<>();
    /**
     * 添加主机的基础数据集合
     */
    public ConcurrentHashSet<HubBaseBean> hubBaseBeans = new ConcurrentHashSet<>();
    /**
     * 做过RK的主机集合
     */
    public ConcurrentHashSet<String> rkHubUids = new ConcurrentHashSet<>();
    /**
     * 主机添加状态集合
     */
    public ConcurrentHashMap<String, HomeMateActionState> hubStates = new ConcurrentHashMap<>();

    /**
     * 将主机加入等待搜索结果集合
     *
     * @param uid 主机ID
     */
    public void waitSearchResult(String uid) {
        waitSearchResultHubs.add(uid);
    }

    /**
     * 开始添加主机
     *
     * @param hubBaseBean 主机需要绑定的基础信息
     */
    public void startAddHub(HubBaseBean hubBaseBean) {
        if (hubBaseBean != null) {
            hubBaseBeans.add(hubBaseBean);
        }
    }

    /**
     * 获取所有等待搜索结果的主机
     *
     * @return 主机UID的集合
     */
    public List<String> getAllWaittingHubs() {
        // Returns a new list copied from the set, so callers can change it freely; it is empty
        // when nothing is waiting.
        List<String> waittingHubs = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(waitSearchResultHubs)) {
            for (String uid : waitSearchResultHubs) {
                waittingHubs.add(uid);
            }
        }
        return waittingHubs;
    }

    /**
     * 清空统计信息
     */
    public synchronized void clear() {
        waitSearchResultHubs.clear();
        rkHubUids.clear();
        hubStates.clear();
        hubBaseBeans.clear();
    }

    /**
     * 移除监听的主机
     *
     * @param uid 主机ID
     */
    public synchronized void removeHub(String uid) {
        // A null or empty uid is ignored; otherwise the uid is dropped from every collection.
        if (TextUtils.isEmpty(uid)) return;
        waitSearchResultHubs.remove(uid);
        rkHubUids.remove(uid);
        hubStates.remove(uid);
        // Base data is matched by uid through getHubBean, so only the first bean with that uid is
        // removed.
        HubBaseBean hubBaseBean = getHubBean(uid);
        if (hubBaseBean != null) {
            hubBaseBeans.remove(hubBaseBean);
        }
    }

    /**
     * 主机是否已经被清除
     *
     * @param uid 主机ID
     * @return 没有该主机的基础数据时返回true
     */
    public boolean isRemoved(String uid) {
        // Based only on base data: a hub that is still in the other collections but has no bean
        // counts as removed.
        HubBaseBean hubBaseBean = getHubBean(uid);
        return hubBaseBean == null;
    }

    /**
     * 获取主机基础数据
     *
     * @param uid 主机ID
     * @return 主机基础数据，不存在时返回null
     */
    public HubBaseBean getHubBean(String uid) {
        // Linear scan that returns the first bean whose uid matches; null for an empty uid or no
        // match.
        if (TextUtils.isEmpty(uid)) return null;
        for (HubBaseBean hubBaseBean : hubBaseBeans) {
            if (hubBaseBean.getUid().equals(uid)) {
                return hubBaseBean;
            }
        }
        return null;
    }

    /**
     * 记录主机RK信息
     *
     * @param uid 主机ID
     */
    public void reocrdRkHub(String uid) {
        rkHubUids.add(uid);
    }

    /**
     * 主机是否RK过
     *
     * @param uid 主机ID
     * @return 已RK时返回true
     */
    public boolean isDoneRk(String uid) {
        return rkHubUids.contains(uid);
    }

    /**
     * 设置主机添加状态
     *
     * @param uid             主机ID
     * @param homeMateAddHubState 添加状态 {@link HomeMateActionState}
     */
    public synchronized void setHubState(String uid, HomeMateActionState homeMateAddHubState) {
        // ConcurrentHashMap rejects null keys and values, so both uid and state must be non-null.
        hubStates.put(uid, homeMateAddHubState);
    }

    /**
     * 是否所有的主机都执行完毕
     *
     * @return 没有主机处于添加中时返回true
     */
    public synchronized boolean isAllHubFinish() {
        // True when no hub is DOING, including when no state was ever set; e.g. states {a: DOING,
        // b: any other} give false.
        boolean flag = true;
        for (ConcurrentHashMap.Entry<String, HomeMateActionState> entry : hubStates.entrySet()) {
            if (entry.getValue() == HomeMateActionState.DOING) {
                flag = false;
                break;
            }
        }
        return flag;
    }
}
