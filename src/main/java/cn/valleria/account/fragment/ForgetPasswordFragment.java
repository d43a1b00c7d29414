/*
 * Password reset request: one account field, checked for blankness and then sent. The screen stays
 * open whatever the answer is.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import cn.lordafen.mapruler.R;
import ui.Messages;

/**
 * Asks the server to reset the password of an account; shows its answer.
 */
public class ForgetPasswordFragment extends ForgetPasswordFragmentBase {
    AccountManager accountManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_forget_password);
        EditText accountEdit = view.findViewById(R.id.forget_account);
        view.findViewById(R.id.forget_button).setOnClickListener(v -> {
            // Trimmed so that a field of spaces counts as empty.
            String account = accountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                Messages.show(getActivity(), "请输入账号");
                return;
            }
            // The server's message is shown for success and failure alike, and the screen is not
            // closed.
            accountManager.forgetPassword(account, (success, message) -> Messages.show(getActivity(), message));
        });
        return wrapContentView(view);
    }
}
