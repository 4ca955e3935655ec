/*
 * Integer codes for indicator shapes: square corners, rounded corners or custom.
 */
package com.branoro.weex.widget.indicatorseekbar;

public interface IndicatorType {

  int SQUARE_CORNERS = 0;
  int ROUNDED_CORNERS = 1;
  int CUSTOM = 2;
}
