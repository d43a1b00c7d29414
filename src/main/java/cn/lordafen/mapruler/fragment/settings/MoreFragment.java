/*
 * Drives the settings home screen, with account, membership, feedback, rating and about cells that
 * open other screens through the navigator. The account cell is redrawn from AccountManager when
 * the user LiveData changes and on every AccountStatusEvent from EventBus. A type 4 event also
 * shows showLoginExpiredDialog, and a type 1 event syncs the license when needsSync reports it is
 * due. Registration with EventBus happens in onCreateView and lasts until onDestroy.
 */
package cn.lordafen.mapruler.fragment.settings;

import app.account.AccountManager;
import app.account.AccountStatusEvent;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import cn.lordafen.mapruler.R;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.view.KKListViewCell;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.mikepenz.iconics.typeface.FontAwesome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.feedback.FeedbackFragment;

import license.LicenseManager;

import org.greenrobot.eventbus.ThreadMode;

import app.support.TermsNavigator;

public class MoreFragment extends HiltMoreFragmentBase {
    /**
     * memberService and userManager are assigned outside this class; userManager must be set
     * before onCreateView and memberService before any type 1 event.
     */
    LicenseManager memberService;
    AccountManager userManager;
    @BindView(R.id.accountCell)
    KKListViewCell accountCell;
    @BindView(R.id.purchaseMemberCell)
    KKListViewCell purchaseMemberCell;
    @BindView(R.id.feedbackCell)
    KKListViewCell feedbackCell;
    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;
    /**
     * Points to the same toolbar that onCreateView also stores in the base class's toolbar field.
     */
    private Toolbar toolbar;

    /**
     * The LiveData value is not used; refreshAccountCells reads the user again from userManager.
     */
    private void onUserInfoChanged(AppUserInfo user) {
        refreshAccountCells();
    }

    /**
     * Confirming opens LoginFragment; the other button has a null listener, so it only closes, and
     * isDestroyOnDismiss frees the popup once it closes.
     */
    private void showLoginExpiredDialog() {
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true);
        builder.asConfirm("已退出登录", "您的登录状态已过期。是否需要重新登录？",
                "好的", "重新登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getNavigator().start(new LoginFragment());
                    }
                }, null, false)
                .show();
    }

    private void refreshAccountCells() {
        AppUserInfo user = this.userManager.getUser();
        String title, subtitle, riskTag, imgURL;
        int color;
        // Logged out: placeholder text, a light grey icon color and an empty risk tag.
        if (user == null) {
            title = "未登录";
            subtitle = "我来过~";
            imgURL = null;
            color = Color.LTGRAY;
            riskTag = "";
        } else {
            title = user.getNickname();
            // The tag is blanked for accounts that are not risky, so a tag from an earlier user
            // does not linger.
            riskTag = user.isRisky() ? "[有风险]" : "";
            subtitle = "账号：" + user.getAccount();
            imgURL = user.getHeadUrl();
            color = Color.rgb(0x36, 0x92, 0xC5);
        }

        this.accountCell.getTextView().setText(title);
        this.accountCell.getWarningTextView().setText(riskTag);
        this.accountCell.getSubtitleTextView().setText(subtitle);
        // With no head URL, a FontAwesome user icon in the chosen color at size 48 is shown;
        // otherwise Glide loads the image into the cell's image view.
        if (StringUtils.isEmpty(imgURL)) {
            this.accountCell.setIcon(FontAwesome.Icon.faw_user, color, 48);
        } else {
            Glide.with(getContext()).load(imgURL).into(accountCell.getImageView());
        }

        // The member detail follows userManager.isTokenValid(), not the license manager, and is
        // empty when the token is not valid.
        String member = userManager.isTokenValid() ? "已购买" : "";
        purchaseMemberCell.getDetailTextView().setText(member);
    }

    @OnClick
    void didAboutCellClicked() {
        getNavigator().start(new AboutFragment());
    }

    @OnClick
    void didAccountCellClicked() {
        // Logged-in users go to account settings and everyone else goes to login.
        if (userManager.isLoggedIn()) {
            getNavigator().start(new AccountSettingFragment());
        } else {
            getNavigator().start(new LoginFragment());
        }
    }

    @OnClick
    void didFeedbackCellClicked() {
        getNavigator().start(new FeedbackFragment());
    }

    @OnClick
    void didMemberCellClicked() {
        TermsNavigator.openTerms(this);
    }

    @OnClick
    void didRateCellClicked() {
        String str = "market://details?id=" + activity.getPackageName();
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.setData(Uri.parse(str));
        startActivity(localIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusEvent(AccountStatusEvent event) {
        // Refreshes the cells for every event type before the type-specific step.
        refreshAccountCells();
        if (event.getType() == 4) {
            showLoginExpiredDialog();
        } else if (event.getType() == 1) {
            // Runs sync only when needsSync reports it is due.
            if (memberService.needsSync()) {
                memberService.sync();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_more_home, container, false);
        ButterKnife.bind(this, layout);
        this.feedbackCell.getDetailTextView().setText("support@mail.example");

        toolbar = layout.findViewById(R.id.toolbar_id);
        toolbar.setTitleTextColor(toolbarTextColor);
        // super.toolbar is set to this toolbar here rather than through initToolbar.
        super.toolbar = toolbar;

        // Observing with the view lifecycle owner removes the observer along with the view, so
        // recreating the view does not stack observers.
        this.userManager.getUserLiveData().observe(getViewLifecycleOwner(), user -> onUserInfoChanged(user));
        // onCreateView can run again for the same fragment; the isRegistered check keeps EventBus
        // from getting a second register call, which it rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return layout;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; events keep arriving until the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
