/*
 * Once set, the flag stays on for the life of the screen, so the page must then close the screen
 * itself. Without the call, the back key behaves normally.
 */
package com.branoro.weex;

/**
 * Weex page whose back key may be taken over by the page: after interceptBackEvent the key
 * goes to the page (as the "androidback" global event) instead of closing the screen.
 */
public class WXPageActivity extends WXBaseActivity {
    public boolean mInterceptBack = false;

    public void interceptBackEvent() {
        mInterceptBack = true;
    }

    @Override
    public void onBackPressed() {
        if (mInterceptBack) {
            mInstance.fireGlobalEventCallback("androidback", null);
            return;
        }
        super.onBackPressed();
    }
}
