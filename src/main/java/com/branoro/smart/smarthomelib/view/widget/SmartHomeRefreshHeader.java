/*
 * Pull-to-refresh header implementing the refresh layout's RefreshHeader interface, showing a
 * looping Lottie animation from the loading_white.json asset in a 30dp square, centered
 * horizontally with a 50dp top margin. Pulling starts the animation, and finishing cancels it and
 * rewinds it to its first frame; the other callbacks do nothing.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.support.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.shared.base.common.util.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@SuppressLint("RestrictedApi")
public class SmartHomeRefreshHeader extends RelativeLayout implements RefreshHeader {

    /*****************字段*****************/

    public LottieAnimationView animationView;

    /*****************构造方法*****************/

    public SmartHomeRefreshHeader(Context context) {
        this(context, null);
    }

    public SmartHomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartHomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built in code rather than inflated; INFINITE repeat keeps it looping until onFinish
        // cancels it.
        animationView = new LottieAnimationView(context);
        animationView.setAnimation("loading_white.json");
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 30));
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.topMargin = DensityUtils.dp2px(context, 50);
        addView(animationView, layoutParams);
    }

    /*****************实现RefreshHeader方法*****************/

    //获取头部View
    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so this layout and its animation are what the refresh layout
        // displays.
        return this;
    }

    //获取平移方式
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    //设置颜色
    @Override
    public void setPrimaryColors(int... colors) {

    }

    //初始化
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    //开始拉动
    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        // Called for each drag step; the isAnimating check stops each call from restarting the
        // animation at frame 0.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    //正在头部滞留(拖动距离超过startAnimator的距离，会调用此方法)
    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    //释放手指
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    //释放后开始动画
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    //完成刷新
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Cancelling alone leaves the last frame showing; setProgress(0) rewinds it so the next
        // pull starts from the beginning.
        animationView.cancelAnimation();
        animationView.setProgress(0);
        // The refresh layout treats this return value as the delay in milliseconds before it
        // closes the header.
        return 100;
    }

    // 记录刷新状态
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not reported, so onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
