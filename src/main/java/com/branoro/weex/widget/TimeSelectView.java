/*
 * Hosts a DatePicker that starts in hour-minute mode from the current time with a five-year limit.
 * A string key can switch its display type, and setStartTime seeds its start date from a partial
 * time string completed with today's date. Picker changes go to an OnTimeChangedListener as text
 * formatted with the picker's own pattern. In the code shown, the change listener is registered
 * only in setStartTime, so no change is reported before that call.
 */
package com.branoro.weex.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.branoro.weex.widget.datepicker.bean.DateType;
import com.branoro.weex.widget.datepicker.datepicker.DatePicker;
import com.branoro.weex.widget.datepicker.datepicker.OnChangeLisener;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSelectView extends FrameLayout implements OnChangeLisener {

    public final Context mContext;
    public DatePicker mPicker;
    public OnTimeChangedListener mListener;

    public TimeSelectView(@NonNull Context context) {
        this(context, null);
    }

    public TimeSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public static final SimpleDateFormat mYMFormat = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat mYMDFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat mYMDHFormat = new SimpleDateFormat("yyyy-MM-dd HH");
    /**
     * upteStartDate parses with this full year-to-minute pattern, so every start string must be
     * completed to that shape.
     */
    public static final SimpleDateFormat mYMDHmFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private void init() {
        Date startDate = new Date();
        int yearLimt = 5;

        // The picker's type and limits are set before init(), which builds it, and only then is it
        // added as a child.
        mPicker = new DatePicker(mContext, DateType.TYPE_HM);
        mPicker.setStartDate(startDate);
        mPicker.setYearLimt(yearLimt);
        mPicker.init();
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mPicker, params);

    }

    @Override
    public void onChanged(Date date) {
        // Formats with the picker's current pattern, so the reported string matches the columns on
        // screen.
        String format = mPicker.getTypeFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String formatTime = simpleDateFormat.format(date);
        // With no listener set, the change is dropped.
        if (mListener != null) {
            mListener.onTimeChanged(formatTime);
        }
    }

    public void setStartTime(@Nullable String hoursAndMinFormat) {
        StringBuffer buf = new StringBuffer();
        String setTime;
        Date startDate = new Date();
        String timeHeader = "";
        String delimiter = "";
        // Chooses a prefix from the current date so the input reaches "yyyy-MM-dd HH:mm". For
        // TYPE_HM, "08:30" becomes today's "yyyy-MM-dd" plus a space plus "08:30". Full types add
        // nothing, and TYPE_DAY and TYPE_DHM add the current year-month and a "-".
        DateType dateType = mPicker.getDateType();
        switch (dateType) {
            case TYPE_ALL:
                timeHeader = "";
                break;
            case TYPE_YMDHM:
                timeHeader = "";
                break;
            case TYPE_YMDH:
                timeHeader = "";
                break;
            case TYPE_YMD:
                timeHeader = "";
                break;
            case TYPE_DAY:
                timeHeader = "yyyy-MM";
                delimiter = "-";
                break;
            case TYPE_DHM:
                timeHeader = "yyyy-MM";
                delimiter = "-";
                break;
            case TYPE_HM:
                timeHeader = "yyyy-MM-dd";
                delimiter = " ";
                break;
            default:
                break;
        }
        // With an empty header the input itself must already be a complete "yyyy-MM-dd HH:mm"
        // string.
        if (!TextUtils.isEmpty(timeHeader)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeHeader);
            String curFormatTime = simpleDateFormat.format(startDate);
            buf.append(curFormatTime);
            buf.append(delimiter);
            buf.append(hoursAndMinFormat);
            setTime = buf.toString();
            upteStartDate(setTime);
        } else {
            buf.append(hoursAndMinFormat);
            setTime = buf.toString();
            upteStartDate(setTime);
        }
        mPicker.setOnChangeLisener(this);

    }

    public void upteStartDate(String dateStr) {
        ParsePosition pos = new ParsePosition(0);
        // This parse overload returns null instead of throwing when the text does not match, and
        // that null goes on to the picker.
        Date setDate = mYMDHmFormat.parse(dateStr, pos);
        mPicker.upteStartDate(setDate);
    }


    public void setDataShowType(@Nullable String dataShowType) {
        int code = -1;
        // dataShowType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (dataShowType) {
            case "date":
                code = 0;
                break;
            case "dateTime":
                code = 1;
                break;
            case "time":
                code = 2;
                break;
            case "timeSec":
                code = 3;
                break;
        }
        // "timeSec" (code 3) and unknown keys (code -1) match no case, so the picker type stays as
        // it was.
        switch (code) {

            case 0:
                mPicker.setDataShowType(DateType.TYPE_DAY);
                break;
            case 1:
                mPicker.setDataShowType(DateType.TYPE_DHM);
                break;
            case 2:
                mPicker.setDataShowType(DateType.TYPE_HM);
                break;
        }
    }

    public void setOnTimeChangedListener(@NonNull OnTimeChangedListener listener) {
        mListener = listener;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(String time);
    }
}
