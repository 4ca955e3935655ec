/*
 * Static calls for reading and changing a family member's rights: room and device authority
 * queries, per-room and per-device changes, and the member's admin authority. Each method creates
 * a one-off request object with an empty result override, passes the caller's BaseResultListener
 * to it unchanged, then starts the request. Callers therefore receive raw events rather than
 * extracted payloads.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.ModifyAdminAuthority;
import com.zenlavex.homemate.model.family.ModifyDeviceAuthority;
import com.zenlavex.homemate.model.family.ModifyRoomAuthority;
import com.zenlavex.homemate.model.family.QueryFamilyDeviceAuthority;
import com.zenlavex.homemate.model.family.QueryFamilyRoomAuthority;

import java.util.List;

public class FamilyAuthroityApi extends ZenlavexApi {

    /**
     * Captured once at class load and never reassigned; none of the methods in this class pass it
     * to their request objects.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 查询家庭下的除自己以外的其他成员权限
     *
     * @param familyUserId
     * @param familyId
     * @param dataListener
     */
    public static void queryRoomAuthroity(String familyUserId, String familyId, BaseResultListener dataListener) {
        QueryFamilyRoomAuthority queryFamilyRoomAuthority = new QueryFamilyRoomAuthority() {
            @Override
            public void onQueryRoomAuthorityResult(BaseEvent event) {

            }
        };
        // The listener is set before the query starts, so it is attached for the result.
        queryFamilyRoomAuthority.setEventDataListener(dataListener);
        queryFamilyRoomAuthority.queryFamilyRoomAuthority(familyUserId, familyId);
    }


    /**
     * 查询家庭下的除自己以外的其他成员设备权限
     *
     * @param familyUserId
     * @param familyId
     * @param dataListener
     */
    public static void queryDeviceAuthroity(String familyUserId, String familyId, BaseResultListener dataListener) {
        QueryFamilyDeviceAuthority queryFamilyDeviceAuthority = new QueryFamilyDeviceAuthority() {
            @Override
            public void onQueryDeviceAuthorityResult(BaseEvent event) {

            }
        };
        queryFamilyDeviceAuthority.setEventDataListener(dataListener);
        // Same shape as the room query, with arguments in this method's order.
        queryFamilyDeviceAuthority.queryFamilyDeviceAuthority(familyUserId, familyId);
    }

    /**
     * 修改家庭内权限
     *
     * @param familyUserId
     * @param familyId
     * @param roomId
     * @param authority
     * @param dataListener
     */
    public static void modifyRoomAuthroity(String familyUserId, String familyId, String roomId, int authority, BaseResultListener dataListener) {
        ModifyRoomAuthority modifyRoomAuthority = new ModifyRoomAuthority() {
            @Override
            public void onModifyAuthorityRoomResult(BaseEvent event) {

            }
        };
        modifyRoomAuthority.setEventDataListener(dataListener);
        // The request takes familyId before familyUserId, the reverse of this method's parameters;
        // the authority value is forwarded with no range check here.
        modifyRoomAuthority.modifyRoomAuthority(familyId, familyUserId, roomId, authority);
    }

    /**
     * 修改设备权限
     *
     * @param familyUserId
     * @param familyId
     * @param deviceAuthorities
     * @param dataListener
     */
    public static void modifyDeviceAuthroity(String familyUserId, String familyId, List<AuthorityChangeDevice> deviceAuthorities, BaseResultListener dataListener) {
        ModifyDeviceAuthority modifyDeviceAuthority = new ModifyDeviceAuthority() {
            @Override
            public void onModifyAuthroityDeviceResult(BaseEvent event) {

            }
        };
        modifyDeviceAuthority.setEventDataListener(dataListener);
        // Again familyId comes first; the list is forwarded as given, with no check here for null
        // or empty.
        modifyDeviceAuthority.modifyDeviceAuthority(familyId, familyUserId, deviceAuthorities);
    }

    /**
     * 修改家庭成员管理员权限(总控权限)
     *
     * @param familyUserId
     * @param familyId
     * @param authority
     * @param dataListener
     */
    public static void modifyUserAuthroity(String familyUserId, String familyId, int authority, BaseResultListener dataListener) {
        ModifyAdminAuthority modifyAdminAuthority = new ModifyAdminAuthority() {
            @Override
            public void onModifyAdminResult(BaseEvent event) {

            }
        };
        modifyAdminAuthority.setEventDataListener(dataListener);
        // Same familyId-first order as the other modify calls; the authority int is passed through
        // unchecked.
        modifyAdminAuthority.modifyAdminAuthority(familyId, familyUserId, authority);
    }


}
