/*
 * Modal loading dialog showing a message and an image that animates while the dialog is visible.
 * The message may be set before or after onCreate, which inflates the layout, centers the window,
 * sets a minimum size relative to the screen and loads the animation; onStart starts the animation
 * and onStop clears it.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.core.base.util.ScreenUtils;
import app.resources2.R;

public class SHLoadingDialog extends AlertDialog{
    public View dialogView;
    public TextView tvMessage;
    public CharSequence message;
    public Animation animation;
    public ImageView ivImage;
    public Context context;

    public SHLoadingDialog(Context context) {
        super(context, R.style.SCProgressDialogTheme);
        this.context = context;
    }

    public SHLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Stores the text for onCreate and returns this for chaining; a String argument resolves to
     * this overload, which does not update an already created tvMessage.
     */
    public SHLoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_loading_dialog);
        setCanceledOnTouchOutside(false);
        dialogView = findViewById(R.id.ll_dialog);
        ivImage = (ImageView) dialogView.findViewById(R.id.ivImage);
        tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(localLayoutParams);

        // Minimum size is 44% of screen width and 16.875% of screen height, so a 1080x1920 screen
        // gives 475x324 px after truncation.
        dialogView.setMinimumWidth((int) (ScreenUtils.getScreenWidth(context)*0.44));
        dialogView.setMinimumHeight((int) (ScreenUtils.getScreenHeight(context)*0.16875));

        animation = AnimationUtils.loadAnimation(context, R.anim.m_smart_loading_dialog_anim);

    }

    /**
     * Empty text is ignored, so this never clears a message already shown; before onCreate only
     * the field is set.
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (!TextUtils.isEmpty(message) && tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // animation stays null until onCreate loads it.
        if (animation != null) {
            ivImage.startAnimation(animation);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ivImage.clearAnimation();
    }
}
