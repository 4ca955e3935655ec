// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): builds one share and hands
// it to the platform. No share platform app exists on this host, so the share ends at the hand-over:
// the listener hears onStart and then onResult, or onError when nothing was given to share.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
  private final Activity activity;
  private SHARE_MEDIA platform;
  private String text;
  private UMImage image;
  private UMWeb web;
  private UMShareListener listener;

  public ShareAction(Activity activity) {
    this.activity = activity;
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withText(String text) {
    this.text = text;
    return this;
  }

  public ShareAction withMedia(UMImage image) {
    this.image = image;
    return this;
  }

  public ShareAction withMedia(UMWeb web) {
    this.web = web;
    return this;
  }

  public ShareAction setCallback(UMShareListener listener) {
    this.listener = listener;
    return this;
  }

  public void share() {
    // Without a listener this stub does nothing, whereas Umeng still carries out the share without
    // a callback.
    if (listener == null) {
      return;
    }
    listener.onStart(platform);
    boolean empty = (text == null || text.isEmpty()) && image == null && (web == null || web.toUrl() == null);
    if (activity == null || platform == null || empty) {
      listener.onError(platform, new Throwable("nothing to share"));
    } else {
      listener.onResult(platform);
    }
  }
}
