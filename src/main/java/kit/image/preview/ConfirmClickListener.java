/*
 * Click handler for the preview's confirm action: collects the paths of pictures marked selected,
 * returns them as the activity result, then closes the activity.
 */
package kit.image.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import me.alnerix.imaging.IMGPreviewActivity;
import me.alnerix.imaging.model.PicState;

/**
 * Done: hands back the paths of the pictures still selected ("picPathList").
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final IMGPreviewActivity activity;

    public ConfirmClickListener(IMGPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> selected = new ArrayList<>();
        // The order of mPicPathList is kept, so paths come back in display order; with nothing
        // selected an empty list still goes back with RESULT_OK.
        for (PicState picState : activity.mPicPathList) {
            if (picState.getSelect()) {
                selected.add(picState.getPath());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("picPathList", selected);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
