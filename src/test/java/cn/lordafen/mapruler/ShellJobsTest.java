/*
 * Drives the app's shell under Robolectric through AppTestSupport. One test launches MainActivity,
 * switches MainFragment's four tabs by index and checks that a tab's fragment and map view survive
 * being switched away and back. It then pushes a screen through a tab's navigator and pops it with
 * back. The other test takes the first-start agreement dialog through its neutral (privacy page),
 * relaunch and positive (accept) paths. It clears Robolectric's record of shown dialogs before
 * each relaunch, so only the new launch's dialogs are searched.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import base.BaseFragment;
import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.app.MainFragment;
import cn.lordafen.mapruler.fragment.discovery.AppDiscoveryFragment;
import cn.lordafen.mapruler.fragment.discovery.LengthTransFragment;
import cn.lordafen.mapruler.fragment.location.CurrentLocationFragment;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;
import cn.lordafen.mapruler.fragment.settings.MoreFragment;
import web.WebFragment;

/** Launcher -> splash -> MainActivity with four tabs; stacked screens and back. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Test
    public void launcherReachesFourTabsAndScreensStackOverThem() {
        MainActivity activity = AppTestSupport.launch();
        Fragment main = AppTestSupport.topFragment(activity);
        assertTrue(main instanceof MainFragment);

        Fragment ruler = AppTestSupport.selectTab(activity, 0);
        assertTrue(ruler instanceof RulerHomeFragment);
        // Kept so the later assertSame can show that the view was not rebuilt when tab 0 came
        // back.
        android.view.View map = ruler.requireView().findViewById(R.id.mapView);
        assertTrue(AppTestSupport.selectTab(activity, 1) instanceof CurrentLocationFragment);
        assertTrue(AppTestSupport.selectTab(activity, 3) instanceof MoreFragment);
        // the ruler keeps its map (set up once per page) while other tabs are shown
        assertSame(ruler, AppTestSupport.selectTab(activity, 0));
        assertSame(map, ruler.requireView().findViewById(R.id.mapView));
        Fragment discovery = AppTestSupport.selectTab(activity, 2);
        assertTrue(discovery instanceof AppDiscoveryFragment);

        ((BaseFragment) discovery).getNavigator().start(new LengthTransFragment());
        Fragment top = AppTestSupport.topFragment(activity);
        assertTrue(top instanceof LengthTransFragment);
        assertTrue(main.isHidden());

        AppTestSupport.pressBack(activity);
        assertSame(main, AppTestSupport.topFragment(activity));
        assertFalse(main.isHidden());
        assertFalse(top.isAdded());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void firstStartAsksForTheAgreementUntilAccepted() {
        MainActivity activity = AppTestSupport.launchFirstTime();
        AlertDialog agreement = agreementDialog();
        assertTrue(agreement.isShowing());
        agreement.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Fragment page = AppTestSupport.topFragment(activity);
        assertTrue(page instanceof WebFragment);
        assertEquals("file:///android_asset/html/privacy.html", page.requireArguments().getString(WebFragment.URL_KEY));

        // Clears the dialogs recorded so far; without it agreementDialog would still find the
        // first launch's dialog, and the final assertNull could never pass.
        ShadowDialog.reset();
        // Opening the privacy page does not count as acceptance: the relaunched app asks again.
        AppTestSupport.relaunch(false);
        agreement = agreementDialog();
        assertTrue(agreement.isShowing());
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        ShadowDialog.reset();
        AppTestSupport.relaunch(false);
        // Once accepted, a new launch shows no agreement, so the choice outlives the activity.
        assertNull(agreementDialog());
    }

    /** The user agreement among the dialogs shown (the update check may show its own). */
    private static AlertDialog agreementDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matched by title text, since another AlertDialog may be showing too; String.valueOf
            // turns a null title into "null", which never matches.
            if (dialog instanceof AlertDialog && "《用户协议》".equals(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        // Null means no agreement was shown, which the last phase of the first-start test relies
        // on.
        return null;
    }
}
