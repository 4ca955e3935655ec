package com.branoro.smart.smarthomelib.model.constants;

/**
 * Web pages the app opens in its web view.
 */
public interface HttpPathConstant {
    /** The mall tab's home page. */
    String URL_MALL = "https://mall.portal.example/index.html";
}
