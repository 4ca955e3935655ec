/*
 * Builds the repeat-day label and the display text for a wake-up time from a seven-slot array of
 * selectable weekday entries. The constructor fills the array unselected and creates the
 * WakeUpTimeData. setOneDay, setAllDayChoice or setData change the selection. selectWeekText or
 * setResultTime then stores resultTime and records the selected indices in time. getShowString and
 * getResultTime only read resultTime, so one of those two methods must run after the selection
 * changes. getValueOfWeekDay and getWeekDayOfValue convert between day characters and the numbers
 * 1 to 7, with Sunday as 7.
 */
package com.sdk.orion.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WakeUpDateCreator {
    public static final int WEEK_COUNT = 7;
    public static final int WEEK_ONE = 1;
    public static final int WEEK_TWO = 2;
    public static final int WEEK_THREE = 3;
    public static final int WEEK_FOUR = 4;
    public static final int WEEK_FIVE = 5;
    public static final int WEEK_SIX = 6;

    public static final String OLAY_ONE = "仅一次";
    public static final String WEEKEND = "周末";
    public static final String WEEKINF_DAY = "工作日";
    public static final String EVERYDAY = "每天";
    /**
     * The index order fixes the array layout: slot 0 is Sunday and slot 6 is Saturday. The weekend
     * and workday checks in selectWeekText depend on this order.
     */
    public static final String TEMPTIME[] = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Selection state shared by every method below. setData can replace it with any array, but the
     * fixed indices in selectWeekText assume seven entries in TEMPTIME order.
     */
    public NormalSheetBean[] weekList = new NormalSheetBean[WEEK_COUNT];
    public SimpleDateFormat showDate;
    public String showTime;
    public String resultTime;
    public long timeMillis;
    public WakeUpTimeData time;

    public WakeUpDateCreator() {
        for (int i = 0; i < WEEK_COUNT; i++) {
            NormalSheetBean bean = new NormalSheetBean();
            bean.setSelect(false);
            bean.setWeek(TEMPTIME[i]);
            weekList[i] = bean;
        }
        time = new WakeUpTimeData();
    }

    /**
     * 选择的第几天
     *
     * @param value 1-7
     */
    public void setOneDay(int value) {
        // Converts the 1-7 numbering, where 7 is Sunday, to an array slot: 7 maps to 0, and 1-6
        // are already the Monday-Saturday slots. Values outside 1-7 throw
        // ArrayIndexOutOfBoundsException. This method only adds a day to the selection; it never
        // clears one.
        if (value == WEEK_COUNT) {
            value = 0;
        }
        weekList[value].setSelect(true);
    }

    /**
     * Clears the days in time first, then picks a label by count, and later checks override
     * earlier ones. For example, with Sunday and Saturday selected, the general branch builds "日 六
     * " and the two-day check then replaces it with WEEKEND. Monday through Friday becomes
     * WEEKINF_DAY, all seven days become EVERYDAY, and no days become OLAY_ONE.
     */
    public void selectWeekText() {
        time.setWeekClear();
        String resultTime = "";
        if (selectWeekDays() == 1) {
            for (int i = 0; i < weekList.length; i++) {
                if (weekList[i].isSelect()) {
                    resultTime = weekList[i].getWeek();
                    time.setWeek(i);
                }
            }
        }
        if (selectWeekDays() < WEEK_COUNT && selectWeekDays() > 1) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < weekList.length; i++) {
                if (weekList[i].isSelect()) {
                    // Multi-day labels keep a space after each character, so Monday and Wednesday
                    // give "一 三 ". In this branch time receives every selected index, even when
                    // the label is later replaced by a group name.
                    stringBuffer.append(weekList[i].getWeek() + " ");
                    time.setWeek(i);
                }
            }
            resultTime = stringBuffer.toString();
        }
        if (selectWeekDays() == WEEK_COUNT) {
            resultTime = EVERYDAY;
        }
        if (selectWeekDays() == WEEK_TWO) {
            if (weekList[0].isSelect() && weekList[WEEK_COUNT - 1].isSelect()) {
                resultTime = WEEKEND;
            }
        }
        if (selectWeekDays() == 0) {
            resultTime = OLAY_ONE;
        }
        if (selectWeekDays() == WEEK_FIVE) {
            if (weekList[1].isSelect() && weekList[2].isSelect() && weekList[3].isSelect() && weekList[4].isSelect() && weekList[5].isSelect()) {
                resultTime = WEEKINF_DAY;
            }
        }
        this.resultTime = resultTime;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * 设置可供使用的数据结构
     *
     * @param data
     */
    public void setData(NormalSheetBean[] data) {
        weekList = data;
    }

    /**
     * 获取星期List
     *
     * @return
     */
    public NormalSheetBean[] getWeekList() {
        return weekList;
    }

    /**
     * 获取选择了几个星期
     *
     * @return
     */
    public int selectWeekDays() {
        int count = 0;
        for (int i = 0; i < weekList.length; i++) {
            if (weekList[i].isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取最终显示的时间
     *
     * @return 时间戳
     */
    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Selects all seven slots without touching resultTime or time. Call selectWeekText afterwards
     * to get the EVERYDAY label.
     */
    public void setAllDayChoice() {
        for (int i = 0; i < weekList.length; i++) {
            weekList[i].setSelect(true);
        }
    }

    public String getShowString() {
        // A zero timeMillis is treated as unset and replaced with the current time, and the new
        // value stays in the field.
        if (timeMillis == 0) {
            timeMillis = System.currentTimeMillis();
        }
        String goTime = "";
        // With no repeat day, the full date is shown and goTime stays empty. With any repeat day,
        // only hours and minutes are shown.
        if (selectWeekDays() == 0) {
            showDate = new SimpleDateFormat("yyyy/MM/dd/EEE HH:mm");
            showTime = showDate.format(timeMillis);
        }
        if (selectWeekDays() == WEEK_COUNT) {
            showDate = new SimpleDateFormat("HH:mm");
            showTime = showDate.format(timeMillis);
            goTime = EVERYDAY;
        }
        if (selectWeekDays() < WEEK_COUNT && selectWeekDays() > 0) {
            showDate = new SimpleDateFormat("HH:mm");
            showTime = showDate.format(timeMillis);
            // Group names are shown as they are, and any other list gets the 每周 prefix. For
            // example, resultTime "一 三 " at 07:30 gives "每周一 三 07:30".
            if (OLAY_ONE.equals(resultTime) || WEEKEND.equals(resultTime) || WEEKINF_DAY.equals(resultTime) || EVERYDAY.equals(resultTime)) {
                goTime = resultTime;
            } else {
                goTime = "每周" + resultTime;
            }
        }
        return goTime + showTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public WakeUpTimeData getTime() {
        return time;
    }

    /**
     * Maps a day character to 1-7 with Sunday as 7, the inverse of getWeekDayOfValue. An unknown
     * character yields 0. A null day throws NullPointerException from the string switch.
     */
    public static int getValueOfWeekDay(String day) {
        int value = 0;
        switch (day) {
            case "一":
                value = 1;
                break;
            case "二":
                value = 2;
                break;
            case "三":
                value = 3;
                break;
            case "四":
                value = 4;
                break;
            case "五":
                value = 5;
                break;
            case "六":
                value = 6;
                break;
            case "日":
                value = 7;
                break;
        }
        return value;
    }

    /**
     * Any value outside 1-7, including 0, gives an empty string.
     */
    public static String getWeekDayOfValue(int value) {
        String week = "";
        switch (value) {
            case 1:
                week = "一";
                break;
            case 2:
                week = "二";
                break;
            case 3:
                week = "三";
                break;
            case 4:
                week = "四";
                break;
            case 5:
                week = "五";
                break;
            case 6:
                week = "六";
                break;
            case 7:
                week = "日";
                break;
        }
        return week;
    }

    /**
     * Unlike selectWeekText, this joins the characters with no separator, applies no group names
     * and does not call time.setWeekClear first.
     */
    public void setResultTime() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < weekList.length; i++) {
            if (weekList[i].isSelect()) {
                stringBuffer.append(weekList[i].getWeek());
                time.setWeek(i);
            }
        }
        resultTime = stringBuffer.toString();
    }

    /**
     * Adds the 每周 prefix unless resultTime is a group name. After setResultTime, which never
     * produces those names, the prefix is always added, so Sunday and Saturday give "每周日六".
     */
    public String getResultTime() {
        if (OLAY_ONE.equals(resultTime) || WEEKEND.equals(resultTime) || WEEKINF_DAY.equals(resultTime) || EVERYDAY.equals(resultTime)) {
            return resultTime;
        } else {
            return "每周" + resultTime;
        }
    }

    /**
     * Returns the selected days as 1-7 values in array order, so Sunday comes first because it
     * sits in slot 0. Sunday and Monday give [7, 1].
     */
    public int[] getSelectedArray() {
        List<Integer> list = new ArrayList<>();
        NormalSheetBean[] weekList = getWeekList();
        for (int i = 0; i < weekList.length; i++) {
            if (weekList[i].isSelect()) {
                list.add(getValueOfWeekDay(weekList[i].getWeek()));
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
