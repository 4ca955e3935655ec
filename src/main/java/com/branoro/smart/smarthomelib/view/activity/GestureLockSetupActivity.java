/*
 * Runs two-pass gesture pattern setup. The first detected pattern of at least four cells is copied
 * into choosePattern. The next one is compared with it, and the match result is posted to mHandler
 * as a SECOND_SETUP_COMPLETE message. Step codes go out as Message.what values to a
 * GestureLockSetupHandler built with this activity. mCurrentStep decides which step is re-sent
 * after a pattern that is too short. onDestroy drops any pending messages.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import app.client.core.home.R;
import app.client.core.home.R2;
import app.ui.callback.GestureLockSetupHandler;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;

public class GestureLockSetupActivity extends AppBaseActivity implements LockPatternView.OnPatternListener {

    /**
     * Step codes used as Message.what for mHandler; FIRST_SETUP and SECOND_SETUP are also compared
     * with mCurrentStep.
     */
    public static final int FIRST_SETUP = 1;
    public static final int FIRST_SETUP_COMPLETE = 2;
    public static final int SECOND_SETUP = 3;
    public static final int SECOND_SETUP_COMPLETE = 4;
    public static final int SETUP_COMPLETE = 5;
    /**
     * Milliseconds to wait before re-sending the current step after a rejected pattern, so the
     * error text and Wrong display stay visible for 700 ms.
     */
    public static final int DELAY = 700;

    @BindView(R2.id.lock_pattern)
    public LockPatternView mLockPatternView;
    @BindView(R2.id.draw_instruction)
    public TextView mDrawInstruction;

    /**
     * Stays null until the first valid pattern arrives; its nullness alone decides whether a
     * detected pattern counts as the first or the second draw.
     */
    public List<LockPatternView.Cell> choosePattern;

    /**
     * 当前是第几次设置图案密码
     */
    public int mCurrentStep = 0;
    /**
     * Created with this activity; every step transition in this class goes through it.
     */
    public Handler mHandler = new GestureLockSetupHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock_setup);
    }

    @Override
    public void initView() {
        super.initView();
        centerTitleView.setText(R.string.set_gesture_code);
        mLockPatternView.setOnPatternListener(this);
        // Starts the flow; before this no step message has been sent.
        mHandler.sendEmptyMessage(FIRST_SETUP);
    }

    @Override
    public void onPatternStart() {
        Logger.debug("onPatternStart");
    }

    @Override
    public void onPatternCleared() {
        Logger.debug("onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        Logger.debug("onPatternCellAdded");
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        Logger.debug("onPatternDetected");
        // A 3-cell pattern, for example, is rejected. The current step is re-posted after DELAY.
        // If mCurrentStep is neither setup step, only the error is shown and nothing is re-posted.
        if (pattern.size() < 4) {
            mDrawInstruction.setText(R.string.least_4_points_connected_please_redraw);
            mDrawInstruction.setTextColor(getResources().getColor(R.color.security_error_color));
            if (mCurrentStep == FIRST_SETUP) {
                mHandler.sendEmptyMessageDelayed(FIRST_SETUP, DELAY);
            } else if (mCurrentStep == SECOND_SETUP) {
                mHandler.sendEmptyMessageDelayed(SECOND_SETUP, DELAY);
            }
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        } else {
            if (choosePattern == null) {
                // ArrayList's copy constructor keeps a separate list, so the stored first pattern
                // does not share the list object passed in by the view.
                choosePattern = new ArrayList(pattern);
                mHandler.sendEmptyMessage(FIRST_SETUP_COMPLETE);
                return;
            }
            boolean equalFlag = false;
            // List.equals compares element by element in order, so the same cells drawn in a
            // different order count as a mismatch.
            if (choosePattern.equals(pattern)) {
                equalFlag = true;
            }
            Message msg = Message.obtain();
            msg.what = SECOND_SETUP_COMPLETE;
            // The boolean is autoboxed to a Boolean so it can travel in Message.obj.
            msg.obj = (equalFlag);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (null != mHandler) {
            // Removes every pending message, including delayed re-sends, so none is handled after
            // the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
