/*
 * Runnable that sends one keep-alive for a fixed mac and channel through the security page's
 * presenter each time it runs, so posting it again repeats exactly the same request.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;

public class SecurityPresenterRetryTask implements Runnable {

    public final SecurityFragment fragment;
    public final String mac;
    public final String channelId;

    public SecurityPresenterRetryTask(SecurityFragment fragment, String mac, String channelId) {
        this.fragment = fragment;
        this.mac = mac;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        fragment.mBasePresenter.keepStreamAlive(mac, channelId);
    }
}
