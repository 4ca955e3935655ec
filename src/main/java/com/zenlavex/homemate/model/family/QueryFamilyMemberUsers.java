/*
 * Keeps one lazily created shared instance that forwards a family-member query to an inner
 * QueryFamilyUsers request and passes the result to every registered listener. Callers add
 * listeners and then call queryFamilyMemberUsers. When the reply arrives, the inner request's
 * onQueryFamilyUserResult loops over the listener list in registration order. release empties that
 * list and stops the inner request, so listeners must be added again after it.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询家庭成员列表，并把结果分发给所有监听
 */

public class QueryFamilyMemberUsers {
    public static QueryFamilyMemberUsers sQueryFamilyMemberUsers;
    public List<OnQueryFamilyMemberUsersListener> mOnQueryFamilyMemberUsersListeners = new ArrayList<>();

    /**
     * The instance is built on the first call and kept in the static field, so every later call
     * returns the same object.
     */
    public static QueryFamilyMemberUsers getInstance() {
        if (sQueryFamilyMemberUsers == null) {
            sQueryFamilyMemberUsers = new QueryFamilyMemberUsers();
        }
        return sQueryFamilyMemberUsers;
    }

    /**
     * 添加查询家人成员列表监听
     *
     * @param listener
     */
    public void addQueryFamilyMemberUsersListener(OnQueryFamilyMemberUsersListener listener) {
        // Null is ignored, but a listener added twice is stored twice and is notified twice for
        // each result.
        if (listener != null) {
            mOnQueryFamilyMemberUsersListeners.add(listener);
        }
    }

    /**
     * 查询家人成员列表
     *
     * @param userName
     * @param familyId
     */

    public void queryFamilyMemberUsers(String userName, String familyId) {
        mQueryFamilyUsers.queryFamilyUsers(userName, familyId);
    }


    /**
     * Only the list hook is overridden. Listeners receive the same list object and result code,
     * with the arguments in the order result, list.
     */
    public QueryFamilyUsers mQueryFamilyUsers = new QueryFamilyUsers() {
        @Override
        public void onQueryFamilyUserResult(List<FamilyMember> familyMemberList, int result) {
            if (CollectionUtils.isNotEmpty(mOnQueryFamilyMemberUsersListeners)) {
                for (OnQueryFamilyMemberUsersListener listener : mOnQueryFamilyMemberUsersListeners) {
                    if (listener != null) {
                        // Null entries in the list are skipped rather than ending the loop.
                        listener.onQueryFamilyMemberUserResult(result, familyMemberList);
                    }
                }
            }
        }

    };

    /**
     * Listeners are cleared first, so nothing is notified once the request is stopped.
     */
    public void release() {
        mOnQueryFamilyMemberUsersListeners.clear();
        BaseRequest.stopRequests(mQueryFamilyUsers);
    }

    public interface OnQueryFamilyMemberUsersListener {
        void onQueryFamilyMemberUserResult(int result, List<FamilyMember> familyMemberList);
    }

    /**
     * 移除查询家人成员列表监听
     *
     * @param listener
     */
    public void removeQueryFamilyMemberUsersListener(OnQueryFamilyMemberUsersListener listener) {
        if (listener != null) {
            // List.remove drops only the first matching entry, so a listener that was added twice
            // stays registered once.
            mOnQueryFamilyMemberUsersListeners.remove(listener);
        }

    }
}
