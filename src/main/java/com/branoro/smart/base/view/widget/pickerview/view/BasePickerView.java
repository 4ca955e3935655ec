/*
 * Base for pickers shown either inside a Dialog or as an overlay added to a parent view. Which one
 * is chosen by isDialog(), and that returns false here, so the overlay path runs unless a subclass
 * overrides it. Callers run initView, and initAnimations when animated, before show, because show
 * and dismiss use the containers and animations these create. The showing and dismissing flags
 * stop the overlay from being added twice or a second dismissal from starting. The end of a
 * dismissal is handed to AnimationEndListener or to a DismissRunnable posted to the parent.
 */
package com.branoro.smart.base.view.widget.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.branoro.smart.base.view.widget.pickerview.listener.OnDismissListener;

import app.ui.common.base.R;
import app.ui.common.base.view.widget.pickerview.utils.AnimationResolver;
import app.ui.common.base.view.widget.pickerview.view.BackgroundClickListener;
import app.ui.common.base.view.widget.pickerview.view.AnimationEndListener;
import app.ui.common.base.view.widget.pickerview.view.DismissRunnable;
import app.ui.common.base.view.widget.pickerview.view.KeyDismissListener;
import app.ui.common.base.view.widget.pickerview.view.TouchDismissListener;
import app.ui.common.base.view.widget.pickerview.view.DialogDismissListener;

/**
 * PickerView的基类
 */

public class BasePickerView {

    /**
     * Used for inflation and for Dialog creation. In overlay mode, when parentContainer is unset,
     * it is also cast to Activity.
     */
    public Context context;
    //底部DialogView
    public ViewGroup dialogContainer;
    /**
     * View the overlay is attached to. It falls back to the activity's android.R.id.content only
     * if still null when initView runs.
     */
    public ViewGroup parentContainer;
    /**
     * Inner content_container that holds the picker content. It receives the in and out
     * animations, and findView searches it.
     */
    public ViewGroup contentContainer;
    /**
     * Root of the inflated layout in overlay mode. It is sized MATCH_PARENT in both directions and
     * added to parentContainer by showView.
     */
    public ViewGroup pickerContainer;

    //actionAnimation
    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * A final but mutable object. In dialog mode initView sets 30-pixel left and right margins on
     * it before applying it to contentContainer.
     */
    public final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);
    public Dialog dialog;

    //style
    public int cancelColor = Color.parseColor("#FF057DFF");
    public int submitColor = Color.parseColor("#FFC2DAF5");
    public int backgroundColor = Color.parseColor("#FFF5F5F5");
    public int textColor = Color.parseColor("#FF000000");
    public int titleColor = Color.WHITE;
    /**
     * Passed to AnimationResolver when the animations are created, so it must be set before
     * initAnimations to take effect.
     */
    public int gravity = Gravity.BOTTOM;

    /**
     * Set by the first overlay dismiss so that repeated dismiss calls return early.
     */
    public boolean dismissing;
    /**
     * Set by show before the container is attached, so isVisible reports true even before addView
     * completes.
     */
    public boolean showing;
    /**
     * Chooses between an animated and an immediate overlay dismiss. The show overloads that take a
     * boolean overwrite it.
     */
    public boolean animated = true;
    /**
     * Copied into the Dialog when initDialog builds it, and forwarded to an existing Dialog by
     * setCancelable.
     */
    public boolean cancelable;

    public OnDismissListener dismissListener;
    public View.OnKeyListener keyListener = new KeyDismissListener(this);
    public View anchorView = null;


    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * backgroundId is applied with setBackgroundColor, so it is treated as a color int; 0 leaves
     * the layout's own background.
     */
    public void initView(int backgroundId) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // The dialog layout is inflated without a parent, made transparent, wrapped in a Dialog by
        // initDialog, and given a background click handler.
        if (isDialog()) {
            this.dialogContainer = (ViewGroup) mLayoutInflater.inflate(R.layout.layout_basepickerview, null, false);
            dialogContainer.setBackgroundColor(Color.TRANSPARENT);
            this.contentContainer = (ViewGroup) dialogContainer.findViewById(R.id.content_container);
            contentLayoutParams.leftMargin = 30;
            contentLayoutParams.rightMargin = 30;
            contentContainer.setLayoutParams(contentLayoutParams);
            initDialog();
            dialogContainer.setOnClickListener(new BackgroundClickListener(this));
        } else {
            // Resolving the default parent needs context to be an Activity; any other Context
            // fails the cast.
            if (parentContainer == null) {
                parentContainer = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            // The parent is passed only so layout params resolve; attachToRoot is false because
            // attaching happens later in showView.
            this.pickerContainer = (ViewGroup) mLayoutInflater.inflate(R.layout.layout_basepickerview, parentContainer, false);
            pickerContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            if (backgroundId != 0) {
                pickerContainer.setBackgroundColor(backgroundId);
            }
            this.contentContainer = (ViewGroup) pickerContainer.findViewById(R.id.content_container);
            contentContainer.setLayoutParams(contentLayoutParams);
        }
        // This must run after inflation, because setKeyCancelable picks the dialog or picker
        // container and needs it to exist.
        setKeyCancelable(true);
    }

    /**
     * Loads both animation resources for the current gravity. Call it after gravity is set and
     * before an animated show or dismiss.
     */
    public void initAnimations() {
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
    }

    public void onInit() {

    }

    /**
     * Does nothing when dialogContainer is null. The cancelable value is read once here, and later
     * changes go through setCancelable.
     */
    public void initDialog() {
        if (dialogContainer != null) {
            dialog = new Dialog(context, R.style.picker_view_dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(dialogContainer);
            dialog.getWindow().setWindowAnimations(R.style.picker_view_dialogAnim);
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }

    /**
     * @param isAnim 是否使用动画
     */
    public void show(View view, boolean isAnim) {
        this.anchorView = view;
        this.animated = isAnim;
        show();
    }


    public void show(boolean isAnim) {
        animated = isAnim;
        show();
    }

    public void show(View view) {
        anchorView = view;
        show();
    }


    /**
     * In overlay mode the isVisible check keeps pickerContainer from being added a second time.
     * requestFocus lets the key listener installed by setKeyCancelable receive key events.
     */
    public void show() {
        if (isDialog()) {
            showDialog();
        } else {
            if (isVisible())
                return;
            showing = true;
            showView(pickerContainer);
            pickerContainer.requestFocus();
        }
    }

    /**
     * In overlay mode dismissing is set after either branch, so a second call returns at once even
     * while the out animation is still running.
     */
    public void dismiss() {
        if (isDialog()) {
            dismissDialog();
        } else {
            if (dismissing) {
                return;
            }
            if (animated) {
                outAnimation.setAnimationListener(new AnimationEndListener(this));
                contentContainer.startAnimation(outAnimation);
            } else {
                dismissImmediately();
            }
            dismissing = true;
        }
    }

    /**
     * Posting to the parent's message queue runs the DismissRunnable on a later pass rather than
     * inside the current call.
     */
    public void dismissImmediately() {
        parentContainer.post(new DismissRunnable(this));
    }

    /**
     * Only contentContainer is animated; the full-screen pickerContainer appears immediately.
     */
    private void showView(View view) {
        parentContainer.addView(view);
        if (animated) {
            contentContainer.startAnimation(inAnimation);
        }
    }

    /**
     * In dialog mode this always returns false. In overlay mode it returns true when the container
     * is attached or showing is set.
     */
    public boolean isVisible() {
        if (!isDialog()) {
            return pickerContainer.getParent() != null || showing;
        }
        return false;
    }

    public Animation createInAnimation() {
        int res = AnimationResolver.resolveAnimation(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    public Animation createOutAnimation() {
        int res = AnimationResolver.resolveAnimation(gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }


    public BasePickerView setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * The container must be focusable to receive key events. Passing false removes keyListener and
     * makes the container non-focusable. initView must have created the container first.
     */
    public void setKeyCancelable(boolean cancelable) {
        ViewGroup view = isDialog() ? dialogContainer : pickerContainer;
        view.setFocusable(cancelable);
        view.setFocusableInTouchMode(cancelable);
        if (cancelable) {
            view.setOnKeyListener(keyListener);
        } else {
            view.setOnKeyListener(null);
        }
    }

    public final View.OnTouchListener touchListener = new TouchDismissListener(this);

    /**
     * In dialog mode pickerContainer is null, so this does nothing. Otherwise it toggles
     * touchListener on the layout's outmost_container.
     */
    public BasePickerView setOutsideCancelable(boolean cancelable) {
        if (pickerContainer != null) {
            View outmost = pickerContainer.findViewById(R.id.outmost_container);
            if (cancelable) {
                outmost.setOnTouchListener(touchListener);
            } else {
                outmost.setOnTouchListener(null);
            }
        }
        return this;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null)
            dialog.setCancelable(cancelable);
    }

    /**
     * Only searches contentContainer, which exists after initView.
     */
    public View findView(int id) {
        return contentContainer.findViewById(id);
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Every isDialog branch in this class takes the overlay path unless a subclass returns true.
     */
    public boolean isDialog() {
        return false;
    }
}
