/*
 * Integer codes for tick marks: none, rectangular or oval.
 */
package com.branoro.weex.widget.indicatorseekbar;

public interface TickType {

  int NONE = 0;
  int REC = 1;
  int OVAL = 2;
}
