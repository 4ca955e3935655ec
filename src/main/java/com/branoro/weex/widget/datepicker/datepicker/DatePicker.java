/*
 * Builds one StringScrollPicker per field of a DateType and keeps the chosen date in one Calendar.
 * A wheel turn writes into that Calendar through onColumnSelected, then showCalendar moves every
 * wheel back to match it and the listener hears the new date. Call setStartDate, setYearLimt and
 * the type before init, because init reads them once to build the wheels.
 */
package com.branoro.weex.widget.datepicker.datepicker;

import android.content.Context;
import android.widget.LinearLayout;

import com.branoro.weex.widget.StringScrollPicker;
import com.branoro.weex.widget.datepicker.bean.DateType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Wheels for the fields of a date (year, month, day, hour, minute, as the type says) side by
 * side; the years run from the start date's year for yearLimt years. Fields the type does not
 * show keep the start date's values.
 */
public class DatePicker extends LinearLayout {

    public DateType mType;
    public Date mStartDate = new Date();
    public int mYearLimt = 5;
    /**
     * The only record of the selected date; wheels are views of it, and getSelectDate returns its
     * current time.
     */
    public final Calendar mCalendar = Calendar.getInstance();
    /**
     * Entry i is the wheel for mType.fields[i]; showCalendar depends on that pairing.
     */
    public final List<StringScrollPicker> mColumns = new ArrayList<>();
    public OnChangeLisener mListener;

    public DatePicker(Context context, DateType type) {
        super(context);
        setOrientation(HORIZONTAL);
        mType = type;
    }

    public void setStartDate(Date startDate) {
        mStartDate = startDate;
    }

    public void setYearLimt(int yearLimt) {
        mYearLimt = yearLimt;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        mListener = listener;
    }

    public DateType getDateType() {
        return mType;
    }

    public String getTypeFormat() {
        return mType.format;
    }

    /**
     * Builds the wheels of the type at the start date.
     */
    public void init() {
        // The year wheel's first row is this year, and the lambdas capture it, so it changes only
        // when init runs again.
        int startYear = yearOf(mStartDate);
        mCalendar.setTime(mStartDate);
        // Clearing first keeps a second init, as from setDataShowType, from adding columns beside
        // the old ones.
        removeAllViews();
        mColumns.clear();
        for (final int field : mType.fields) {
            StringScrollPicker column = new StringScrollPicker(getContext(), null);
            // The day list is sized from mCalendar's month, which is why setTime runs before this
            // loop.
            column.setData(values(field, startYear));
            // Passes the Calendar field, not the column index, so onColumnSelected knows what to
            // change.
            column.setOnSelectedListener((view, position) -> onColumnSelected(field, position, startYear));
            addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mColumns.add(column);
        }
        showCalendar(startYear);
    }

    public void setDataShowType(DateType type) {
        mType = type;
        // The current selection becomes the new start date, so the rebuilt year wheel starts at
        // the selected year.
        mStartDate = mCalendar.getTime();
        init();
    }

    /**
     * Moves the wheels to the date (a null date leaves them where they are).
     */
    public void upteStartDate(Date date) {
        if (date == null) {
            return;
        }
        mCalendar.setTime(date);
        // Year positions stay counted from mStartDate's year, not from the year of the date given.
        showCalendar(yearOf(mStartDate));
    }

    public Date getSelectDate() {
        return mCalendar.getTime();
    }

    private void onColumnSelected(int field, int position, int startYear) {
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 before the change stops Calendar rolling over: Jan 31 with month set to February
        // would become March 3 in a non-leap year.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        switch (field) {
            case Calendar.YEAR:
                mCalendar.set(Calendar.YEAR, startYear + position);
                break;
            case Calendar.MONTH:
            case Calendar.HOUR_OF_DAY:
            case Calendar.MINUTE:
                // Row equals the field value: the month wheel's row 0 reads 01 and is Calendar
                // month 0, and hour and minute rows are their own values.
                mCalendar.set(field, position);
                break;
            case Calendar.DAY_OF_MONTH:
                // Day rows start at day 1, so row 4 is the 5th.
                day = position + 1;
                break;
            default:
                break;
        }
        // A shorter month may end before the day shown: the day wheel follows the month.
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps to the new month: day 31 with April chosen gives max 30, so the day becomes 30.
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
        // Also rebuilds the day wheel when the month length changed, before the listener reads the
        // date.
        showCalendar(startYear);
        if (mListener != null) {
            mListener.onChanged(mCalendar.getTime());
        }
    }

    private void showCalendar(int startYear) {
        for (int i = 0; i < mType.fields.length; i++) {
            int field = mType.fields[i];
            StringScrollPicker column = mColumns.get(i);
            if (field == Calendar.DAY_OF_MONTH
                    && column.getData().size() != mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                column.setData(values(field, startYear));
            }
            column.setSelectedPosition(positionOf(field, startYear));
        }
    }

    private int positionOf(int field, int startYear) {
        switch (field) {
            case Calendar.YEAR:
                // A selected year of 2026 with start year 2024 puts the wheel on row 2.
                return mCalendar.get(Calendar.YEAR) - startYear;
            case Calendar.DAY_OF_MONTH:
                return mCalendar.get(Calendar.DAY_OF_MONTH) - 1;
            default:
                return mCalendar.get(field);
        }
    }

    private List<String> values(int field, int startYear) {
        List<String> values = new ArrayList<>();
        switch (field) {
            case Calendar.YEAR:
                // Start year 2024 with yearLimt 5 gives 2024 to 2028; a limit of zero or less
                // gives no rows.
                for (int year = startYear; year < startYear + mYearLimt; year++) {
                    values.add(String.valueOf(year));
                }
                break;
            case Calendar.MONTH:
                // Labels run 01 to 12 while Calendar months run 0 to 11, hence the one-row offset
                // being free in positionOf.
                for (int month = 1; month <= 12; month++) {
                    values.add(String.format("%02d", month));
                }
                break;
            case Calendar.DAY_OF_MONTH:
                int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int day = 1; day <= maxDay; day++) {
                    values.add(String.format("%02d", day));
                }
                break;
            case Calendar.HOUR_OF_DAY:
                for (int hour = 0; hour < 24; hour++) {
                    values.add(String.format("%02d", hour));
                }
                break;
            case Calendar.MINUTE:
                for (int minute = 0; minute < 60; minute++) {
                    values.add(String.format("%02d", minute));
                }
                break;
            default:
                break;
        }
        return values;
    }

    private static int yearOf(Date date) {
        // A fresh Calendar so reading the year never changes mCalendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
