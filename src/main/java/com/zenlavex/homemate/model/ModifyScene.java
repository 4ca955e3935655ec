/*
 * Sends a scene-modify command and, when the matching reply arrives on the EventBus main thread,
 * updates the local scene tables and reports the result. modifyScene stores the new number, name,
 * icon and image URL in fields, builds the command and sends it asynchronously. onEventMainThread
 * later reads those same fields to write the database, so one instance serves one modification at
 * a time. Send failures are turned into a ModifySceneEvent and posted, so success, error and
 * failure all end in onModifySceneResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.RoomCommonSceneDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifySceneEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改scene
 */
public abstract class ModifyScene extends BaseRequest {
    public static final String TAG = ModifyScene.class.getSimpleName();
    public Context mContext;

    public ModifyScene(Context context) {
        mContext = context;
    }

    /**
     * Set by modifyScene and read by the reply handler on the main thread; a second call before
     * the reply arrives overwrites them, so the local update uses the latest values.
     */
    public volatile String mSceneNo = null;
    public volatile String mSceneName = null;
    public volatile int mPic;
    public volatile String mImgUrl;

    //注意参数顺序
    public void modifyScene(Scene scene) {
        // Only the uid is checked; a null or empty uid throws before any command is built.
        if (StringUtil.isEmpty(scene.getUid())) {
            throw new NullPointerException("Scene not set uid,please set it and try again.");
        }
        // The long updateTime is cast to int, which keeps only its low 32 bits.
        modifyScene(scene.getUserName(), scene.getSceneNo(), scene.getSceneName(), scene.getPic(), scene.getImgUrl(), (int) scene.getUpdateTime());//注意参数顺序
    }

    /**
     * 修改情景模式
     *
     * @param userName  用户名称
     * @param sceneNo   场景编号
     * @param sceneName 场景名称
     * @param pic       场景图标id
     * @param imageUrl  场景图片地址
     * @param updateTime
     */
    public void modifyScene(String userName, String sceneNo, String sceneName, int pic, String imageUrl, int updateTime) {
        mSceneNo = sceneNo;
        mSceneName = sceneName;
        mPic = pic;
        mImgUrl = imageUrl;
        Command command = CommandBuilder.modifySceneCommand(mContext,
                userName, sceneNo, sceneName, pic, imageUrl, updateTime);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String packet, long serial, int cmd) {
        // Posting routes the failure through onEventMainThread; result 192 matches neither the 0
        // nor the 26 branch, so no table changes and the subscriber receives 192.
        EventBus.getDefault().post(new ModifySceneEvent(packet, 192, serial, cmd));
    }

    public final void onEventMainThread(ModifySceneEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) return;

            stopRequest(serial);
            if (event.getResult() == 0) {
                SceneDao dao = new SceneDao();
                //更新本地数据库
                dao.updScene(mSceneNo, mSceneName, mPic, mImgUrl);
                RoomCommonSceneDao roomSceneDao = new RoomCommonSceneDao();
                boolean hasRoomScene = roomSceneDao.hasRoomScene(mSceneNo);
                // The scene row is updated either way; the scene view is refreshed only when the
                // scene also has an entry in the room scene table.
                if (hasRoomScene) {
                    // 刷新情景视图
                    ViewEvent.postViewEvent("scene");
                }
            } else if (event.getResult() == 26) {
                // For result 26 the scene is deleted locally instead of updated, and the result is
                // still reported below.
                new SceneDao().delScene(mSceneNo);
            }
            onModifySceneResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onModifySceneResult(String uid, int result);
}
