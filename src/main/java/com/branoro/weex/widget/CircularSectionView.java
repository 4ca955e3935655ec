/*
 * Draws a grey base ring, then coloured arcs over it that are described by a JSON array, and
 * places each arc's start and end labels just outside the ring. The setters change the radius, the
 * stroke width, the base colour or the data, and each one calls invalidate. onDraw centres the
 * canvas and re-reads the whole array on every draw. Two pieces of state carry across arcs within
 * one draw: tempLabels, which is cleared per draw and stops the same label text from being drawn
 * twice, and solidPaint's colour, which persists from one item to the next.
 */
package com.branoro.weex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.shared.base.common.util.DensityUtils;
import com.taobao.weex.utils.WXResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircularSectionView extends View {
    /**
     * radius and circleWidth hold pixels; the constructor and the setters convert from dp.
     */
    public int radius;
    public int circleWidth;
    public int textSize;
    public int textColor;
    public int defaultColor;
    public Paint solidPaint;
    public Paint bgPaint;
    public Paint textPaint;
    public RectF rect;
    public Path path;
    /**
     * Each item is read as {"start":{"angle","label"}, "end":{"angle","label"}, "strokeColor"},
     * with angles in degrees measured clockwise from the top.
     */
    public JSONArray dataList;
    public List<String> tempLabels;

    public CircularSectionView(Context context) {
        this(context, null);
    }

    public CircularSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DensityUtils.dp2px(context, 80.0F);
        circleWidth = DensityUtils.dp2px(context, 10.0F);
        textSize = DensityUtils.dp2px(context, 10.0F);
        textColor = Color.BLACK;
        defaultColor = Color.GRAY;

        solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solidPaint.setStrokeWidth(circleWidth);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setColor(Color.BLACK);
        // 设置圆弧两端是圆头
        solidPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeWidth(circleWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(defaultColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);

        path = new Path();
        tempLabels = new ArrayList<String>();
    }

    public void setData(JSONArray data) {
        // A null argument keeps the previous data but still triggers a redraw.
        if (data != null) {
            this.dataList = data;
        }
        invalidate();
    }


    public void setDefaultColor(int color) {
        this.defaultColor = color;
        bgPaint.setColor(defaultColor);
        invalidate();
    }

    public void setRadius(int radius) {
        // A value of zero or less is ignored, and the view is still invalidated.
        if (radius > 0) {
            this.radius = DensityUtils.dp2px(getContext(), radius);
        }
        invalidate();
    }

    public void setCircleWidth(int lineWith) {
        if (lineWith > 0) {
            this.circleWidth = DensityUtils.dp2px(getContext(), lineWith);
            bgPaint.setStrokeWidth(circleWidth);
            solidPaint.setStrokeWidth(circleWidth);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Moving the origin to the view centre lets the ring rectangle and the label positions be
        // written relative to the centre.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        rect = new RectF(-radius, -radius, radius, radius);
        tempLabels.clear();
        // 绘制底部圆环
        canvas.drawCircle(0, 0, radius, bgPaint);
        if (dataList != null) {
            try {
                for (int i = 0; i < dataList.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // ends the loop, leaving the ring and any arcs already drawn.
                    JSONObject itemObj = dataList.getJSONObject(i);
                    // Every item needs both "start" and "end" objects; an item missing either
                    // is skipped.
                    JSONObject startObj = itemObj.optJSONObject("start");
                    if (startObj == null) {
                        continue;
                    }
                    // optInt gives 0 and optString gives "" when a key is absent, so a missing
                    // angle draws from the top and a missing label draws nothing visible.
                    int startAngle = startObj.optInt("angle");
                    String startLabel = startObj.optString("label");
                    JSONObject endObj = itemObj.optJSONObject("end");
                    if (endObj == null) {
                        continue;
                    }
                    int stopAngle = endObj.optInt("angle");
                    String endLabel = endObj.optString("label");

                    String strokeColor = itemObj.optString("strokeColor");
                    if (!TextUtils.isEmpty(strokeColor)) {
                        // The paint keeps the last colour set, so an item without "strokeColor"
                        // (or with a malformed one) reuses the previous item's colour.
                        solidPaint.setColor(WXResourceUtils.getColor(strokeColor, solidPaint.getColor()));
                    }

                    path.reset();
                    // 角度0对应正上方
                    int startAngleDraw = startAngle - 90;
                    int sweep = stopAngle - startAngle;
                    if (startAngleDraw + sweep > 360) {
                        startAngleDraw -= 360;
                    }
                    path.addArc(rect, startAngleDraw, sweep);
                    // 画实线
                    canvas.drawPath(path, solidPaint);

                    // 文字宽度，用于水平居中
                    float fontLength = textPaint.measureText(startLabel, 0, startLabel.length());
                    // Centres the start label horizontally on x = 0, then shifts it 5dp to the
                    // right.
                    float startX = -fontLength / 2 + DensityUtils.dp2px(getContext(), 5.0F);
                    // 文字基线的Y坐标，位于圆环外侧
                    float startY = -radius - DensityUtils.dp2px(getContext(), 15.0F);

                    // 文字中心的Y坐标
                    float baseLineY = getTextCenterY(startY, textPaint);

                    // 加一下判断，防止文字叠加********************************start
                    if (!tempLabels.contains(startLabel)) {
                        //保存canvas当前的状态
                        canvas.save();
                        // Rotating about the centre carries the point (0, startY) around the ring
                        // to the label's angle. The second rotation, by the opposite angle about
                        // the text centre, cancels the tilt, so the net effect is a move and the
                        // text stays upright.
                        canvas.rotate(startAngle);
                        // 绕文字中心反向旋转，使文字保持水平
                        canvas.rotate(-startAngle, 0, baseLineY);
                        canvas.drawText(startLabel, startX, startY, textPaint);
                        canvas.restore();
                        tempLabels.add(startLabel);
                    }

                    // startX and baseLineY were computed from the start label, so the end label is
                    // placed using the start label's width.
                    if (!tempLabels.contains(endLabel)) {
                        // 绘制文字终点
                        canvas.save();
                        canvas.rotate(stopAngle);
                        // 绕文字中心反向旋转，使文字保持水平
                        canvas.rotate(-stopAngle, 0, baseLineY);
                        canvas.drawText(endLabel, startX, startY, textPaint);
                        canvas.restore();
                        // Labels are compared by text alone, so two arcs sharing a boundary label
                        // draw it once, and the same text at a different angle is also skipped.
                        tempLabels.add(endLabel);
                    }
                    // 加一下判断，防止文字叠加********************************end
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * fm.top is negative and fm.bottom is positive relative to the baseline, so the midpoint of
     * the two gives the vertical centre of the glyph box. For example, with a baseline at -100,
     * top -10 and bottom 3, the result is (-110 + -97) / 2 = -103.5.
     */
    private float getTextCenterY(float startY, Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float startX = startY + fm.top;
        float endX = startY + fm.bottom;
        return (startX + endX) / 2;
    }
}
