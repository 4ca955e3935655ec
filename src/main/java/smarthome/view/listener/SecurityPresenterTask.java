/*
 * Runnable holding a mac and channel id set at construction; each run asks the security fragment's
 * presenter to keep that stream alive once.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;

public class SecurityPresenterTask implements Runnable {

    public final SecurityFragment fragment;
    public final String mac;
    public final String channelId;

    public SecurityPresenterTask(SecurityFragment fragment, String mac, String channelId) {
        this.fragment = fragment;
        this.mac = mac;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        fragment.mBasePresenter.keepStreamAlive(mac, channelId);
    }
}
