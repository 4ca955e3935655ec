// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the standard player view with its title and
// start button (see GSYBaseVideoPlayer).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

  public StandardGSYVideoPlayer(Context context) {
    super(context);
  }

  public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
