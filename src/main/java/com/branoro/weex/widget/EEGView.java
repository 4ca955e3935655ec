/*
 * Draws a scrolling pulse trace: a horizontal midline path with spike shapes, where the number of
 * spikes per screen width comes from the values passed to setData. The path is extended by one
 * screen width, through drawForData, each time the scroll offset nears a multiple of the width, so
 * it stays a width ahead of what is shown. While startAnimation is true, onDraw scrolls the view
 * by moveUnitPX, either at once or, at each pulse period boundary, after a delay posted to a
 * Handler. After five widths the path is rebuilt from x = 0 and the scroll is reset; pending
 * Handler callbacks are removed on detach.
 */
package com.branoro.weex.widget;

import android.support.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EEGView extends View {
    public int defaultWidth;
    public int defaultHeight;

    /**
     * layoutWidth and startY are taken from the view size in initDate; isFirst is never changed in
     * this class, so every size change runs initDate and drawNoData again.
     */
    public int layoutWidth;
    // 中线的Y坐标
    public int startY;

    public Paint paint;
    public Path path;

    //单位像素
    public int moveUnitPX = 18;
    // 1s 移动的像素距离
    public final int movePXInSecond = 60;
    // 持续时间默认1s
    public int duration = 1;
    //脉冲的长度
    public final int pulseXLen = 30;
    //横向移动累计
    public int moveindex;
    //x轴的终点
    public int endindex;
    public boolean startAnimation = true;
    // 当前每屏的脉冲数
    public int curData;
    public boolean isFirst = true;
    /**
     * The two flags let each 0–18px window fire only once even when it spans several frames:
     * isdrawForData appends one segment, and isStopTemp posts one delayed scroll.
     */
    public boolean isdrawForData = true;
    public boolean isStopTemp = true;

    /**
     * Pending spike counts from setData, consumed from the front by drawForData.
     */
    public List<Integer> datas = new ArrayList<>();

    public Handler handler;

    public EEGView(Context context) {
        super(context);
        init(context);
    }

    public EEGView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EEGView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        defaultWidth = dip2px(context, 300);
        defaultHeight = dip2px(context, 70);

        setBackgroundColor(0x00ffffff);
        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffff0000);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isFirst) {
            initDate(w, h);
            drawNoData();
        }
    }

    private void initDate(int w, int h) {
        layoutWidth = w;
        startY = h / 2;
        // A width below 60 gives a step of 0, so the trace never moves.
        moveUnitPX = layoutWidth / 1 / movePXInSecond;
        path.moveTo(0, startY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (width <= 0) {
            width = defaultWidth;
        }
        if (height <= 0) {
            height = defaultHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 滚动超过5个宽度后，重置路径和滚动位置
        if (moveindex >= 5 * layoutWidth) {
            endindex = 0;
            moveindex = 0;
            path.reset();
            path.moveTo(0, startY);
            datas.add(0, Integer.valueOf(curData));
            drawForData();
            scrollTo(0, 0);
        }

        // 取余数，准备画新线
        int temp = moveindex % layoutWidth;
        // When the offset lies within 18px past a multiple of the width, the next width of path is
        // appended; at moveindex 0 this runs at once, adding the second width after the flat one
        // from drawNoData.
        if (temp >= 0 && temp <= 18) {
            if (isdrawForData) {
                isdrawForData = false;
                drawForData();
            }
        } else {
            isdrawForData = true;
        }
        // 用path画完上面的线
        canvas.drawPath(path, paint);

        if (startAnimation) {
            int tempDate;
            // A flat segment is paced as if it had 4 periods.
            tempDate = curData == 0 ? 4 : curData;

            // 每个脉冲周期占的像素宽度
            int line = (layoutWidth % tempDate == 0) ? (layoutWidth / tempDate) : (layoutWidth / tempDate + 1);
            int one = moveindex % (line - 1);
            if (one >= 0 && one <= 18 && isStopTemp) {
                isStopTemp = false;
                if (handler == null) {
                    handler = new Handler();
                }
                // 一个周期结束时，按持续时间延迟后再继续滚动
                float tempDelay = (duration - 1) / (float) (curData == 0 ? (2 * 4) : 2 * curData);
                // No scroll happens in this frame, so the trace pauses until the posted runnable
                // scrolls it, which redraws the view and continues the cycle.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollBy(moveUnitPX, 0);
                        moveindex += moveUnitPX;
                    }
                }, (long) (tempDelay * 1000));
            } else {
                isStopTemp = true;
                // scrollBy invalidates the view, so each onDraw brings on the next frame while the
                // animation runs.
                scrollBy(moveUnitPX, 0);
                moveindex += moveUnitPX;
            }
        }
    }

    private void drawPulse() {
        // For example, h = 210 at density 3: startY is 105, 18dp is 54px and pulseHight is 51. The
        // spike rises to y 54, falls to y 153 and returns to 105, over three 10px steps.
        int pulseHight = startY - dip2px(getContext(), 18);
        endindex += pulseXLen / 3;
        path.lineTo(endindex, startY - pulseHight);
        endindex += pulseXLen / 3;
        // 向下越过中线的位置
        int endY = startY + pulseHight - 3;
        path.lineTo(endindex, endY);
        endindex += pulseXLen / 3;
        path.lineTo(endindex, startY);
    }

    // 画平行线直线
    private void drawLink(int value) {
        if (value > 0) {
            endindex += value;
            path.lineTo(endindex, startY);
        }
    }

    // 绘制脉冲线
    private void drawEEG(int data) {
        // The flat gaps are sized so that data spikes plus their gaps fill one width. For example,
        // width 1080 with 4 spikes gives (1080 - 120) / 8 = 120, so each period is 120 + 30 + 120
        // = 270. If the spikes alone exceed the width, the gap is zero or less and drawLink adds
        // nothing.
        int linkValue = (layoutWidth - pulseXLen * data) / (data * 2);
        for (int i = 0; i < data; i++) {
            drawLink(linkValue);
            drawPulse();
            drawLink(linkValue);
        }
    }

    private void drawNoData() {
        endindex += layoutWidth;
        path.lineTo(endindex, startY);
    }

    private void drawForData() {
        // Takes and removes the head of the queue; when the queue is empty, the last count is
        // repeated.
        if (datas.size() > 0) {
            if (datas.get(0).intValue() > 0) {
                drawEEG(datas.get(0).intValue());
                curData = datas.get(0).intValue();
            } else {
                drawNoData();
                curData = 0;
            }
            datas.remove(0);
        } else {
            if (curData > 0) {
                drawEEG(curData);
            } else {
                drawNoData();
            }
        }
    }

    /**
     * Maps a value to spikes per width; for example, 72 falls in the 70–75 band and gives 4.
     */
    public void setData(int pluse) {
        int converData = 0;
        // 0-45
        if (pluse > 0 && pluse <= 45) {
            converData = 1;
        } else if (pluse > 45 && pluse <= 70) {// 45-70
            converData = 2;
        } else if (pluse > 70 && pluse <= 75) {// 70-75
            converData = 4;
        } else if (pluse > 75 && pluse <= 80) {// 75-80
            converData = 6;
        } else if (pluse > 80 && pluse <= 85) {// 80-85
            converData = 8;
        } else if (pluse > 85) { //85-更高
            converData = 10;
        } else if (pluse <= 0){ //0-0
            converData = 0;
        }
        datas.add(Integer.valueOf(converData));
        // 最多保留两个待绘制的数据
        if (datas.size() >= 3) {
            datas.remove(0);
        }
    }

    public void startAnimation() {
        startAnimation = true;
        if (startAnimation) {
            // Starts the redraw cycle again with one step, since onDraw only continues scrolling
            // once it is called.
            scrollBy(moveUnitPX, 0);
            moveindex += moveUnitPX;
        }
    }

    public void stopAnimation() {
        // A runnable that is already posted still scrolls once after this.
        startAnimation = false;
    }

    public void setDuration(int second) {
        duration = second;
    }

    public void setLineWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setLineColor(int colorHex) {
        paint.setColor(colorHex);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Prevents a delayed scroll from running after the view leaves the window.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
