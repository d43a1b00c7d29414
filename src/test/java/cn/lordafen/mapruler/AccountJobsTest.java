/*
 * Drives the real account screens under Robolectric against StandInServer by tapping views and
 * waiting for toasts. Each test launches the app, opens the More tab, and walks through login,
 * registration, settings, trusted devices and social binding. The helpers share one MainActivity
 * and one More page per test. openAccountCell returns the login screen while signed out and the
 * settings screen while signed in. Account names get a nanoTime suffix, so they never collide with
 * accounts the server already holds.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.app.MainFragment;
import cn.valleria.account.fragment.AccountSafeFragment;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.ChangeNicknameFragment;
import cn.valleria.account.fragment.ChangePasswordFragment;
import cn.valleria.account.fragment.DeleteAccountFragment;
import cn.valleria.account.fragment.ForgetPasswordFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.fragment.RegisterFragment;
import cn.valleria.account.fragment.SocialListFragment;
import cn.valleria.account.fragment.TrustingDeviceDetailFragment;
import cn.valleria.account.fragment.TrustingDevicesFragment;
import web.WebFragment;

/** Sign-in and account settings, from the More tab's account cell. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created by the first openAccountCell call; it stays null until then, which leaveBus checks.
     */
    private MainActivity activity;
    /**
     * The More tab page (tab 3), kept so its cells can be tapped and read again after other
     * screens close.
     */
    private Fragment more;

    /**
     * Runs after each test even when the test fails, and walks every fragment the activity still
     * holds.
     */
    @After
    public void leaveBus() {
        // The bus is static: screens of this test must not answer a later test's events.
        if (activity != null) {
            unregister(activity.getSupportFragmentManager());
        }
    }

    /**
     * Recurses into child fragment managers, so pages nested inside MainFragment's tabs are
     * unregistered too; isRegistered skips fragments that never subscribed.
     */
    private static void unregister(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().unregister(f);
            }
            unregister(f.getChildFragmentManager());
        }
    }

    /**
     * The first call launches the app as a returning user and selects tab 3. Every call then taps
     * the account cell and returns whatever screen that opened.
     */
    private Fragment openAccountCell() {
        if (activity == null) {
            activity = AppTestSupport.launch();
            more = AppTestSupport.selectTab(activity, 3);
        }
        return tap(more, R.id.accountCell);
    }

    /**
     * topFragment idles the main looper, so the click's fragment transaction is committed before
     * the top screen is read.
     */
    private Fragment tap(Fragment screen, int id) {
        screen.requireView().findViewById(id).performClick();
        return AppTestSupport.topFragment(activity);
    }

    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Polls the latest toast for up to 5 seconds while idling, because server answers arrive from
     * Retrofit calls off the main looper.
     */
    private void waitForToast(String text) {
        AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Registers through the login screen's link, then signs in; leaves the More tab on top. */
    private void registerAndSignIn(String account, String password) {
        Fragment login = openAccountCell();
        assertTrue(login instanceof LoginFragment);
        register(login, account, password);
        signIn(login, account, password);
    }

    /** Registers through the login screen's link; back on the login screen. */
    private void register(Fragment login, String account, String password) {
        Fragment register = tap(login, R.id.login_register);
        assertTrue(register instanceof RegisterFragment);
        type(register, R.id.register_account, account);
        type(register, R.id.register_password, password);
        type(register, R.id.register_password_again, password);
        ((CheckBox) register.requireView().findViewById(R.id.register_agree)).setChecked(true);
        tap(register, R.id.register_button);
        // A successful registration returns to the same login screen, so the caller can keep using
        // its login reference.
        waitForToast("注册成功，请登录");
        assertTrue(AppTestSupport.topFragment(activity) instanceof LoginFragment);
    }

    /**
     * A successful sign-in pops the login screen, leaving MainFragment on top with the More page
     * showing the account.
     */
    private void signIn(Fragment login, String account, String password) {
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_button);
        waitForToast("登录成功");
        assertTrue(AppTestSupport.topFragment(activity) instanceof MainFragment);
    }

    /**
     * Reads the account cell's title: a placeholder while signed out, and the account or nickname
     * while signed in.
     */
    private static String cellTitle(Fragment more) {
        return AppTestSupport.text(AppTestSupport.cell(more, R.id.accountCell).getTextView());
    }

    @Test
    public void loginRegisterWechatAndLinks() {
        // The unique name lets the forget-password step see the account as unknown before it is
        // registered.
        String account = "login_" + System.nanoTime();
        Fragment login = openAccountCell();
        assertTrue(login instanceof LoginFragment);

        // No WeChat is installed in the test environment, so the button only toasts.
        tap(login, R.id.login_wechat);
        assertEquals("未安装微信，无法使用微信登录", ShadowToast.getTextOfLatestToast());
        // The agreement and privacy links each push a WebFragment; back pops it, so login is on
        // top again.
        assertTrue(tap(login, R.id.login_agreement) instanceof WebFragment);
        AppTestSupport.pressBack(activity);
        assertTrue(tap(login, R.id.login_privacy) instanceof WebFragment);
        AppTestSupport.pressBack(activity);

        Fragment forget = tap(login, R.id.login_forget);
        assertTrue(forget instanceof ForgetPasswordFragment);
        type(forget, R.id.forget_account, account);
        tap(forget, R.id.forget_button);
        waitForToast("账号不存在");
        AppTestSupport.pressBack(activity);

        register(login, account, "secret1");

        // A wrong password keeps the login screen and leaves the More cell signed out.
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, "wrong-password");
        tap(login, R.id.login_button);
        waitForToast("账号或密码错误");
        assertTrue(AppTestSupport.topFragment(activity) instanceof LoginFragment);
        assertEquals("未登录", cellTitle(more));

        signIn(login, account, "secret1");
        assertEquals(account, cellTitle(more));
        // Nothing was bought: the account's licence is not shown as purchased.
        assertFalse(AppTestSupport.text(AppTestSupport.cell(more, R.id.purchaseMemberCell).getDetailTextView()).contains("已购买"));
    }

    @Test
    public void accountSettings() throws Exception {
        String account = "settings_" + System.nanoTime();
        registerAndSignIn(account, "secret1");
        // the same account signs in on another phone
        AppTestSupport.postToServer("account/login", "account=" + account + "&password=secret1&deviceId=other-phone&phoneModel=other-phone");

        // Signed in now, so the account cell opens settings instead of login.
        Fragment settings = openAccountCell();
        assertTrue(settings instanceof AccountSettingFragment);
        assertTrue(text(settings, R.id.setting_account).contains(account));

        Fragment nickname = tap(settings, R.id.setting_nickname);
        assertTrue(nickname instanceof ChangeNicknameFragment);
        type(nickname, R.id.nickname_edit, "测量员");
        Toolbar toolbar = nickname.requireView().findViewById(R.id.toolbar);
        // Save lives in the toolbar menu, so the action is fired through the menu rather than by a
        // view click.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.save_nike_name, 0));
        waitForToast("昵称已修改");
        // Both the settings row and the More cell show the new nickname without either screen
        // being reopened.
        assertEquals("昵称：测量员", text(settings, R.id.setting_nickname));
        assertEquals("测量员", cellTitle(more));

        Fragment password = tap(settings, R.id.setting_password);
        assertTrue(password instanceof ChangePasswordFragment);
        type(password, R.id.password_old, "secret1");
        type(password, R.id.password_new, "secret9");
        type(password, R.id.password_again, "secret9");
        tap(password, R.id.password_button);
        // From here on, secret9 is the account's password.
        waitForToast("密码已修改");
        assertTrue(AppTestSupport.topFragment(activity) instanceof AccountSettingFragment);

        Fragment safe = tap(settings, R.id.setting_safe);
        assertTrue(safe instanceof AccountSafeFragment);
        Fragment devices = tap(safe, R.id.safe_devices);
        assertTrue(devices instanceof TrustingDevicesFragment);
        RecyclerView list = devices.requireView().findViewById(R.id.recycler_view);
        // The list fills after the server answers; its 2 rows are this device and other-phone.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);
        View other = deviceRow(list, "other-phone");
        other.findViewById(R.id.main_layout).performClick();
        Fragment detail = AppTestSupport.topFragment(activity);
        assertTrue(detail instanceof TrustingDeviceDetailFragment);
        assertTrue(text(detail, R.id.device_detail).contains("other-phone"));
        tap(detail, R.id.device_kick_out);
        // Kicking out returns to the same list, which then holds 1 row.
        waitForToast("已移除此设备");
        assertTrue(AppTestSupport.topFragment(activity) instanceof TrustingDevicesFragment);
        assertEquals(1, list.getAdapter().getItemCount());
        // Back leaves the device list for the safety screen.
        AppTestSupport.pressBack(activity);

        Fragment social = tap(safe, R.id.safe_social);
        assertTrue(social instanceof SocialListFragment);
        // Waits until the server's bindings arrive and show WeChat as unbound.
        AppTestSupport.waitFor(() -> text(social, R.id.social_wechat).equals("微信：未绑定"), 5000);
        tap(social, R.id.social_wechat);
        assertEquals("未安装微信，无法绑定", ShadowToast.getTextOfLatestToast());
        // Two backs: the social list returns to the safety screen, then the safety screen returns
        // to settings.
        AppTestSupport.pressBack(activity);
        AppTestSupport.pressBack(activity);

        // Logging out closes settings back to MainFragment and resets the cell title.
        tap(settings, R.id.setting_logout);
        assertTrue(AppTestSupport.topFragment(activity) instanceof MainFragment);
        assertEquals("未登录", cellTitle(more));

        // Signing in with secret9 proves the password change reached the server.
        signIn(openAccountCell(), account, "secret9");
        settings = openAccountCell();
        Fragment delete = tap(settings, R.id.setting_delete);
        assertTrue(delete instanceof DeleteAccountFragment);
        type(delete, R.id.delete_password, "secret9");
        tap(delete, R.id.delete_button);
        waitForToast("账号已注销");
        assertTrue(AppTestSupport.topFragment(activity) instanceof MainFragment);
        assertEquals("未登录", cellTitle(more));
        // After deletion, the old credentials are refused as if the password were wrong.
        Fragment login = openAccountCell();
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, "secret9");
        tap(login, R.id.login_button);
        waitForToast("账号或密码错误");
    }

    /**
     * Lays the list out first so that its rows exist as child views. Only rows that fit the
     * laid-out area are searched, and no match fails the test.
     */
    private static View deviceRow(RecyclerView list, String model) {
        AppTestSupport.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title_label)).getText().toString().equals(model)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + model);
    }
}
