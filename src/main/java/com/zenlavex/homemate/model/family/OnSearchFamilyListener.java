/*
 * A pair of callbacks for a family search: one receives the families found, and the other receives
 * an error code when the search fails.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;

import java.util.List;

public interface OnSearchFamilyListener {
    /**
     * 查找到所有家庭
     *
     * @param families
     */
    void onSearchedFamilies(List<Family> families);

    /**
     * 搜索家庭失败
     *
     * @param errorCode
     */
    void onSearchFail(int errorCode);
}
