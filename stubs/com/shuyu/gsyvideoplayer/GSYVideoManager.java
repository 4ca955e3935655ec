// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the shared player manager; it keeps the
// player settings the app sets (mute, IJK options) and the players that are playing.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

  private static final GSYVideoManager INSTANCE = new GSYVideoManager();

  private boolean needMute;

  public static GSYVideoManager instance() {
    return INSTANCE;
  }

  /**
   * Only stored here, whereas the library also passes the setting on to a player that already
   * exists.
   */
  public void setNeedMute(boolean needMute) {
    this.needMute = needMute;
  }

  public boolean isNeedMute() {
    return needMute;
  }

  private List<VideoOptionModel> optionModelList = new ArrayList<>();
  private final List<GSYBaseVideoPlayer> playing = new ArrayList<>();

  public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    this.optionModelList = optionModelList;
  }

  public List<VideoOptionModel> getOptionModelList() {
    return optionModelList;
  }

  /** A player that started playing registers here, so all can be released together. */
  public void addPlaying(GSYBaseVideoPlayer player) {
    if (!playing.contains(player)) {
      playing.add(player);
    }
  }

  /** Stops every playing video and returns the players to their first state. */
  public static void releaseAllVideos() {
    List<GSYBaseVideoPlayer> players = new ArrayList<>(INSTANCE.playing);
    INSTANCE.playing.clear();
    for (GSYBaseVideoPlayer player : players) {
      player.release();
    }
  }
}
