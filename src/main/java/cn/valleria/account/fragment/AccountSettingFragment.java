/*
 * Shows the signed-in user's account and nickname and links to the pages that change them. The
 * user LiveData drives both the text and the closing of the screen. Each page is opened through
 * the navigator, and logout is handed straight to the account manager.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import cn.lordafen.mapruler.R;
import cn.valleria.account.model.AppUserInfo;

/**
 * The signed-in user's data, with nickname, password, account safety, deletion and log out. The
 * screen closes once no one is signed in.
 */
public class AccountSettingFragment extends AccountSettingFragmentBase {
    AccountManager accountManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_setting, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("账号设置");
        TextView accountText = view.findViewById(R.id.setting_account);
        TextView nicknameText = view.findViewById(R.id.setting_nickname);
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed. A null
        // user closes the screen, and any other value refreshes both texts.
        accountManager.getUserLiveData().observe(getViewLifecycleOwner(), user -> {
            if (user == null) {
                close();
                return;
            }
            // Risky accounts get a marker after the account name.
            accountText.setText("账号：" + user.getAccount() + (user.isRisky() ? " [有风险]" : ""));
            // A null nickname shows as empty, not as "null".
            nicknameText.setText("昵称：" + (user.getNickname() == null ? "" : user.getNickname()));
        });
        nicknameText.setOnClickListener(v -> getNavigator().start(new ChangeNicknameFragment()));
        view.findViewById(R.id.setting_password).setOnClickListener(v -> getNavigator().start(new ChangePasswordFragment()));
        view.findViewById(R.id.setting_safe).setOnClickListener(v -> getNavigator().start(new AccountSafeFragment()));
        view.findViewById(R.id.setting_delete).setOnClickListener(v -> getNavigator().start(new DeleteAccountFragment()));
        // Nothing is closed here; closing is left to the observer above, which acts once the user
        // value turns null.
        view.findViewById(R.id.setting_logout).setOnClickListener(v -> accountManager.logout());
        return wrapContentView(view);
    }
}
