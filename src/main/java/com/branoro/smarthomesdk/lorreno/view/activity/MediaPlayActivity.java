/*
 * Reads the launch extras once in onCreate into public fields and sets the title, and does nothing
 * else. Callers must pass the extras under exactly these keys, including the upper-case UUID, TYPE
 * and MEDIA_TITLE.
 */
package com.branoro.smarthomesdk.lorreno.view.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen of one LeChange camera channel: opened with the house, device serial, device code and
 * name, whether the user owns the house, the channel's UUID, the play TYPE (1 live preview) and
 * the MEDIA_TITLE shown as its title. The picture itself comes from LeChange's native player,
 * which is not part of this build.
 */
public class MediaPlayActivity extends Activity {

    public String houseId;
    public String deviceSerial;
    public String devCode;
    public String devName;
    public boolean isOwner;
    public String uuid;
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        houseId = getIntent().getStringExtra("houseId");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        devCode = getIntent().getStringExtra("devCode");
        devName = getIntent().getStringExtra("devName");
        // A missing isOwner extra counts as not the owner.
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        uuid = getIntent().getStringExtra("UUID");
        // Without a TYPE extra the screen falls back to 1, live preview.
        type = getIntent().getIntExtra("TYPE", 1);
        setTitle(getIntent().getStringExtra("MEDIA_TITLE"));
    }
}
