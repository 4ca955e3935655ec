// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): an image to share, from bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
  private final byte[] data;

  public UMImage(Context context, byte[] data) {
    this.data = data;
  }
}
