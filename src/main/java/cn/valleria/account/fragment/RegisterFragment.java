/*
 * Registration form: account, password twice and an agreement checkbox are checked in order on the
 * device before one request. Success closes the page with a prompt to sign in, since registering
 * does not sign the user in here. The agreement link opens through mapStyle.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import cn.lordafen.mapruler.R;
import ui.Messages;
import map.MapStyle;

/**
 * Creates an account (account, password twice, agreement accepted); then the user signs in.
 */
public class RegisterFragment extends HiltRegisterFragment {
    AccountManager accountManager;
    MapStyle mapStyle;

    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private CheckBox agreeBox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_register);
        accountEdit = view.findViewById(R.id.register_account);
        passwordEdit = view.findViewById(R.id.register_password);
        passwordAgainEdit = view.findViewById(R.id.register_password_again);
        agreeBox = view.findViewById(R.id.register_agree);
        view.findViewById(R.id.register_agreement).setOnClickListener(v -> mapStyle.openUserAgreement(this));
        view.findViewById(R.id.register_button).setOnClickListener(v -> register());
        return wrapContentView(view);
    }

    private void register() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Stops at the first failed rule. For example, "abc12" with a mismatched repeat reports
        // the length rule, not the mismatch.
        if (TextUtils.isEmpty(account)) {
            Messages.show(getActivity(), "请输入账号");
        } else if (password.length() < 6) {
            Messages.show(getActivity(), "密码至少6位");
        } else if (!password.equals(passwordAgainEdit.getText().toString())) {
            Messages.show(getActivity(), "两次输入的密码不一致");
        } else if (!agreeBox.isChecked()) {
            Messages.show(getActivity(), "请先阅读并同意用户协议");
        } else {
            accountManager.register(account, password, (success, message) -> {
                // Failure shows the server's message and keeps the form filled.
                if (success) {
                    Messages.show(getActivity(), "注册成功，请登录");
                    close();
                } else {
                    Messages.show(getActivity(), message);
                }
            });
        }
    }
}
