/*
 * The constructors set up window features, and show applies size and placement, because the window
 * attributes are adjusted after super.show() has run. Subclasses set mGravity through the
 * dim/gravity constructor and can turn off the default animation by overriding
 * isShowDefaultAnimation. The width always comes from the display metrics of mContext.
 */
package com.branoro.smart.base.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.branoro.smart.R;

/**
 * Base of the app's alert dialogs: no title bar, centred, 80% of the screen wide, cancelable.
 */
public class RxDialog extends Dialog {
    /**
     * Kept for the display metrics read in show.
     */
    public Context mContext;
    public int mGravity = Gravity.CENTER;
    public WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Context context) {
        this(context, R.style.RxDialogTheme);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // requestWindowFeature must come before any content is set, which is why it runs here,
        // ahead of a subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dialog's own setter: subclasses override setCancelable for views they make later.
        super.setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // This constructor takes cancelability from the caller and leaves outside-touch cancelling
        // alone.
        super(context, cancelable, cancelListener);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * A dialog placed by gravity (e.g. at the bottom) with the given dim behind it.
     */
    public RxDialog(Context context, float dimAmount, int gravity) {
        // The dim is set on the window right away; the gravity is only stored and takes effect in
        // show.
        this(context, R.style.RxDialogTheme);
        mGravity = gravity;
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(dimAmount);
        }
    }

    /**
     * Subclasses that animate their own content return false: the window then opens without the
     * platform's dialog animation.
     */
    public boolean isShowDefaultAnimation() {
        return true;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            if (!isShowDefaultAnimation()) {
                // 0 clears the window animation style, so the window appears without animation.
                window.setWindowAnimations(0);
            }
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 1080 px wide display gives an 864 px wide dialog; the height is not
            // touched here.
            lp.width = (int) (metrics.widthPixels * 0.8f);
            lp.gravity = mGravity;
            window.setAttributes(lp);
        }
    }
}
