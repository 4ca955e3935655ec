/*
 * Wraps a multi-select month calendar in a frame and keeps a list of the selected days, as
 * yyyy-MM-dd strings, in step with it. init builds the inner calendar, sets its title and weekday
 * header, adds it at full width and registers this view as its date listener. Each tap then
 * updates the list in onDateSelected and forwards the day, whether it was added, and the whole
 * list to the optional OnDaySelectedListener. setSelectDays replaces the calendar's selection and
 * the list together, with this view detached as listener so onDateSelected is not called for those
 * programmatic selections.
 */
package com.branoro.weex.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.branoro.weex.widget.calendar.CalendarDay;
import com.branoro.weex.widget.calendar.MaterialCalendarView;
import com.branoro.weex.widget.calendar.OnDateSelectedListener;
import com.branoro.weex.widget.calendar.format.ArrayWeekDayFormatter;
import com.branoro.weex.widget.calendar.format.DateFormatTitleFormatter;

import app.common.res.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarView extends FrameLayout implements OnDateSelectedListener {

    public final Context mContext;
    public MaterialCalendarView mMaterialCalendarView;
    /**
     * Static and shared by every instance; used only for parsing in setSelectDays. Because parse
     * is given a ParsePosition, any text after a valid yyyy-MM-dd prefix is ignored rather than
     * causing a failure.
     */
    public static final SimpleDateFormat mYMDFormat = new SimpleDateFormat("yyyy-MM-dd");
    public OnDaySelectedListener mListener;
    /**
     * The listener receives this list object itself, not a copy, so a reference it keeps will
     * change with later taps and with setSelectDays.
     */
    public List<String> mSelectedDayList = new ArrayList<>();

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener for the inner calendar is registered in init, so taps are reported from the
     * start.
     */
    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mMaterialCalendarView = new MaterialCalendarView(mContext);
        mMaterialCalendarView.setSelectionMode(2);   //设置为多选模式
        // 设置title 日期格式化：2012年3月
        mMaterialCalendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy年LL月", Locale.getDefault())));
        // 设置头部的week数组
        mMaterialCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getStringArray(R.array.week_title)));
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mMaterialCalendarView, params);
        // Registered only after the inner calendar is configured and added.
        mMaterialCalendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Uses the same pattern as the strings stored by setSelectDays, so a tapped day and a
        // preset day compare equal in the list; for example, a day in March always has 03 as its
        // month part.
        String selectDay = new SimpleDateFormat("yyyy-MM-dd").format(date.getDate());
        // 记录选中的日期列表，回调时一并返回
        boolean isContains = mSelectedDayList.contains(selectDay);
        if (selected) {
            if (!isContains) {
                mSelectedDayList.add(selectDay);
            }
        } else {
            if (isContains) {
                mSelectedDayList.remove(selectDay);
            }
        }

        // Callers get no callback until setOnDaySelectedListener has been called.
        if (mListener != null) {
            mListener.onDaySelected(selectDay, selected, mSelectedDayList);
        }
    }

    public void setActiveColor(String colorStr) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of colour names; any other string
        // throws IllegalArgumentException and leaves the selection colour unchanged.
        int color = Color.parseColor(colorStr);
        mMaterialCalendarView.setSelectionColor(color);
    }

    public void setSelectDays(@NonNull List<String> dayList) {
        /**
         * 要提前取消当前的 MaterialCalendarView.OnDateChangedListener，
         * 然后清除日期的选择之后，再设置setDateSelected选择日期，
         * 最后再给控件设置回 MaterialCalendarView.OnDateChangedListener
         * */
        mMaterialCalendarView.setOnDateChangedListener(null);
        // Both the calendar's selection and the list are emptied first, so an empty dayList clears
        // every selection.
        mMaterialCalendarView.clearSelection();
        mSelectedDayList.clear();

        // The list is cleared along with the calendar, so it holds only the days given here.
        for (String day : dayList) {
            // A day that appears twice in dayList is stored once.
            boolean isContains = mSelectedDayList.contains(day);
            if (!isContains) {
                mSelectedDayList.add(day);
            }
            //day 格式：yyyy-MM-dd
            ParsePosition pos = new ParsePosition(0);
            // Each entry must be "yyyy-MM-dd"; otherwise parse returns null and the day is not marked.
            Date setDate = mYMDFormat.parse(day, pos);
            if (setDate != null) {
                mMaterialCalendarView.setDateSelected(setDate.getTime(), true);
            }
        }

        // Re-registered only after all the days are marked, so later user taps are reported again.
        mMaterialCalendarView.setOnDateChangedListener(this);
    }

    public void setOnDaySelectedListener(@NonNull OnDaySelectedListener listener) {
        mListener = listener;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(String day, boolean isAdd, List<String> selectDayList);
    }
}
