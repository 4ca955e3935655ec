/*
 * Receives the result of an HTTP request for a Weex bundle on behalf of an SHWXPagerFragment. On
 * success it records the requested url as the fragment's bundleUrl config entry, then renders the
 * downloaded bytes, decoded as UTF-8, into the fragment's Weex instance using the asynchronous
 * append strategy. On error it only logs and shows a network-error toast.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.SHWXPagerFragment;
import com.branoro.weex.https.WXRequestListener;
import com.taobao.weex.common.WXRenderStrategy;

import app.base.core.common.utils.ToastUtils;
import weexlib.http.HttpTask;

import java.io.UnsupportedEncodingException;

import app.smart.core.util.log.Logger2;

public class BundleRequestListener implements WXRequestListener {
    public final SHWXPagerFragment pagerFragment;
    public final String url;

    public BundleRequestListener(SHWXPagerFragment pagerFragment, String url) {
        super();
        this.pagerFragment = pagerFragment;
        this.url = url;
    }


    @Override
    public void onSuccess(HttpTask http) {
        Logger2.info("into--[http:onSuccess] url:" + url);
        try {
            // This is put before render, so the config map handed to render already carries the
            // bundle's url.
            pagerFragment.mConfigMap.put("bundleUrl", url);
            pagerFragment.mInstance.render("SHWXPagerFragment", new String(http.response.data, "utf-8"), pagerFragment.mConfigMap, null,
                    WXRenderStrategy.APPEND_ASYNC);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpTask http) {
        Logger2.info("into--[http:onError]");
        ToastUtils.show("网络错误");
    }
}
