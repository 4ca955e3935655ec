/*
 * Static entry points for family management: creating, renaming, deleting and querying families,
 * inviting and removing members, answering invitations and join requests, and switching the active
 * family through login. Each method builds a one-off request object whose own result hook is
 * overridden with an empty body, attaches a listener, then starts the request. Methods that take a
 * BaseResultListener hand it straight to the request. Methods that take a DataListener wrap it in
 * an EventDataListener that checks the event type and forwards the event together with a payload
 * read from it. The shared state is the application context in a static field and the Login
 * instance used by both switch methods.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.AddFamilyEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyMemberEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyUsersEvent;
import com.zenlavex.homemate.model.FamilyMemberResponse;
import com.zenlavex.homemate.model.family.AddFamily;
import com.zenlavex.homemate.model.family.DeleteFamily;
import com.zenlavex.homemate.model.family.DeleteFamilyUsers;
import com.zenlavex.homemate.model.family.InviteFamily;
import com.zenlavex.homemate.model.family.JoinFamily;
import com.zenlavex.homemate.model.family.JoinFamilyAsAdmin;
import com.zenlavex.homemate.model.family.JoinFamilyResponse;
import com.zenlavex.homemate.model.family.LeaveFamily;
import com.zenlavex.homemate.model.family.ModifyFamily;
import com.zenlavex.homemate.model.family.ModifyFamilyMember;
import com.zenlavex.homemate.model.family.OnSearchFamilyListener;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.model.family.SearchFamily;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.util.MD5;

import java.util.List;

public class FamilyApi extends ZenlavexApi {

    /**
     * Captured once when the class is first loaded and never reassigned; FamilyMemberResponse and
     * the Login instance in the switch methods are given this context.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 创建家庭
     *
     * @param userId
     * @param familyName
     * @param dataListener
     */
    public static void createFamily(String userId, String familyName, final BaseResultListener.DataListener dataListener) {

        // The override has an empty body, so nothing runs there; the caller's hook in this method
        // is the listener attached below.
        AddFamily addFamily = new AddFamily() {
            @Override
            public void onAddFamilyResult(BaseEvent event) {

            }
        };

        // Adapts the caller's DataListener: with a null listener, or an event that is not an
        // AddFamilyEvent, nothing is forwarded; otherwise the event goes out together with the
        // family it carries.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof AddFamilyEvent) {
                        dataListener.onResultReturn(baseEvent, ((AddFamilyEvent) baseEvent).getFamily());
                    }
                }
            }
        };
        // The listener is attached before addFamily is called, so it is in place for whatever
        // result the request reports.
        addFamily.setEventDataListener(eventDataListener);
        addFamily.addFamily(userId, familyName);
    }

    /**
     * 删除家庭
     *
     * @param familyId
     * @param userId
     * @param dataListener
     */
    public static void deleteFamily(String familyId, String userId, BaseResultListener dataListener) {
        // The caller's listener is handed over unchanged, so it receives the raw event with no
        // payload extracted.
        DeleteFamily deleteFamily = new DeleteFamily() {
            @Override
            public void onDeleteFamilyResult(BaseEvent event) {

            }
        };
        deleteFamily.setEventDataListener(dataListener);
        // The request takes userId first and familyId second, the reverse of this method's
        // parameter order.
        deleteFamily.deleteFamily(userId, familyId);
    }

    /**
     * 删除家庭下的其他成员资料
     *
     * @param familyUserId
     * @param dataListener
     */
    public static void deleteFamilyUser(String familyUserId, BaseResultListener dataListener) {
        DeleteFamilyUsers deleteFamilyUsers = new DeleteFamilyUsers() {
            @Override
            public void onDeleteFamilyMembersResult(BaseEvent event) {

            }
        };
        deleteFamilyUsers.setEventDataListener(dataListener);
        deleteFamilyUsers.deleteFamilyUsers(familyUserId);
    }

    /**
     * 非逐级邀请家庭成员
     *
     * @param userId
     * @param familyId
     * @param inviteUserName
     */
    public static void inviteFamily(String userId, String familyId, String inviteUserName, BaseResultListener dataListener) {
        InviteFamily inviteFamily = new InviteFamily() {
            @Override
            public void onInviteFamilyResult(BaseEvent event) {

            }
        };
        inviteFamily.setEventDataListener(dataListener);
        // Sends authority 0 and null room and device lists, so this is the invitation without
        // rights; the request takes the invitee name before the family id.
        inviteFamily.inviteFamily(userId, inviteUserName, familyId, 0, null, null);
    }

    /**
     * 回复邀请
     *
     * @param familyMemberId
     * @param isAgreeFamilyInvite
     * @param dataListener
     */
    public static void inviteFamilyResponse(String familyMemberId, int isAgreeFamilyInvite, BaseResultListener dataListener) {
        // Unlike the request objects above, this one is constructed with the shared application
        // context, and its override receives an id and a result code rather than an event.
        FamilyMemberResponse familyMemberResponse = new FamilyMemberResponse(context) {
            @Override
            public void onFamilyMemberResponseResult(long id, int result) {

            }
        };
        familyMemberResponse.setEventDataListener(dataListener);
        familyMemberResponse.startResponse(familyMemberId, isAgreeFamilyInvite);
    }

    /**
     * 非逐级邀请家庭成员设置权限
     *
     * @param userId
     * @param familyId
     * @param inviteUserName
     * @param memberAuthority
     * @param roomList
     * @param deviceList
     * @param dataListener
     */
    public static void inviteFamilySetAuthroity(String userId, String familyId, String inviteUserName, int memberAuthority, List<Room> roomList, List<Device> deviceList, BaseResultListener dataListener) {
        InviteFamily inviteFamily = new InviteFamily() {
            @Override
            public void onInviteFamilyResult(BaseEvent event) {

            }
        };
        inviteFamily.setEventDataListener(dataListener);
        // Same request as inviteFamily, but the caller's authority level and room and device lists
        // are sent instead of 0 and nulls.
        inviteFamily.inviteFamily(userId, inviteUserName, familyId, memberAuthority, roomList, deviceList);
    }

    /**
     * 非逐级邀请家庭成员设置权限
     *
     * @param userId
     * @param familyId
     * @param familyUserName
     * @param memberAuthority
     * @param roomList
     * @param deviceList
     * @param dataListener
     */
    public static void inviteFamilySetAuthroity(String userId, String familyId, String familyUserName, int memberAuthority, List<Room> roomList, List<Device> deviceList, List<Scene> sceneList, BaseResultListener dataListener) {
        InviteFamily inviteFamily = new InviteFamily() {
            @Override
            public void onInviteFamilyResult(BaseEvent event) {

            }
        };
        inviteFamily.setEventDataListener(dataListener);
        // Calls the seven-argument form of inviteFamily, adding the scene list; the overload above
        // sends no scenes.
        inviteFamily.inviteFamily(userId, familyUserName, familyId, memberAuthority, roomList, deviceList, sceneList);
    }


    /**
     * 退出家庭
     *
     * @param userId
     * @param familyId
     * @param dataListener
     */
    public static void leaveFamily(String userId, String familyId, BaseResultListener dataListener) {
        LeaveFamily leaveFamily = new LeaveFamily() {
            @Override
            public void onLeaveFamilyResult(BaseEvent event) {

            }
        };
        leaveFamily.setEventDataListener(dataListener);
        leaveFamily.leaveFamily(userId, familyId);
    }

    /**
     * 修改家庭成员在该家庭里的成员名称
     *
     * @param familyUserId 家庭成员ID
     * @param familyName   家庭名称
     */
    public static void modifyFamilyMemberNick(String familyUserId, String familyName, final BaseResultListener.DataListener dataListener) {
        ModifyFamilyMember modifyFamilyMember = new ModifyFamilyMember() {
            @Override
            public void onModifyMemberFamilyResult(BaseEvent event) {

            }
        };

        // Forwards only a ModifyFamilyMemberEvent, paired with the family it carries; a null
        // listener or any other event type gets nothing.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (dataListener != null) {
                    if (event instanceof ModifyFamilyMemberEvent) {
                        dataListener.onResultReturn(event, ((ModifyFamilyMemberEvent) event).getFamily());
                    }
                }
            }
        };
        modifyFamilyMember.setEventDataListener(eventDataListener);
        modifyFamilyMember.modifyFamilyMember(familyUserId, familyName);

    }

    /**
     * 修改家庭名称
     *
     * @param userId
     * @param familyId
     * @param familyName
     * @param dataListener
     */
    public static void modifyFamilyNickname(String userId, String familyId, String familyName, final BaseResultListener.DataListener dataListener) {
        ModifyFamily modifyFamily = new ModifyFamily() {
            @Override
            public void onModifyFamilyResult(BaseEvent event) {

            }
        };

        // Same adapter pattern, matching ModifyFamilyEvent and forwarding its family.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (dataListener != null) {
                    if (event instanceof ModifyFamilyEvent) {
                        dataListener.onResultReturn(event, ((ModifyFamilyEvent) event).getFamily());
                    }
                }
            }
        };
        modifyFamily.setEventDataListener(eventDataListener);
        // The request takes userId, familyId and the new name in this method's parameter order.
        modifyFamily.modifyFamily(userId, familyId, familyName);

    }

    /**
     * 查询家庭下的其他成员List
     *
     * @param userId
     * @param familyUserId
     * @param dataListener
     */
    public static void queryFamilyMembers(String userId, String familyUserId, final BaseResultListener.DataListener dataListener) {
        QueryFamilyUsers queryFamilyUsers = new QueryFamilyUsers() {
            @Override
            public void onQueryFamilysResult(BaseEvent event) {
            }
        };

        // Forwards the member list from a QueryFamilyUsersEvent; the anonymous class above
        // overrides a method named onQueryFamilysResult, as QueryFamilyUsers declares it.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof QueryFamilyUsersEvent) {
                        dataListener.onResultReturn(baseEvent, ((QueryFamilyUsersEvent) baseEvent).getFamilyUsersList());
                    }
                }
            }
        };
        queryFamilyUsers.setEventDataListener(eventDataListener);
        queryFamilyUsers.queryFamilyUsers(userId, familyUserId);
    }

    /**
     * 查询家庭列表
     *
     * @param userId
     * @param dataListener
     */
    public static void queryFamilys(String userId, final BaseResultListener.DataListener dataListener) {
        QueryFamilys queryFamilys = new QueryFamilys() {
            @Override
            public void onQueryFamilysResult(BaseEvent event) {
            }
        };

        // Forwards the family list from a QueryFamilyEvent; other events and a null listener are
        // ignored.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof QueryFamilyEvent) {
                        dataListener.onResultReturn(baseEvent, ((QueryFamilyEvent) baseEvent).getFamilyList());
                    }
                }
            }
        };
        queryFamilys.setEventDataListener(eventDataListener);
        // The second argument is fixed at 0 for every call made from here.
        queryFamilys.queryFamilys(userId, 0);

    }

    /**
     * 家庭成员请求入网
     *
     * @param familyMemberId
     * @param familyId
     * @param dataListener
     */
    public static void requestJoinFamily(String familyMemberId, String familyId, BaseResultListener dataListener) {
        JoinFamily joinFamily = new JoinFamily() {
            @Override
            public void onJoinFamilyResult(BaseEvent event) {

            }
        };
        // The listener is passed through unchanged, as in the other join and leave calls.
        joinFamily.setEventDataListener(dataListener);
        joinFamily.joinFamily(familyMemberId, familyId);

    }

    /**
     * 请求总控入网(成员请求总控)
     *
     * @param familyMemberId
     * @param familyId
     * @param dataListener
     */
    public static void requestJoinFamilyAdmin(String familyMemberId, String familyId, BaseResultListener dataListener) {
        JoinFamilyAsAdmin joinFamilyAsAdmin = new JoinFamilyAsAdmin() {
            @Override
            public void onJoinFamilyAsAdminResult(BaseEvent event) {

            }
        };
        joinFamilyAsAdmin.setEventDataListener(dataListener);
        // Same argument order as requestJoinFamily, but sent through JoinFamilyAsAdmin.
        joinFamilyAsAdmin.joinFamilyAsAdmin(familyMemberId, familyId);

    }

    /**
     * 回复入网请求的回复
     *
     * @param joinId
     * @param agree
     * @param dataListener
     */
    public static void requestJoinFamilyResponse(String joinId, int agree, BaseResultListener dataListener) {
        JoinFamilyResponse joinFamilyResponse = new JoinFamilyResponse() {
            @Override
            public void onJoinFamilyResponse(BaseEvent event) {

            }
        };
        joinFamilyResponse.setEventDataListener(dataListener);
        // The agree flag is forwarded as given, with no range check here.
        joinFamilyResponse.joinFamilyResponse(joinId, agree);

    }


    /**
     * 搜索家庭
     */
    public static void searchFamily(Context context, OnSearchFamilyListener searchFamilyListener) {
        // Uses the caller's context parameter, which shadows the static field, and reports through
        // OnSearchFamilyListener instead of an event listener, so no result override is needed.
        SearchFamily searchFamily = new SearchFamily(context);
        searchFamily.setOnSearchFamilyListener(searchFamilyListener);
        searchFamily.searchFamily();
    }


    /**
     * 切换家庭
     *
     * @param userName
     * @param password
     * @param reloadAllUserData 是否重新加载数据
     * @param newFamilyId       新的家庭ID
     */
    public static void switchFamily(String userName, String password, boolean reloadAllUserData, String newFamilyId, BaseResultListener dataListener) {
        // Login is a shared instance from getInstance; the listener is set on it before login so
        // it is in place for this switch's result.
        Login.getInstance(context).setEventDataListener(dataListener);
        // The plain password is hashed with MD5.encryptMD5 before it goes into the login
        // parameters together with the new family id.
        LoginParam loginParam = LoginParam.getLoginServerParam(
                userName, MD5.encryptMD5(password), newFamilyId);
        // Whether all user data is reloaded after switching is set on the parameters after they
        // are built.
        loginParam.reloadAllUserData = reloadAllUserData;
        Login.getInstance(context).login(loginParam);
    }

    /**
     * 切换家庭
     *
     * @param userName
     * @param password
     * @param newFamilyId       新的家庭ID
     */
    public static void switchFamilyByMd5Password(String userName, String password, String newFamilyId, BaseResultListener dataListener) {
        Login.getInstance(context).setEventDataListener(dataListener);
        // The password is passed as given, so the caller supplies an already hashed value;
        // reloadAllUserData is left as getLoginServerParam set it.
        LoginParam loginParam = LoginParam.getLoginServerParam(
                userName, password, newFamilyId);
        Login.getInstance(context).login(loginParam);
    }

}
