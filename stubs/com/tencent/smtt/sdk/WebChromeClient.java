// Stand-in for the Tencent X5 web engine (com.tencent.smtt), not served by Maven Central: progress and title of the page.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
