/*
 * Password change form checked on the device before one request to the account manager. Only the
 * first failed check is reported. The screen closes only when the server reports success.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import client.ApiClient;
import cn.lordafen.mapruler.R;
import ui.Messages;

/**
 * Changes the password: the old one, the new one twice.
 */
public class ChangePasswordFragment extends ChangePasswordFragmentBase {
    AccountManager accountManager;
    ApiClient apiClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_change_password);
        EditText oldEdit = view.findViewById(R.id.password_old);
        EditText newEdit = view.findViewById(R.id.password_new);
        EditText againEdit = view.findViewById(R.id.password_again);
        view.findViewById(R.id.password_button).setOnClickListener(v -> {
            // Passwords are not trimmed, so spaces count toward the length and must match.
            String newPassword = newEdit.getText().toString();
            // The checks run in order and stop at the first failure. For example, a 5-character
            // new password reports the length rule even when the two entries also differ.
            if (oldEdit.getText().length() == 0) {
                Messages.show(getActivity(), "请输入原密码");
            } else if (newPassword.length() < 6) {
                Messages.show(getActivity(), "新密码至少6位");
            } else if (!newPassword.equals(againEdit.getText().toString())) {
                Messages.show(getActivity(), "两次输入的密码不一致");
            } else {
                // On failure the server's message is shown and the form stays filled.
                accountManager.changePassword(oldEdit.getText().toString(), newPassword, (success, message) -> {
                    Messages.show(getActivity(), success ? "密码已修改" : message);
                    if (success) {
                        close();
                    }
                });
            }
        });
        return wrapContentView(view);
    }
}
