/*
 * Robolectric tests walk the More tab, the About screen and the Feedback screen, tapping cells and
 * checking which fragment is pushed or which intent, dialog, clipboard entry or server record
 * results. openMore stores the tab in more so leaveBus can unregister it from the static EventBus
 * after each test, and tap and nextIntent use the activity openMore set. The account test signs in
 * through the tab's own AccountManager, reached by reflection, and waits on callbacks and on the
 * LicenseManager with AppTestSupport.waitFor. Feedback is checked against StandInServer.FEEDBACK,
 * the list of maps the server received.
 */
package cn.lordafen.mapruler;

import static cn.lordafen.mapruler.AppTestSupport.cell;
import static cn.lordafen.mapruler.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import app.account.AccountManager;
import app.account.AccountStatusEvent;
import app.feedback.FeedbackFragment;
import app.product.ProductDetailFragment;
import license.LicenseManager;
import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.fragment.settings.AboutFragment;
import cn.lordafen.mapruler.fragment.settings.MoreFragment;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.kkcore.view.KKListViewCell;
import standin.StandInServer;
import web.WebFragment;

/** The More tab, About and Feedback. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    private MainActivity activity;
    /**
     * Kept for leaveBus, which must unregister the very instance that registered itself on the
     * bus.
     */
    private MoreFragment more;

    @After
    public void leaveBus() {
        // The bus is static: a tab of an earlier test must not answer this test's events.
        if (more != null && EventBus.getDefault().isRegistered(more)) {
            // Checked with isRegistered first, so a tab that never registered or already left is
            // not touched.
            EventBus.getDefault().unregister(more);
        }
    }

    private MoreFragment openMore() {
        activity = AppTestSupport.launch();
        // Index 3 is the More tab.
        Fragment tab = AppTestSupport.selectTab(activity, 3);
        assertTrue(tab instanceof MoreFragment);
        more = (MoreFragment) tab;
        return more;
    }

    /** Taps the view and returns the screen then on top. */
    private Fragment tap(Fragment screen, int id) {
        // No idle() runs before topFragment is read, so the push must happen during the click.
        screen.requireView().findViewById(id).performClick();
        return AppTestSupport.topFragment(activity);
    }

    private Intent nextIntent() {
        AppTestSupport.idle();
        // idle() first lets a posted startActivity run; getNextStartedActivity then takes the
        // oldest recorded intent off the shadow's queue, so each call sees a new one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cellsFollowTheAccountAndItsEvents() throws Exception {
        openMore();
        KKListViewCell account = cell(more, R.id.accountCell);
        assertEquals("未登录", text(account.getTextView()));
        assertEquals("我来过~", text(account.getSubtitleTextView()));
        assertEquals("support@mail.example", text(cell(more, R.id.feedbackCell).getDetailTextView()));
        assertTrue(tap(more, R.id.accountCell) instanceof LoginFragment);
        // pressBack pops the pushed screen so the next tap lands on the tab again.
        AppTestSupport.pressBack(activity);
        assertTrue(tap(more, R.id.purchaseMemberCell) instanceof ProductDetailFragment);
        AppTestSupport.pressBack(activity);
        assertTrue(tap(more, R.id.feedbackCell) instanceof FeedbackFragment);
        AppTestSupport.pressBack(activity);
        assertTrue(tap(more, R.id.aboutCell) instanceof AboutFragment);
        AppTestSupport.pressBack(activity);
        tap(more, R.id.rateCell);
        // The rate cell starts a market intent for this package instead of pushing a fragment.
        assertEquals("market://details?id=" + activity.getPackageName(), nextIntent().getDataString());

        // Signed in (a new account, nothing paid): the cell shows the user, no 已购买.
        Field f = MoreFragment.class.getDeclaredField("userManager");
        f.setAccessible(true);
        AccountManager accounts = (AccountManager) f.get(more);
        Field lf = MoreFragment.class.getDeclaredField("memberService");
        lf.setAccessible(true);
        LicenseManager licences = (LicenseManager) lf.get(more);
        // Before any sign-in the licence is marked as needing sync.
        assertTrue(licences.needsSync());
        // nanoTime makes the name new on every run, so registration never meets an account left by
        // an earlier run.
        String name = "more" + System.nanoTime();
        // One slot per callback: register stores its message, login stores ok and message joined,
        // so success reads as true followed by the success text.
        String[] result = new String[2];
        accounts.register(name, "secret1", (ok, message) -> result[0] = message);
        // Callbacks arrive on other threads; waitFor polls up to 5000 ms until the slot is filled.
        AppTestSupport.waitFor(() -> result[0] != null, 5000);
        accounts.login(name, "secret1", (ok, message) -> result[1] = ok + message);
        AppTestSupport.waitFor(() -> result[1] != null, 5000);
        assertEquals("true登录成功", result[1]);
        // Signing in posts status 1: the tab has the licence server asked, which refuses.
        AppTestSupport.waitFor(() -> !licences.needsSync(), 5000);
        // needsSync turning false shows the licence answer arrived; the refusal leaves isLicensed
        // false.
        assertFalse(licences.isLicensed());
        // The account cell now shows the name, its subtitle the account label, and the purchase
        // cell's detail is empty.
        assertEquals(name, text(account.getTextView()));
        assertEquals("账号：" + name, text(account.getSubtitleTextView()));
        assertEquals("", text(cell(more, R.id.purchaseMemberCell).getDetailTextView()));
        // Signed in, the same cell opens the account settings instead of the login screen.
        assertTrue(tap(more, R.id.accountCell) instanceof AccountSettingFragment);
        AppTestSupport.pressBack(activity);

        // Status 4: the login-expired dialog, whose 重新登录 opens the login screen.
        EventBus.getDefault().post(new AccountStatusEvent(4));
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的登录状态已过期。是否需要重新登录？", text(dialog.findViewById(android.R.id.message)));
        // ShadowDialog returns the most recently shown dialog; button1 is its positive button, the
        // re-login action.
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(AppTestSupport.topFragment(activity) instanceof LoginFragment);
    }

    @Test
    public void aboutShowsVersionSharesAndOpensThePolicies() throws Exception {
        openMore();
        Fragment about = tap(more, R.id.aboutCell);
        assertTrue(about instanceof AboutFragment);
        String appName = activity.getString(R.string.app_name);
        // The version cell is expected to show the versionName from the package info.
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        KKListViewCell version = cell(about, R.id.versionCell);
        assertEquals(versionName, text(version.getDetailTextView()));
        assertEquals("分享 “" + appName + "”", text(cell(about, R.id.shareAppCell).getTextView()));
        assertEquals(appName, text(about.requireView().findViewById(R.id.appName)));
        assertEquals(View.GONE, about.requireView().findViewById(R.id.copyrightPanel).getVisibility());

        // Every third tap on the version shows the build.
        tap(about, R.id.versionCell);
        tap(about, R.id.versionCell);
        assertEquals(versionName, text(version.getDetailTextView()));
        // Two taps leave the version text as it was; the third appends digits and a suffix in
        // brackets.
        tap(about, R.id.versionCell);
        // Pattern.quote keeps the dots of the version name literal in the regex.
        assertTrue(text(version.getDetailTextView()).matches(java.util.regex.Pattern.quote(versionName) + "\\(\\d+-xm\\)"));

        tap(about, R.id.shareAppCell);
        // The share cell starts a chooser; the share intent it wraps is read from EXTRA_INTENT,
        // and its text begins with the app name and download-address lines.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(appName + "\n下载地址\n应用宝："));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("小米应用商店："));
        tap(about, R.id.rateCell);
        assertEquals("market://details?id=" + activity.getPackageName(), nextIntent().getDataString());

        Fragment page = tap(about, R.id.privacyCell);
        assertTrue(page instanceof WebFragment);
        // Policy pages are packaged assets, checked through the URL_KEY argument handed to the
        // WebFragment rather than on its WebView.
        assertEquals("file:///android_asset/html/privacy.html", page.requireArguments().getString(WebFragment.URL_KEY));
        AppTestSupport.pressBack(activity);
        page = tap(about, R.id.userAgreementCell);
        assertEquals("file:///android_asset/html/agreement.html", page.requireArguments().getString(WebFragment.URL_KEY));
        AppTestSupport.pressBack(activity);

        // The sixth tap on the logo shows the padded user number; 复制 copies it.
        View logo = about.requireView().findViewById(R.id.appLogo);
        for (int i = 0; i < 6; i++) {
            logo.performClick();
        }
        // The six clicks run with no idle between them; idle() then runs what they posted before
        // the dialog is looked up.
        AppTestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.startsWith("编号"));
        // The positive button copies the number without the 编号 prefix, as the equality below
        // shows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("编号" + code, message);
        // The device's user id is read from the ApiClient in the Hilt component, reached with
        // EntryPointAccessors from outside any injected class.
        String userId = dagger.hilt.android.EntryPointAccessors.fromApplication(activity,
                entrypoint.GeneratedComponentProvider.class).getApiClient().getDevice().getUserId();
        // Four characters pad the id on each side: for id 42 the code has 10 characters and
        // substring(4, 6) gives 42.
        assertEquals(userId, code.substring(4, code.length() - 4));
    }

    @Test
    public void feedbackIsSentAndItsOwnCheckRefusesShortText() {
        openMore();
        Fragment screen = tap(more, R.id.feedbackCell);
        assertTrue(screen instanceof FeedbackFragment);
        EditText content = screen.requireView().findViewById(R.id.contentInput);
        EditText contact = screen.requireView().findViewById(R.id.contactInput);
        TextView submit = screen.requireView().findViewById(R.id.submitButton);
        TextView counter = screen.requireView().findViewById(R.id.counterText);

        // Fewer than 10 characters (trimmed): the greyed button does nothing.
        int before = StandInServer.FEEDBACK.size();
        content.setText("  太短了  ");
        // The counter counts the trimmed text: 太短了 is 3 of 200 characters.
        assertEquals("3/200", text(counter));
        submit.performClick();
        AppTestSupport.idle();
        // No record reached the server, so the click was ignored.
        assertEquals(before, StandInServer.FEEDBACK.size());

        // nanoTime makes the body unique, so the record read below cannot come from another test.
        String body = "测距结果很好用，希望增加导出功能 " + System.nanoTime();
        // a server error keeps the screen and the text for another try
        AppTestSupport.whileDown("app/feedback/submit", () -> {
            content.setText(body);
            submit.performClick();
            AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null, 5000);
            assertEquals(body, text(content));
            assertTrue(AppTestSupport.topFragment(activity) instanceof FeedbackFragment);
        });
        content.setText(body);
        contact.setText("user@mail.example");
        submit.performClick();
        // Success pops the feedback screen; waiting for that means the request was answered before
        // the newest record, the last in the list, is read.
        AppTestSupport.waitFor(() -> !(AppTestSupport.topFragment(activity) instanceof FeedbackFragment), 5000);
        Map<String, String> sent = StandInServer.FEEDBACK.get(StandInServer.FEEDBACK.size() - 1);
        assertEquals(body, sent.get("content"));
        assertEquals("user@mail.example", sent.get("userContact"));
        assertEquals(activity.getPackageName(), sent.get("appBundleId"));
        // userId is filled in by the app, so only its presence is checked.
        assertNotNull(sent.get("userId"));
        assertTrue(AppTestSupport.topFragment(activity) instanceof cn.lordafen.mapruler.app.MainFragment);
    }
}
