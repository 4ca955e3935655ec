/*
 * Read-only view of one community's id and name: with no setters, it is filled by writing the
 * public fields directly, as a JSON parser does.
 */
package com.zenlavex.homemate.bo.ep;

/**
 * 小区信息（QueryCommunity 的 communityList 按此解析）
 */
public class Community extends BaseEP {
    public String communityId;
    public String communityName;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
