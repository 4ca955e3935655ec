/*
 * Makes a tap on a camera row switch that row's video player to full screen through the adapter,
 * using the holder captured when the listener was made.
 */
package app.ui.adapter;

import android.view.View;

import com.branoro.smart.smarthomelib.view.adapter.SecurityCameraAdapter;

public class SecurityCameraViewClickListener implements View.OnClickListener {
    public final SecurityCameraAdapter adapter;
    public final SecurityCameraAdapter.SecurityCameraViewHolder holder;

    public SecurityCameraViewClickListener(SecurityCameraAdapter adapter, SecurityCameraAdapter.SecurityCameraViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.enterFullscreen(holder.getVideoPlayer());
    }
}
