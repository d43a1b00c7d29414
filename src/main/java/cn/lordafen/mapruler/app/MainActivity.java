/*
 * Sets the main layout and adds MainFragment only on a fresh start, so a screen recreated from
 * saved state is not given a second copy. Every time the activity starts, it asks the update
 * checker to look for a new version.
 */
package cn.lordafen.mapruler.app;

import android.os.Bundle;

import app.update.UpdateChecker;
import cn.lordafen.mapruler.R;
import map.MapStyle;

/**
 * The main screen: MainFragment with the four tabs; screens opened from them stack over it.
 */
public class MainActivity extends Hilt_MainActivity {
    MapStyle mapStyle;
    UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            loadRootFragment(new MainFragment());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check repeats each time the
        // screen comes back.
        updateChecker.checkUpdate(this);
    }
}
