/*
 * Launch screen that either shows a splash ad or moves straight on to the main activity. onCreate
 * checks ad-free status, a 90 second gap since the last dismissed splash, a forced agent and a
 * manufacturer skip list. If a splash is due, a weighted random pick from the AdSplashRates config
 * chooses a provider name, and showAgent gets that provider's splash agent and hands it the ad
 * layout, with this activity as listener. Whenever no agent can be shown, jumpToMain starts
 * mainActivityClass, unless the intent asked it not to, and finishes. The dismissal callback
 * stores the time that gates the next splash.
 */
package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.AppUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import cn.lordafen.mapruler.R;

import ads.AdConfig;
import ads.AdProvider;

import splash.SplashAgent;

import app.KKApplication;

public class KKSplashActivity extends Activity implements SplashAgent.Listener {
    private final String tag = "KKSplashActivity";
    /**
     * Provider name used when AdSplashRates is missing or empty; it is lower-cased before lookup
     * like any other name.
     */
    public static String defaultAgent = "gdt";
    /**
     * When non-empty it replaces whichever name showSplashByRate picked, and it also bypasses the
     * manufacturer skip list.
     */
    public static String forcedAgent = null;

    /**
     * Must be set before a jump to main runs, since the Intent is built from it; it is also passed
     * to the agent.
     */
    public static Class mainActivityClass;

    private SplashAgent splashAgent;
    private AdConfig adConfig;

    /**
     * False only when the launching intent sets the extra to false; then jumpToMain just finishes,
     * returning to whatever started this activity, and no main class is given to the agent.
     */
    private boolean shouldStartMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_splash);

        // set icon
        ImageView iconImg = findViewById(R.id.splashIcon);
        iconImg.setImageDrawable(AppUtils.getAppIcon());

        KKApplication app = (KKApplication) getApplicationContext();
        adConfig = app.getAdConfig();
        shouldStartMain = getIntent().getBooleanExtra("INTENT_SHOULD_START_MAIN_ACTIVITY", true);

        boolean showAd = shouldShowSplash();

        Log.d(tag, "should show splash=" + showAd);

        if (showAd) {
            showSplashByRate();
        } else {
            jumpToMain("showAd is false");
        }
    }

    @Override
    public void onSplashDismissed() {
        // Only dismissal records the time, so a click or an error leaves the last recorded time
        // and the 90 second gap counts from the last dismissed splash.
        saveSplashTime();
    }

    @Override
    public void onSplashClicked() {

    }

    @Override
    public void onSplashError() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed so the user cannot leave while the splash is being decided or
        // shown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The agent stays null until showAgent finds one, so pause and resume are forwarded only
        // once an ad has started.
        if (splashAgent != null) {
            splashAgent.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashAgent != null) {
            splashAgent.resume();
        }
    }

    private void showSplashByRate() {
        String adRates = adConfig.getString("AdSplashRates");
        if (adRates == null || adRates.length() == 0) {
            // fallback to default agent.
            showAgent(defaultAgent);
            return;
        }
        // A uniform integer in 0..99. Each entry's rate is subtracted in turn until one rate
        // exceeds what remains.
        int showRate = (int) (Math.random() * 100);
        adRates = adRates.trim();

        // Entries are name=rate pairs joined by ';'. Example: 'a=60;b=40' with showRate 70 fails
        // 70 < 60 and drops to 10, then 10 < 40 picks b. Entries that do not split into exactly
        // two parts are skipped, a non-numeric rate throws NumberFormatException, and only the
        // whole string is trimmed, so spaces around entries stay in names and rates.
        String[] ads = adRates.split(";");
        for (String ad : ads) {
            String[] adInfo = ad.split("=");
            if (adInfo.length == 2) {
                String adName = adInfo[0];
                int rate = Integer.parseInt(adInfo[1]);

                if (showRate < rate) {
                    showAgent(adName);
                    break;
                } else {
                    showRate = showRate - rate;
                }
            }
        }

        // Reached when no entry matched, for example when the rates add up to less than 100; a
        // showAgent that found no agent has already gone to main and is finishing.
        if (splashAgent == null && !isFinishing()) {
            jumpToMain("splash agent is null");
        }
    }

    private void jumpToMain(String reason) {
        Log.d(tag, "jump 2 main:" + reason);
        if (shouldStartMain) {
            Intent intent = new Intent(this, mainActivityClass);
            startActivity(intent);
        }
        finish();
    }

    private void showAgent(String agentName) {
        if (forcedAgent != null && forcedAgent.length() > 0 ) {
            agentName = forcedAgent;
        }
        // provider name use lower-case.
        AdProvider adProvider = adConfig.getProvider(agentName.toLowerCase());
        if (adProvider != null) {

            splashAgent = adProvider.getSplashAgent();
            if (splashAgent != null) {
                Log.d(tag , "agent name=" + splashAgent.getClass().getSimpleName());
                if (shouldStartMain) {
                    splashAgent.setMainActivityClass(mainActivityClass);
                }

                String packageName = getApplicationContext().getPackageName();
                Resources resources = getResources();
                // The ad container is found by its resource name at runtime rather than through R.
                RelativeLayout adsRl = findViewById(resources.getIdentifier("adsRl", "id", packageName));

                KKApplication app = (KKApplication) getApplication();

                // Set before showSplash so that a callback raised during it still reaches this
                // activity.
                splashAgent.setListener(this);

                splashAgent.showSplash(this, adsRl, app.getAdConfig().getSplashConfig());
            }
        }

        // Covers both a missing provider and a provider with no splash agent; when an agent
        // exists, this activity does not jump to main itself.
        if (splashAgent == null) {
            jumpToMain("splash agent is null 2.");
        }
    }

    private long getLatestSplashTime() {
        // getPreferences uses a file private to this activity class, so other activities do not
        // share this timestamp.
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        final String splashKey = "LatestSplashTime";
        // Returns 0 when nothing was saved, which lets the first launch pass the interval check.
        return prefs.getLong(splashKey, 0);
    }

    private void saveSplashTime() {
        // Milliseconds since the epoch, compared against the same clock in shouldShowSplash.
        long timestamp = new Date().getTime();
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        final String splashKey = "LatestSplashTime";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(splashKey, timestamp);
        editor.apply();
    }

    private boolean shouldShowSplash() {
        boolean isAdFree = ((KKApplication) getApplication()).isAdFree();
        if (isAdFree == true) {
            return false;
        }
        // 90s.
        final long shortest_check_interval = 1000 * 90;

        long latestSplashTimestamp = getLatestSplashTime();
        long currentTimestamp = new Date().getTime();

        // Example: a splash dismissed 60000 ms ago gives 60000 < 90000, so none is shown. A clock
        // moved backwards gives a negative difference and also suppresses it.
        if ((currentTimestamp - latestSplashTimestamp) < shortest_check_interval) {
            return false;
        }

        // A forced agent skips the manufacturer list below, but not the ad-free and interval
        // checks above.
        if (!TextUtils.isEmpty(KKSplashActivity.forcedAgent)) {
            return true;
        }

        String ignoreManufactures = adConfig.getString("IgnoreSplashManufactures");
        if (!TextUtils.isEmpty(ignoreManufactures)) {
            // Entries are split on commas and compared exactly against the lower-cased
            // manufacturer, so they match only when written in lower case with no surrounding
            // spaces.
            String[] manufacturesArray = ignoreManufactures.split(",");
            Set<String> ignores = new HashSet<>(Arrays.asList(manufacturesArray));
            if (ignores.contains(Build.MANUFACTURER.toLowerCase())) {
                return false;
            }
        }
        return true;
    }
}
