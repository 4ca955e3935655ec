/*
 * Puts a gap to the left of every thumbnail except the first.
 */
package kit.image.preview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between thumbnails (8dp), none before the first.
 */
public class ThumbItemDecoration extends RecyclerView.ItemDecoration {
    public final int mSpace;

    public ThumbItemDecoration(Context context) {
        // Converts dp to px with rounding: at density 2.75, 8 × 2.75 + 0.5 = 22.5, cast to 22 px.
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses adapter position, not child index, so only the real first item has no gap, even
        // after scrolling.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : mSpace;
    }
}
