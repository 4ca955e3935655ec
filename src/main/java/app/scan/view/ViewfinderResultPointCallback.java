package app.scan.view;

import com.branoro.smart.community.zxing.view.ViewfinderView;

import f.n.b.m_2;
import f.n.b.n_2;

/**
 * Forwards each candidate point found by the decoder to the viewfinder so it can be drawn.
 */
public final class ViewfinderResultPointCallback implements n_2 {

    public final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void a(m_2 point) {
        // This is called on the decode thread, not the UI thread.
        viewfinderView.addPossibleResultPoint(point);
    }
}
