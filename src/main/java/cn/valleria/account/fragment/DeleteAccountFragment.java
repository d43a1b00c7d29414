/*
 * Account deletion form: a non-empty password is required before the request. The screen closes
 * only when the server reports success.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import cn.lordafen.mapruler.R;
import ui.Messages;

/**
 * Deletes the account after the password is given again; the user is then signed out.
 */
public class DeleteAccountFragment extends DeleteAccountFragmentBase {
    AccountManager accountManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_account, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_delete);
        EditText passwordEdit = view.findViewById(R.id.delete_password);
        view.findViewById(R.id.delete_button).setOnClickListener(v -> {
            // Only emptiness is checked here; checking the password itself is left to the server.
            if (passwordEdit.getText().length() == 0) {
                Messages.show(getActivity(), "请输入密码");
                return;
            }
            // The password is sent untrimmed.
            accountManager.deleteAccount(passwordEdit.getText().toString(), (success, message) -> {
                Messages.show(getActivity(), success ? "账号已注销" : message);
                if (success) {
                    close();
                }
            });
        });
        return wrapContentView(view);
    }
}
