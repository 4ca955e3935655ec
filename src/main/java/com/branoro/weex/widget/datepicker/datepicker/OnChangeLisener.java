/*
 * Single-method callback; DatePicker calls it only after a wheel selection, never from
 * upteStartDate.
 */
package com.branoro.weex.widget.datepicker.datepicker;

import java.util.Date;

/**
 * The date a {@link DatePicker} shows after the user turned one of its wheels.
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
