/*
 * Integer codes naming seek bar layouts, either continuous or with discrete ticks.
 */
package com.branoro.weex.widget.indicatorseekbar;

public interface IndicatorSeekBarType {

  int CONTINUOUS = 0;
  int CONTINUOUS_TEXTS_ENDS = 1;
  int DISCRETE_TICKS = 2;
  int DISCRETE_TICKS_TEXTS = 3;
  int DISCRETE_TICKS_TEXTS_ENDS = 4;
}
