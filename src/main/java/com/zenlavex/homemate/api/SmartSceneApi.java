/*
 * Offers static entry points for scenes, scene binds and linkages. Each remote operation creates a
 * fresh request object on the application context, registers a listener and then starts the
 * request. Some calls hand the caller's BaseResultListener straight to the request. Others wrap it
 * to unpack typed data from one event subclass into a params array or a single value. The three
 * scene-bind report methods subscribe to SceneBindReport instead and build a BaseEvent themselves.
 * Device lookups delegate to SceneLinkageTool with a fixed selector number for each kind.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.api.listener.OnSceneBindFinishListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.event.AddLinkageEvent;
import com.zenlavex.homemate.event.AddSceneEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.SetLinkageEvent;
import com.zenlavex.homemate.model.ActivateLinkage;
import com.zenlavex.homemate.model.AddLinkage;
import com.zenlavex.homemate.model.AddScene;
import com.zenlavex.homemate.model.DeleteLinkage;
import com.zenlavex.homemate.model.DeleteScene;
import com.zenlavex.homemate.model.ModifyScene;
import com.zenlavex.homemate.model.SceneControl;
import com.zenlavex.homemate.model.SetLinkage;
import com.zenlavex.homemate.model.bind.scene.AddSceneBind;
import com.zenlavex.homemate.model.bind.scene.DeleteSceneBind;
import com.zenlavex.homemate.model.bind.scene.LinkageBindResult;
import com.zenlavex.homemate.model.bind.scene.ModifySceneBind;
import com.zenlavex.homemate.model.bind.scene.SceneBindReport;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能场景联动接口类。
 */
public class SmartSceneApi extends ZenlavexApi {

    /**
     * Application context read once at class load and passed to every request object constructed
     * below.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 删除场景联动定时任务
     *
     * @param userName     用户名
     * @param linkageId    联动id
     * @param baseListener 结果监听器
     */
    public static void deleteLinkageTask(String userName, String linkageId,
                                         BaseResultListener baseListener) {

        // The overridden result callback is left empty; the outcome reaches the caller through the
        // event listener set next.
        DeleteLinkage deleteLinkage = new DeleteLinkage(context) {
            @Override
            public void onDeleteLinkageResult(String userName, String linkageId,
                                                 int result) {

            }
        };

        // The BaseResultListener is handed straight to the request, so the caller receives the raw
        // event with no params extracted here; the same holds for the other methods that pass
        // resultListener or baseListener directly.
        deleteLinkage.setEventDataListener(baseListener);
        // The first argument is passed as an empty string; only userName and linkageId come from
        // the caller.
        deleteLinkage.deleteLinkage("", userName, linkageId);
    }

    /**
     * 添加场景联动定时任务
     *
     * @param userName              用户名
     * @param familyId              家庭id
     * @param linkageName           联动名称
     * @param type                  联动类型
     * @param mode                  联动模式
     * @param conditionRelationship 条件间的关系
     * @param linkageConditionList  联动条件list
     * @param linkageOutputList     联动结果list
     * @param resultListener        结果监听器
     */
    public static void addLinkageTask(String userName, String familyId, String linkageName,
                                      String uid, int type, int mode,
                                      String conditionRelationship,
                                      List<LinkageCondition> linkageConditionList,
                                      List<LinkageOutput> linkageOutputList,
                                      final BaseResultListener.DataListListener resultListener) {
        // Empty override, as in the other requests; the five result lists are taken from
        // AddLinkageEvent in the listener below.
        AddLinkage addLinkage = new AddLinkage(context) {
            @Override
            public void onAddLinkageResult(String familyId, int result, LinkageBindResult linkageBindResult) {

            }
        };
        addLinkage.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (resultListener != null) {
                    // Other event types are dropped. For an AddLinkageEvent the params array has
                    // five entries in fixed order: linkage, added conditions, added outputs,
                    // failed conditions, failed outputs. Callers index into it by that position.
                    if (event instanceof AddLinkageEvent) {
                        AddLinkageEvent addLinkageEvent = (AddLinkageEvent) event;
                        Object[] paramArray = new Object[]{addLinkageEvent.getLinkage(),
                                addLinkageEvent.getLinkageConditionAddList(),
                                addLinkageEvent.getLinkageOutputAddList(),
                                addLinkageEvent.getLinkageConditionAddFailList(),
                                addLinkageEvent.getLinkageOutputAddFailList()};
                        resultListener.onResultReturn(event, paramArray);
                    }
                }
            }
        });

        // The Linkage is assembled from the loose arguments right before sending; fields not set
        // here keep whatever values a new Linkage starts with.
        Linkage linkage = new Linkage();
        linkage.setUid(uid);
        linkage.setFamilyId(familyId);
        linkage.setLinkageName(linkageName);
        linkage.setUserName(userName);
        linkage.setConditionRelation(conditionRelationship);
        linkage.setType(type);
        linkage.setMode(mode);
        // Condition and output lists are forwarded unchanged alongside the built linkage.
        addLinkage.addLinkage(linkage, linkageConditionList, linkageOutputList);
    }

    /**
     * 添加场景联动定时任务
     *
     * @param familyId              家庭id
     * @param linkageName           联动名称
     * @param conditionRelationship 条件间的关系
     * @param linkageConditionList  联动条件list
     * @param linkageOutputList     联动结果list
     * @param baseListener          结果监听器
     */
    public static void addLinkageTask(String userName, String familyId, String linkageName,
                                      String conditionRelationship,
                                      List<LinkageCondition> linkageConditionList,
                                      List<LinkageOutput> linkageOutputList,
                                      final BaseResultListener.DataListListener baseListener) {

        // Delegates with uid as an empty string and both type and mode as 0, so every linkage
        // created through this overload carries those values.
        addLinkageTask(userName, familyId, linkageName, "", 0, 0, conditionRelationship, linkageConditionList, linkageOutputList, baseListener);
    }

    /**
     * 修改场景联动定时任务
     *
     * @param linkage                   需要修改的联动信息
     * @param linkageConditionList      所有联动条件
     * @param linkageOutputList         所有联动结果
     * @param linkageConditionAdd       要添加的联动条件
     * @param linkageOutputAdd          要添加的联动结果
     * @param linkageConditionModifyNew 要修改的联动条件
     * @param linkageOutputModifyNew    要修改的联动结果
     * @param resultListener            结果接收器
     */
    public static void setLinkageTask(Linkage linkage, Security security,
                                      List<LinkageCondition> linkageConditionList,
                                      List<LinkageOutput> linkageOutputList,
                                      List<LinkageCondition> linkageConditionAdd,
                                      List<LinkageOutput> linkageOutputAdd,
                                      List<LinkageCondition> linkageConditionModifyNew,
                                      List<LinkageOutput> linkageOutputModifyNew,
                                      final AddLinkageListener resultListener) {

        // Empty override; the add, modify and delete-fail results are read from SetLinkageEvent in
        // the listener below.
        SetLinkage setLinkage = new SetLinkage(context) {
            @Override
            public void onSetLinkageResult(String familyId, int result, LinkageBindResult linkageBindResult) {
            }
        };
        setLinkage.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only SetLinkageEvent results are forwarded, and only when resultListener is
                // non-null.
                if (resultListener != null && event instanceof SetLinkageEvent) {
                    SetLinkageEvent setLinkageEvent = (SetLinkageEvent) event;
                    List<LinkageFail> linkageConditionDeleteFailList = setLinkageEvent.getLinkageConditionDeleteList();
                    List<LinkageFail> linkageOutputDeleteFailList = setLinkageEvent.getLinkageOutputDeleteList();
                    // Ids of failed condition deletes go first and ids of failed output deletes
                    // follow, all in one flat list; lists that CollectionUtils.isEmpty reports as
                    // empty add nothing.
                    List<String> deleteFailIdList = new ArrayList<String>();
                    ArrayList<String> deleteFailReasonList = new ArrayList<String>();

                    if (!CollectionUtils.isEmpty(linkageConditionDeleteFailList)) {
                        for (LinkageFail linkageFail : linkageConditionDeleteFailList) {
                            // Each entry contributes getLinkageId(), so two failed entries with
                            // the same linkage id put that id in the list twice.
                            deleteFailIdList.add(linkageFail.getLinkageId());
                        }
                    }

                    if (!CollectionUtils.isEmpty(linkageOutputDeleteFailList)) {
                        for (LinkageFail linkageFail : linkageOutputDeleteFailList) {
                            deleteFailIdList.add(linkageFail.getLinkageId());
                        }
                    }

                    // The AddLinkageListener gets the linkage id and name, then the added
                    // conditions, added outputs, modified conditions and modified outputs, then
                    // the collected fail ids and deleteFailReasonList as created above.
                    resultListener.onResultReturn(event, setLinkageEvent.getLinkageId(),
                            setLinkageEvent.getLinkageName(),
                            setLinkageEvent.getLinkageConditionAddList(),
                            setLinkageEvent.getLinkageOutputAddList(),
                            setLinkageEvent.getLinkageConditionModifyList(),
                            setLinkageEvent.getLinkageOutputModifyList(),
                            deleteFailIdList, deleteFailReasonList);
                }
            }
        });
        // Linkage and security are checked independently. With both non-null the same request
        // object is sent twice; with both null nothing is sent and the listener never fires.
        if (linkage != null) {
            setLinkage.setLinkage(linkage, linkageConditionList, linkageOutputList,
                    linkageConditionAdd, linkageOutputAdd,
                    linkageConditionModifyNew, linkageOutputModifyNew);
        }

        if (security != null) {
            // setSecurity receives the same six condition and output lists as setLinkage.
            setLinkage.setSecurity(security, linkageConditionList, linkageOutputList,
                    linkageConditionAdd, linkageOutputAdd,
                    linkageConditionModifyNew, linkageOutputModifyNew);
        }
    }

    /**
     * 激活或关闭场景联动定时任务
     *
     * @param userName     用户名
     * @param linkageId    联动id
     * @param active       激活或关闭
     * @param baseListener 结果监听器
     */
    public static void activateLinkageTask(String userName, String linkageId, int active,
                                           BaseResultListener baseListener) {

        ActivateLinkage activateLinkage = new ActivateLinkage(context) {
            @Override
            public void onActivateLinkageResult(String linkageId, long serial, int result) {

            }
        };
        activateLinkage.setEventDataListener(baseListener);
        // As in deleteLinkageTask, the first argument is an empty string; active is forwarded
        // unchanged.
        activateLinkage.startActivateLinkage("", userName, linkageId, active);
    }

    /**
     * 与服务器同步场景
     *
     * @param resultListener 结果接收器
     */
    public static void addSceneBindReport(final BaseResultListener.DataListListener resultListener) {
        // SceneBindReport reports through the OnSceneBindFinishListener callbacks rather than an
        // event listener, and each of the three report methods creates its own helper.
        SceneBindReport helper = new SceneBindReport(context);
        helper.acceptSceneBindData(new OnSceneBindFinishListener() {

            @Override
            public void onSceneBindFinish(String sceneId, boolean success, int delay, List<SceneBind> sceneBindList, List<BindFail> deleteSceneBindFailList, List<String> sceneIdList) {

                // Only successful bind reports are forwarded; sceneIdList is received but not
                // passed on.
                if (success) {
                    // The event is built locally from sceneId, 0L and the delay, and params holds
                    // [sceneBindList, deleteSceneBindFailList].
                    BaseEvent event = new BaseEvent(sceneId, 0L, delay);
                    Object[] paramArray = new Object[]{sceneBindList, deleteSceneBindFailList};
                    if (resultListener != null) {
                        resultListener.onResultReturn(event, paramArray);
                    }
                }
            }

            // Delete completions are ignored here; deleteSceneBindReport is the method that
            // forwards them.
            @Override
            public void onDeleteSceneBindFinish(String sceneId, int delay, List<String> successSceneBindIdList, List<BindFail> deleteSceneBindFailList) {

            }
        });
    }

    /**
     * 与服务器同步场景信息
     *
     * @param resultListener 结果接收器
     */
    public static void deleteSceneBindReport(final BaseResultListener.DataListListener resultListener) {
        SceneBindReport helper = new SceneBindReport(context);
        helper.acceptSceneBindData(new OnSceneBindFinishListener() {

            @Override
            public void onSceneBindFinish(String sceneId, boolean success, int delay, List<SceneBind> sceneBindList, List<BindFail> deleteSceneBindFailList, List<String> sceneIdList) {

            }

            @Override
            public void onDeleteSceneBindFinish(String sceneId, int delay, List<String> successSceneBindIdList, List<BindFail> deleteSceneBindFailList) {

                // Delete completions are forwarded with no success check. Params holds
                // [successSceneBindIdList, deleteSceneBindFailList].
                BaseEvent event = new BaseEvent(sceneId, 0L, delay);
                Object[] paramArray = new Object[]{successSceneBindIdList, deleteSceneBindFailList};
                if (resultListener != null) {
                    resultListener.onResultReturn(event, paramArray);
                }
            }
        });
    }

    /**
     * 与服务器同步场景信息
     *
     * @param resultListener 结果接收器
     */
    public static void modifySceneBindReport(final BaseResultListener.DataListListener resultListener) {
        SceneBindReport helper = new SceneBindReport(context);
        helper.acceptSceneBindData(new OnSceneBindFinishListener() {

            @Override
            public void onSceneBindFinish(String sceneId, boolean success, int delay, List<SceneBind> sceneBindList, List<BindFail> deleteSceneBindFailList, List<String> sceneIdList) {
                // Unlike addSceneBindReport, this forwards only when success is false, so a
                // successful report produces no callback here.
                if (!success) {
                    BaseEvent event = new BaseEvent(sceneId, 0L, delay);
                    Object[] paramArray = new Object[]{sceneBindList, deleteSceneBindFailList};
                    if (resultListener != null) {
                        resultListener.onResultReturn(event, paramArray);
                    }
                }
            }

            @Override
            public void onDeleteSceneBindFinish(String sceneId, int delay, List<String> successSceneBindIdList, List<BindFail> deleteSceneBindFailList) {

            }
        });
    }

    /**
     * 获取支持联动的设备集合(排除绑定的设备)
     */
    public static List<Device> getSupportLinkageDevices(String familyId) {
        // Delegates with a null filter list.
        return getSupportLinkageDevices(familyId, null);
    }

    /**
     * 获取支持联动的设备集合。
     *
     * @param family     当前家庭。
     * @param filterList 需要过滤的设备列表集合。
     */
    public static List<Device> getSupportLinkageDevices(String family, List<Device> filterList) {
        // Linkage lookups pass selector 3 and scene lookups pass 2. Both go through
        // getSupportDevices with otherwise identical arguments, so this number alone decides which
        // device set comes back.
        return SceneLinkageTool.getSupportDevices(3, family, filterList);
    }

    /**
     * 获取支持场景的设备集合(排除绑定的设备)
     *
     * @param family 当前家庭。
     */
    public static List<Device> getSupportSceneDevices(String family) {
        return getSupportSceneDevices(family, null);
    }

    /**
     * 获取支持场景的设备集合。
     *
     * @param familyId   当前家庭。
     * @param filterList 需要过滤的设备列表集合。
     */
    public static List<Device> getSupportSceneDevices(String familyId, List<Device> filterList) {

        return SceneLinkageTool.getSupportDevices(2, familyId, filterList);
    }

    /**
     * 修改场景信息
     *
     * @param familyId       家庭id
     * @param sceneId        场景id
     * @param sceneName      场景名称
     * @param delay          延迟时间
     * @param activeStat     激活或关闭
     * @param resultListener 结果监听器
     */
    public static void modifyScene(String familyId, String sceneId, String sceneName,
                                   int delay, int activeStat,
                                   BaseResultListener resultListener) {
        // Empty override; the caller hears the outcome through resultListener.
        ModifyScene modifyScene = new ModifyScene(context) {
            @Override
            public void onModifySceneResult(String sceneId, int result) {

            }
        };
        modifyScene.setEventDataListener(resultListener);
        // The fifth argument is sent as an empty string; delay and activeStat are forwarded
        // unchanged.
        modifyScene.modifyScene(familyId, sceneId, sceneName, delay, "", activeStat);
    }

    /**
     * 删除场景
     *
     * @param familyId       家庭id
     * @param sceneId        场景id
     * @param sceneName      场景名称
     * @param resultListener 结果监听器
     */
    public static void deleteScene(String familyId, String sceneId, String sceneName,
                                   int sceneType, BaseResultListener resultListener) {
        DeleteScene deleteScene = new DeleteScene(context) {
            @Override
            public void onDeleteSceneResult(String familyId, String sceneId, int result) {

            }
        };
        deleteScene.setEventDataListener(resultListener);
        // delete takes sceneId before familyId, the reverse of this method's parameters, and takes
        // sceneType last.
        deleteScene.delete(sceneId, familyId, sceneName, sceneType);
    }

    /**
     * 保存场景
     *
     * @param familyId       家庭id
     * @param sceneId        场景id
     * @param sceneBindList  场景列表
     * @param resultListener 结果监听器
     */
    public static void addSceneBind(String familyId, String sceneId, List<SceneBind> sceneBindList,
                                    BaseResultListener resultListener) {
        AddSceneBind addSceneBind = new AddSceneBind(context) {
            @Override
            public void onAddSceneResult(String familyId, int result, List<SceneBind> sceneBindAddList, List<BindFail> sceneBindAddFailList, List<String> sceneBindDeleteList) {

            }
        };
        addSceneBind.setEventDataListener(resultListener);
        // Here familyId comes before sceneId, matching this method's own order.
        addSceneBind.addSceneBind(familyId, sceneId, sceneBindList);
    }

    /**
     * 删除场景内容
     *
     * @param familyId       家庭id
     * @param sceneId        场景id
     * @param sceneBindList  场景内容list
     * @param resultListener 结果监听器
     */
    public static void deleteSceneBind(String familyId, String sceneId,
                                       List<SceneBind> sceneBindList,
                                       BaseResultListener resultListener) {
        DeleteSceneBind deleteSceneBind = new DeleteSceneBind(context) {
            @Override
            public void onDeleteResult(String familyId, int result, List<String> successSceneBindIdList, List<BindFail> deleteSceneBindFailList) {

            }
        };
        deleteSceneBind.setEventDataListener(resultListener);
        // delete takes familyId, then the bind list, with sceneId last.
        deleteSceneBind.delete(familyId, sceneBindList, sceneId);
    }

    /**
     * 修改场景内容
     *
     * @param familyId        家庭id
     * @param sceneId         场景id
     * @param sceneBindList   场景内容list
     * @param resultListener  结果监听器
     */
    public static void modifySceneBind(String familyId, String sceneId,
                                       List<SceneBind> sceneBindList,
                                       BaseResultListener resultListener) {
        ModifySceneBind modifySceneBind = new ModifySceneBind(context) {
            @Override
            public void onModifySceneBindResult(String familyId, int result, List<SceneBind> sceneBindAddList, List<BindFail> sceneBindDeleteFailList, List<String> addFailSceneBindDeviceTypeList) {

            }
        };
        modifySceneBind.setEventDataListener(resultListener);
        // modify takes sceneId first and familyId second, unlike addSceneBind; keep this order
        // when editing the call.
        modifySceneBind.modify(sceneId, familyId, sceneBindList);
    }

    /**
     * 控制场景
     *
     * @param familyId       家庭id
     * @param sceneId        场景id
     * @param resultListener 结果监听器
     */
    public static void controlScene(String familyId, String sceneId,
                                    BaseResultListener resultListener) {
        // SceneControl is created without an overridden callback, and the caller's listener is
        // attached directly.
        SceneControl sceneControl = new SceneControl(context);
        sceneControl.setEventDataListener(resultListener);
        sceneControl.startControl(familyId, sceneId);
    }

    /**
     * 创建场景
     *
     * @param resultListener 结果监听器，返回创建的场景
     */
    public static void createScene(String userName, String familyId, String sceneName, int pic,
                                   final BaseResultListener.DataListener resultListener) {
        AddScene addScene = new AddScene(context) {
            @Override
            public void onAddSceneResult(BaseEvent event, String familyId, Scene scene, int result) {

            }
        };
        addScene.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // The DataListener receives the created Scene as its single data value; other
                // event types are dropped, and so is the whole result when the listener is null.
                if (resultListener != null && event instanceof AddSceneEvent) {
                    AddSceneEvent addSceneEvent = (AddSceneEvent) event;
                    resultListener.onResultReturn(event, addSceneEvent.getScene());
                }
            }
        });
        addScene.addScene(userName, familyId, sceneName, pic);
    }
}
