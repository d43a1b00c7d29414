/*
 * Robolectric tests cover the paid side of the app: the point and favourite quotas on the ruler
 * tab, the Pro page with its products, sign-in prompt, activation and order list, the update check
 * at launch, and the WeChat callback activities. Most tests launch through launchApp, which first
 * dismisses the update dialog, then reach the Pro page through the More tab; signInThroughPurchase
 * registers an account on the server, tries to buy, and signs in on the login screen it is sent
 * to. Server answers come from StandInServer, whose routes some tests replace or take down with
 * whileDown. leaveBus resets the static EventBus and the default time zone after each test, so
 * nothing a test registered or set carries over.
 */
package cn.lordafen.mapruler;

import static cn.lordafen.mapruler.AppTestSupport.cell;
import static cn.lordafen.mapruler.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.product.ActivateFragment;
import app.product.ProductDetailFragment;
import app.update.MarketRateFragment;
import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;
import cn.lordafen.mapruler.wxapi.WXEntryActivity;
import cn.lordafen.mapruler.wxapi.WXPayEntryActivity;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.kkstore.wxpay.WxPayResultEvent;
import cn.valleria.license.fragment.OrderListFragment;
import standin.StandInServer;

/** Quota, the Pro page, activation, orders, update check, WeChat callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    private MainActivity activity;

    @After
    public void leaveBus() throws Exception {
        // The bus is static: screens and pay channels of this test must not answer the next one.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing EventBus's private defaultInstance makes the next getDefault() build a new bus,
        // dropping every subscriber of this test, this test object included.
        bus.setAccessible(true);
        bus.set(null, null);
        // A null default makes TimeZone fall back to the system zone, undoing ordersAreListed's
        // change.
        TimeZone.setDefault(null);
    }

    /** Launches the app and puts away the update dialog that greets this (older) version. */
    private void launchApp() {
        activity = AppTestSupport.launch();
        // The dialog comes only once the version check answers, so it is polled for up to 5000 ms
        // before it is dismissed.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        AppTestSupport.idle();
    }

    private ProductDetailFragment openProPage() {
        launchApp();
        Fragment more = AppTestSupport.selectTab(activity, 3);
        // Index 3 is the More tab; its purchase cell pushes the Pro page.
        more.requireView().findViewById(R.id.purchaseMemberCell).performClick();
        Fragment top = AppTestSupport.topFragment(activity);
        assertTrue(top instanceof ProductDetailFragment);
        // Products load asynchronously: the first product cell turns visible only once they have
        // arrived.
        AppTestSupport.waitFor(() -> cell(top, R.id.productCell1).getVisibility() == View.VISIBLE, 5000);
        return (ProductDetailFragment) top;
    }

    private static Dialog latestPopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // getLatestDialog still returns a dialog after it closes, so isShowing is checked too.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void menu(Fragment screen, int itemId) {
        Toolbar toolbar = screen.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        AppTestSupport.idle();
    }

    /** An account the user already has (registered on the stand-in before the test). */
    private static void haveAccount(String account) throws Exception {
        // Registers the account with the password that signInThroughPurchase later types on the
        // login screen.
        AppTestSupport.postToServer("account/register", "account=" + account + "&password=secret123");
    }

    /** Tries to buy the first product: not signed in, the page asks for login and opens it; sign in there. */
    private ProductDetailFragment signInThroughPurchase(String account) throws Exception {
        haveAccount(account);
        return signInThroughPurchase(account, openProPage());
    }

    private ProductDetailFragment signInThroughPurchase(String account, ProductDetailFragment page) throws Exception {
        // A product tapped while signed out brings a prompt instead of a purchase.
        cell(page, R.id.productCell1).performClick();
        AppTestSupport.idle();
        Dialog prompt = latestPopup();
        assertEquals("请先登录", text(prompt.findViewById(android.R.id.title)));
        // button1 is the prompt's positive button, which opens the login screen.
        prompt.findViewById(android.R.id.button1).performClick();
        Fragment login = AppTestSupport.topFragment(activity);
        assertTrue(login instanceof LoginFragment);
        ((EditText) login.requireView().findViewById(R.id.login_account)).setText(account);
        ((EditText) login.requireView().findViewById(R.id.login_password)).setText("secret123");
        login.requireView().findViewById(R.id.login_button).performClick();
        // Signing in pops the login screen; once page is on top again the sign-in has finished.
        AppTestSupport.waitFor(() -> AppTestSupport.topFragment(activity) == page, 5000);
        return page;
    }

    @Test
    public void ninthPointAndSixthFavouriteBringTheProDialog() {
        launchApp();
        // The update dialog stays the latest after launchApp dismissed it, so any new dialog is a
        // different object.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        Fragment ruler = AppTestSupport.selectTab(activity, 0);
        assertTrue(ruler instanceof RulerHomeFragment);
        View add = ruler.requireView().findViewById(R.id.button);
        // Eight points fit the free quota: after them the latest dialog is still the update
        // dialog.
        for (int i = 0; i < 8; i++) {
            add.performClick();
            AppTestSupport.idle();
        }
        assertEquals(update, ShadowAlertDialog.getLatestAlertDialog());
        add.performClick();
        AppTestSupport.idle();
        // The ninth point brings the limit dialog, whose message is quota_markers formatted with
        // 8.
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(limit);
        assertEquals(activity.getString(R.string.quota_markers, 8), shadowMessage(limit));
        limit.dismiss();

        for (int i = 1; i <= 5; i++) {
            AppTestSupport.saveFavourite(ruler, "图形" + i);
            AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
            // Five favourites are saved without a new showing dialog: the latest is either the
            // limit dialog or one already closed.
            assertTrue(none == limit || !none.isShowing());
        }
        ruler.requireView().findViewById(R.id.tv_more).performClick();
        AppTestSupport.idle();
        ((ViewGroup) latestPopup().findViewById(android.R.id.list)).getChildAt(1).performClick();
        AppTestSupport.idle();
        AlertDialog favourites = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(favourites != limit && favourites.isShowing());
        assertEquals(activity.getString(R.string.quota_rulers, 5), shadowMessage(favourites));
        favourites.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.topFragment(activity) instanceof ProductDetailFragment);
    }

    private static String shadowMessage(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text null instead of throwing, so the
        // assertion reports it.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }

    @Test
    public void unlicensedStatusAndAPurchaseThatStaysUnpaid() throws Exception {
        haveAccount("buyer21");
        ProductDetailFragment page = openProPage();
        // The licence server refuses: nothing is shown as bought.
        assertEquals("未购买", text(cell(page, R.id.statusCell).getDetailTextView()));
        assertEquals("--", text(cell(page, R.id.dateCell).getDetailTextView()));
        assertEquals("月度会员", text(cell(page, R.id.productCell1).getTextView()));
        // The first product is the monthly one at ¥6.00; the fourth product cell stays hidden.
        assertEquals("¥6.00", text(cell(page, R.id.productCell1).getDetailTextView()));
        assertEquals(View.GONE, cell(page, R.id.productCell4).getVisibility());
        // WeChat Pay is the payment method shown.
        assertEquals("使用 微信支付 付款", text(page.requireView().findViewById(R.id.payMethod)));

        signInThroughPurchase("buyer21", page);
        cell(page, R.id.productCell2).performClick();
        // Signed in, buying the second product ends with the 支付失败 toast, which waitFor polls for.
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void activationCodeIsRefused() throws Exception {
        ProductDetailFragment page = signInThroughPurchase("buyer22");
        // The webItem menu item opens the activation screen.
        menu(page, R.id.webItem);
        Fragment activate = AppTestSupport.topFragment(activity);
        assertTrue(activate instanceof ActivateFragment);
        ((EditText) activate.requireView().findViewById(R.id.edt)).setText("ABCD-1234");
        menu(activate, R.id.okAdd);
        // The code is refused with the 激活失败 toast and the activation screen stays on top.
        AppTestSupport.waitFor(() -> "激活失败:激活码无效".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(AppTestSupport.topFragment(activity) instanceof ActivateFragment);
    }

    @Test
    public void ordersAreListed() throws Exception {
        // The clock reads about 15:00 here (put back after the test), so the order is made in the afternoon.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // An offset of (39 − h) mod 24 sets local time to 15:xx for any UTC hour h: h = 10 gives
        // GMT+5 and h = 20 gives GMT+19, both 15 local.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - utcHour) % 24));
        ProductDetailFragment page = signInThroughPurchase("buyer23");
        // The failed purchase of the third product still leaves an order, the one row the list
        // shows.
        cell(page, R.id.productCell3).performClick();
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        menu(page, R.id.orderListItem);
        Fragment orders = AppTestSupport.topFragment(activity);
        assertTrue(orders instanceof OrderListFragment);
        RecyclerView list = orders.requireView().findViewById(R.id.recyclerView);
        // The adapter fills asynchronously, so its count is polled.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000);
        // laidOut forces a layout, without which the RecyclerView would have no child views to
        // read.
        View row = AppTestSupport.laidOut(list).getChildAt(0);
        assertEquals("永久会员", text(row.findViewById(R.id.titleText)));
        assertEquals("¥68.00", text(row.findViewById(R.id.rightText)));
        // The regex takes 15 or 16 in case the hour turns while the test runs.
        assertTrue(text(row.findViewById(R.id.subtitleText)).matches("\\d{4}年\\d+月\\d+日 1[56]:\\d\\d"));

        // a server error gives no list, and says so
        AppTestSupport.pressBack(activity);
        AppTestSupport.whileDown("pay/order/latestList", () -> {
            menu(page, R.id.orderListItem);
            AppTestSupport.waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        });
    }

    @Test
    public void aNewerVersionIsOffered() {
        activity = AppTestSupport.launch();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The server's version is newer than the installed one, so the dialog offers 1.1.0.
        assertEquals("发现新版本 1.1.0", String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // This market intent is recorded on the application's shadow, not the activity's.
        Intent market = org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=cn.lordafen.mapruler", market.getDataString());

        // The next start knows of 1.1.0 before it asks: the market page opens, and rates the app.
        activity = AppTestSupport.launch();
        // No wait for the check: the second launch shows MarketRateFragment at once, so the first
        // launch saved the newer version it learned of.
        Fragment top = AppTestSupport.topFragment(activity);
        assertTrue(top instanceof MarketRateFragment);
        top.requireView().findViewById(R.id.rateButton).performClick();
        // The rate button starts the market intent from the activity itself.
        market = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=cn.lordafen.mapruler", market.getDataString());
    }

    @Test
    public void anEqualVersionIsNotOfferedNorAskedAgainWithinFiveDays() throws Exception {
        // The route below replaces the version check for this test only and counts each request.
        StandInServer server = StandInServer.start();
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        server.route("app/version/check", r -> {
            asked.incrementAndGet();
            com.google.gson.JsonObject same = StandInServer.readData("version.json").getAsJsonObject();
            // The answer is rewritten to versionCode 1 and 1.0.0, so no newer version is offered.
            same.addProperty("versionCode", 1);
            same.addProperty("versionName", "1.0.0");
            return StandInServer.ok(same);
        });
        try {
            activity = AppTestSupport.launch();
            // the answer is in once the check time is saved
            AppTestSupport.waitFor(() -> activity.getSharedPreferences("version.pref", Context.MODE_PRIVATE)
                    .contains("LatestCheckTime"), 5000);
            // No dialog of any kind was shown.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // Started again within five days: the server is not asked again, nor is the market page shown.
            activity = AppTestSupport.launch();
            // The sleep gives a second check time to arrive if one were sent; asked still counts
            // only the first.
            Thread.sleep(200);
            assertEquals(1, asked.get());
            assertTrue(AppTestSupport.topFragment(activity) instanceof cn.lordafen.mapruler.app.MainFragment);
        } finally {
            // Puts back the answer from version.json, so later tests are offered the newer version
            // again.
            server.route("app/version/check", r -> StandInServer.ok(StandInServer.readData("version.json")));
        }
    }

    @Test
    public void aServerErrorOffersNothing() {
        AppTestSupport.whileDown("app/version/check", () -> {
            activity = AppTestSupport.launch();
            AppTestSupport.waitFor(() -> activity.getSharedPreferences("version.pref", Context.MODE_PRIVATE)
                    .contains("LatestCheckTime"), 5000);
            // With the route down, the check time is still saved and no dialog appears.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        });
    }

    /** What WeChat sends back to the app's callback activity. */
    private static Intent fromWeChat(Class<?> target, int command, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response fields in the form the SDK reads back in the callback
        // activity.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        // The extras mimic a message from WeChat's SDK: its token, content, sdkVersion, sending
        // package and a checksum computed by the SDK's own helper over those three values, plus
        // the command type the caller passes.
        Intent intent = new Intent().setClassName("cn.lordafen.mapruler", target.getName())
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
        return intent;
    }

    @Test
    public void payResultReachesTheProPage() {
        ProductDetailFragment page = openProPage();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Building and setting up the callback activity with this intent lets it read the response
        // as if WeChat had started it.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, 5, paid)).setup();
        AppTestSupport.idle();
        // ERR_OK shows the success toast while the Pro page is open; ERR_COMM below shows the
        // failure toast.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, 5, failed)).setup();
        AppTestSupport.idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Responses that reached onWeChat; only loginResultIsHandedOn registers this object, and
     * leaveBus drops it afterwards.
     */
    private final List<BaseResp> handedOn = new ArrayList<>();

    @Subscribe
    public void onWeChat(WxPayResultEvent event) {
        handedOn.add(event.resp);
    }

    @Test
    public void loginResultIsHandedOn() {
        activity = AppTestSupport.launch();
        // Registered after launch, so only events from the callback below are collected.
        EventBus.getDefault().register(this);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code";
        auth.state = "wechat_login";
        // A login response, sent to the login callback activity, is passed on as a
        // WxPayResultEvent, as handedOn shows.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, 1, auth)).setup();
        AppTestSupport.idle();
        assertEquals(1, handedOn.size());
        // The auth code is carried through unchanged.
        assertEquals("wx-code", ((SendAuth.Resp) handedOn.get(0)).code);

        // with WeChat installed, a login that the user cancels there is reported on the login screen
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        // A package under WeChat's name is installed, so the login screen finds WeChat installed
        // before its WeChat button is tapped.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).installPackage(weChat);
        AppTestSupport.selectTab(activity, 3).requireView().findViewById(R.id.accountCell).performClick();
        Fragment login = AppTestSupport.topFragment(activity);
        assertTrue(login instanceof LoginFragment);
        login.requireView().findViewById(R.id.login_wechat).performClick();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The cancelled answer carries the same state, wechat_login, as the successful one.
        cancelled.state = "wechat_login";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, 1, cancelled)).setup();
        AppTestSupport.idle();
        // A cancelled authorisation ends with the 微信授权失败 toast.
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
    }
}
