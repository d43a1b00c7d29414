/*
 * Drives the whole app under Robolectric as a user would. launch goes through the splash to
 * MainActivity with StandInServer running, and selectTab and topFragment locate screens. idle and
 * waitFor step the main looper while network answers come from other threads. Server start and
 * stop are tracked per sandbox, so sandboxes sharing one JVM share one port.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import app.agreement.AgreementText;
import app.update.MarketRateFragment;
import butterknife.internal.DebouncingOnClickListener;
import cn.lordafen.mapruler.app.MainActivity;
import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.view.KKListViewCell;
import standin.StandInServer;

/**
 * Shared test helpers: start the app from its launcher as a user does, switch tabs, find the
 * screen on top, and wait for answers of the stand-in server (Retrofit calls off the main looper).
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the app as a returning user, one who accepted the user agreement (map.MapStyle asks
     * for it once, at the first start) on an earlier start.
     */
    public static MainActivity launch() {
        // Marks the agreement of type AgreementText().getType() as accepted. commit writes
        // synchronously, so the flag is in place before MainActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("agreement.pref", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed_" + new AgreementText().getType(), true).commit();
        return launchFirstTime();
    }

    /**
     * As on a fresh install: starts the stand-in server, launches the splash, follows it to
     * MainActivity and returns it (the user agreement is then showing).
     */
    public static MainActivity launchFirstTime() {
        // Clicks are re-armed and the server started before anything of this launch runs.
        rearmClicks();
        startServer();
        KKSplashActivity splash = Robolectric.buildActivity(KKSplashActivity.class).setup().get();
        // Idling runs the splash's posted work, which starts the next activity.
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // No start at all, or a start of anything but MainActivity, fails here with the intent in
        // the message.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("splash did not start MainActivity: " + next);
        }
        // MainActivity is built from the splash's own intent, so any extras the splash set reach
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Starts the app again once the stand-in's newer version is known, and closes the market page that then opens. */
    public static MainActivity relaunch(boolean agreed) {
        // The relaunch waits until a version check has stored LatestCheckTime, so the new launch
        // sees the newer version.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("version.pref", Context.MODE_PRIVATE)
                .contains("LatestCheckTime"), 5000);
        MainActivity main = agreed ? launch() : launchFirstTime();
        // The market page must be on top right after launch; back closes it, so callers start from
        // MainFragment.
        assertTrue(topFragment(main) instanceof MarketRateFragment);
        pressBack(main);
        return main;
    }

    /** ButterKnife's click debounce is re-armed by a main-looper post that may not run between tests. */
    private static void rearmClicks() {
        try {
            // enabled is a static field, so null is passed as the instance.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each Robolectric sandbox's class loader has its own copy, so this is true only where this
     * copy started the server.
     */
    private static boolean serverStartedHere;

    /**
     * Starts the stand-in server unless one listens already: a test class with its own Robolectric
     * sandbox (own @Config or @GraphicsMode) has its own copy of StandInServer in the same JVM, and
     * the first copy to start holds the port; the routes are the same.
     */
    public static void startServer() {
        try {
            StandInServer.start();
            // Set only after start returns, so a sandbox that lost the port never stops the other
            // sandbox's server.
            serverStartedHere = true;
        } catch (IllegalStateException portTaken) {
            // served by the server of another sandbox
        }
    }

    /** Posts a form straight to the stand-in server, as another client would. */
    public static void postToServer(String path, String form) throws Exception {
        startServer();
        // The form must already be URL-encoded; it is sent as UTF-8 bytes.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18766/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer, so the post is handled
        // before this method returns; any status but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** Runs steps while the stand-in answers path with a server error, then serves every route as registered again. */
    public static void whileDown(String path, Runnable steps) {
        // start returns the server, so one route can be swapped for a handler that throws.
        StandInServer.start().route(path, r -> { throw new IllegalStateException("down"); });
        try {
            steps.run();
        } finally {
            // Stopping and restarting in finally restores the registered routes, even when the
            // steps throw.
            StandInServer.stop();
            startServer();
        }
    }

    /** Frees the port if this sandbox's server holds it: @After of a class with its own sandbox. */
    public static void stopServer() {
        // Only the sandbox that started the server stops it.
        if (serverStartedHere) {
            StandInServer.stop();
            serverStartedHere = false;
        }
    }

    /** Taps tab {@code index} (0 ruler, 1 location, 2 discovery, 3 more) and returns its page. */
    public static Fragment selectTab(MainActivity activity, int index) {
        // The tabs are the tab bar's children in order, so index picks a tab by position.
        ViewGroup tabBar = activity.findViewById(R.id.main_tab_bar);
        tabBar.getChildAt(index).performClick();
        idle();
        for (Fragment page : mainFragment(activity).getChildFragmentManager().getFragments()) {
            // The selected tab's page is the one both visible to the user and added; pages that
            // are kept but not shown fail one of these checks.
            if (page.getUserVisibleHint() && page.isAdded()) {
                return page;
            }
        }
        throw new AssertionError("no visible page for tab " + index);
    }

    /** The MainFragment that hosts the tabs. */
    public static Fragment mainFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.lordafen.mapruler.app.MainFragment) {
                return f;
            }
        }
        throw new AssertionError("MainFragment not shown");
    }

    /** The screen on top of the activity's container (MainFragment when nothing is stacked). */
    public static Fragment topFragment(FragmentActivity activity) {
        // Idles first so that pending commits are applied and the returned fragment is current.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView rows) {
        // The exact 1080x1920 specs give the list a phone-sized area; measure and layout make it
        // create child views for the rows that fit.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    public static KKListViewCell cell(Fragment screen, int id) {
        // The result is cast to KKListViewCell at the call, so an id of another view type throws
        // ClassCastException.
        return screen.requireView().findViewById(id);
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    /** 更多 -> 添加到我的收藏 on the ruler, under that name. */
    public static void saveFavourite(Fragment ruler, String name) {
        ruler.requireView().findViewById(R.id.tv_more).performClick();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).getChildAt(1).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText(name);
        // button1 is the dialog's positive button, which confirms the name.
        input.findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Presses back as a user does and runs what it posts. */
    public static void pressBack(FragmentActivity activity) {
        activity.onBackPressed();
        idle();
    }

    public static void idle() {
        // Runs every task due now on the main looper, including tasks posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until {@code done} answers true (e.g. after a server round trip). */
    public static void waitFor(Callable<Boolean> done, long timeoutMs) {
        // With 5000 ms, each round idles, checks, then sleeps 20 ms, so about 250 rounds run
        // before the timeout. The condition is always checked at least once, even with a timeout
        // of 0.
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                idle();
                // A null answer counts as not done.
                if (Boolean.TRUE.equals(done.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within " + timeoutMs + " ms");
                }
                // The sleep gives background threads time to post their answers to the main
                // looper.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
