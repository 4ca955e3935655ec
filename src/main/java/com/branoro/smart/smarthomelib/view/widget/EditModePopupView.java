/*
 * Shows a full-width bar of three text actions (move, rename, delete) in a PopupWindow. initViews
 * inflates the layout and wires each TextView to a lambda that forwards to the matching listener
 * field. Because of this, callers may set or replace listeners at any time after construction, and
 * a tap on an action with no listener does nothing. The enable and disable pairs switch both
 * clickability and text colour, so a disabled action turns grey and ignores taps.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branoro.smarthomesdk.base.SDKContext;

import app.shared.base.common.util.DensityUtils;
import app.home.core.base.util.ScreenUtils;
import app.shared.core.lib.R;

public class EditModePopupView extends PopupWindow {

    public TextView tvMove, tvRename, tvDelete;

    public View.OnClickListener moveListener, renameListener, deleteListener;

    public EditModePopupView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with a null parent, so the root's layout params are not applied; the popup size
        // comes from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_mode_popup, null);
        setContentView(view);

        tvMove = (TextView) view.findViewById(R.id.tv_move);
        // The listener field is read when the click happens, not when it is wired, which is why
        // the setters still work after construction.
        tvMove.setOnClickListener(v -> {
            if (null != moveListener)
                moveListener.onClick(v);
        });

        tvRename = (TextView) view.findViewById(R.id.tv_rename);
        tvRename.setOnClickListener(v -> {
            if (null != renameListener)
                renameListener.onClick(v);
        });

        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(v -> {
            if (null != deleteListener)
                deleteListener.onClick(v);
        });

        // Colour 0 makes the background fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setAnimationStyle(R.style.EditModePopupAnimStyle);

        // Spans the whole screen width, with a fixed height of 54 dp converted to pixels.
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(DensityUtils.dp2px(context, 54));
    }

    public void setMoveListener(View.OnClickListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setRenameListener(View.OnClickListener renameListener) {
        this.renameListener = renameListener;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void enableMove() {
        tvMove.setClickable(true);
        // Colours are resolved through SDKContext's context rather than the popup's own context;
        // an enabled action uses the accent colour.
        tvMove.setTextColor(ContextCompat.getColor(SDKContext.getInstance().getContext(), R.color.sh_color_accent));
    }

    public void disableMove() {
        // With clickability off, the TextView no longer runs its click listener, so the forwarding
        // lambda is not reached.
        tvMove.setClickable(false);
        tvMove.setTextColor(ContextCompat.getColor(SDKContext.getInstance().getContext(), R.color.gray_8c8c8c));
    }

    public void enableRename() {
        tvRename.setClickable(true);
        tvRename.setTextColor(ContextCompat.getColor(SDKContext.getInstance().getContext(), R.color.sh_color_accent));
    }

    public void disableRename() {
        tvRename.setClickable(false);
        tvRename.setTextColor(ContextCompat.getColor(SDKContext.getInstance().getContext(), R.color.gray_8c8c8c));
    }

    public void enableDelete() {
        tvDelete.setClickable(true);
        tvDelete.setTextColor(ContextCompat.getColor(SDKContext.getInstance().getContext(), R.color.sh_color_accent));
    }

    public void disableDelete() {
        tvDelete.setClickable(false);
        tvDelete.setTextColor(ContextCompat.getColor(SDKContext.getInstance().getContext(), R.color.gray_8c8c8c));
    }
}
