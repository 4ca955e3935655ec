// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): one IJK player option (category, name, value).
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

  private final int category;
  private final String name;
  private final String valueString;
  private final int valueInt;

  public VideoOptionModel(int category, String name, String value) {
    this.category = category;
    this.name = name;
    this.valueString = value;
    this.valueInt = 0;
  }

  public VideoOptionModel(int category, String name, int value) {
    this.category = category;
    this.name = name;
    this.valueString = null;
    this.valueInt = value;
  }

  public int getCategory() {
    return category;
  }

  public String getName() {
    return name;
  }

  public String getValueString() {
    return valueString;
  }

  public int getValueInt() {
    return valueInt;
  }
}
