/*
 * Menu of account-safety pages: the trusted devices and the social bindings.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import app.social.AuthHandler;
import cn.lordafen.mapruler.R;

/**
 * Account safety: the trusted (signed-in) devices and the social account bindings.
 */
public class AccountSafeFragment extends AccountSafeFragmentBase {
    AccountManager accountManager;
    AuthHandler authHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_safe, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_safe);
        // Each row pushes a new page through the navigator, so back returns here.
        view.findViewById(R.id.safe_devices).setOnClickListener(v -> getNavigator().start(new TrustingDevicesFragment()));
        view.findViewById(R.id.safe_social).setOnClickListener(v -> getNavigator().start(new SocialListFragment()));
        // The fragment's root is what wrapContentView returns for the inflated view.
        return wrapContentView(view);
    }
}
