/*
 * Wraps a caller-supplied JSON string as a request body.
 */
package com.branoro.iot.sdk.cloud;

/**
 * 可自定义的BodyJson实现类
 */
public class MideaHttpCustomBody extends MideaHttpJsonBody {
  public String mJsonString;

  public MideaHttpCustomBody(String jsonStr) {
    this.mJsonString = jsonStr;
  }

  /**
   * The raw string is what gets sent; add methods only edit the inherited empty object, which this
   * ignores.
   */
  @Override
  public String toString() {
    return mJsonString;
  }
}
