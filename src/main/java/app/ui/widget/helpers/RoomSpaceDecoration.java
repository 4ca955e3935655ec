/*
 * Adds a fixed gap below each item of a RecyclerView shown in a RoomSelectDialog.
 */
package app.ui.widget.helpers;

import android.support.annotation.NonNull;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.RoomSelectDialog;

import app.shared.base.common.util.DensityUtils;

/**
 * Space between two items.
 */
public class RoomSpaceDecoration extends RecyclerView.ItemDecoration {
    /**
     * The dialog instance.
     */
    public final RoomSelectDialog roomSelectDialog;

    /**
     * the constructor.
     *
     * @param roomSelectDialog room select dialog
     */
    public RoomSpaceDecoration(RoomSelectDialog roomSelectDialog) {
        this.roomSelectDialog = roomSelectDialog;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, to 20 dp converted by DensityUtils.dipToPx with the
        // dialog's context; the other sides of outRect are left untouched, and the conversion runs
        // again for every item on each layout pass.
        outRect.bottom = DensityUtils.dipToPx(roomSelectDialog.getContext(), 20.0F);
    }
}
