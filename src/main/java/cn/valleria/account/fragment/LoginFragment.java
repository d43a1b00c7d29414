/*
 * Sign-in page with two routes to the same result: the password route and the WeChat route both
 * end in onLoginResult. The WeChat route first gets an authorization code through authHandler and
 * then passes it to the account manager. The other links open pages through the navigator or
 * mapStyle. onDestroy detaches authHandler.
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
import app.social.AuthHandler;
import client.ApiClient;
import cn.lordafen.mapruler.R;
import ui.Messages;
import map.MapStyle;

/**
 * Sign-in with account and password, or with WeChat; links to register, forget password and the
 * agreement pages.
 */
public class LoginFragment extends LoginFragmentBase {
    AccountManager accountManager;
    ApiClient apiClient;
    MapStyle mapStyle;
    AuthHandler authHandler;

    private EditText accountEdit;
    private EditText passwordEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_login);
        accountEdit = view.findViewById(R.id.login_account);
        passwordEdit = view.findViewById(R.id.login_password);
        // The views are kept in fields because login() reads them later.
        view.findViewById(R.id.login_button).setOnClickListener(v -> login());
        view.findViewById(R.id.login_register).setOnClickListener(v -> getNavigator().start(new RegisterFragment()));
        view.findViewById(R.id.login_forget).setOnClickListener(v -> getNavigator().start(new ForgetPasswordFragment()));
        view.findViewById(R.id.login_wechat).setOnClickListener(v -> loginWithWechat());
        view.findViewById(R.id.login_agreement).setOnClickListener(v -> mapStyle.openUserAgreement(this));
        view.findViewById(R.id.login_privacy).setOnClickListener(v -> mapStyle.openPrivacyPolicy(this));
        return wrapContentView(view);
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The account is trimmed but the password is not, so a password made only of spaces passes
        // this check.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Messages.show(getActivity(), "请输入账号和密码");
            return;
        }
        // Both sign-in routes share onLoginResult, so success and failure look the same to the
        // user.
        accountManager.login(account, password, this::onLoginResult);
    }

    /** WeChat answers with an authorization code, which signs in on the server. */
    private void loginWithWechat() {
        // Stops early when WeChat is not available, so no listener is set.
        if (!authHandler.isAvailable()) {
            Messages.show(getActivity(), "未安装微信，无法使用微信登录");
            return;
        }
        // The listener is set before the login call, so the answer has a receiver. On success the
        // code is exchanged with the server. On failure only a message is shown.
        authHandler.setListener((success, code) -> {
            if (success) {
                accountManager.loginWithWechat(code, this::onLoginResult);
            } else {
                Messages.show(getActivity(), "微信授权失败");
            }
        });
        authHandler.login(requireActivity());
        authHandler.init();
    }

    /** Stops listening for WeChat answers. */
    @Override
    public void onDestroy() {
        authHandler.logout();
        super.onDestroy();
    }

    /**
     * Success shows a message and closes the page. Failure shows the message that came with the
     * result and keeps the entered text.
     */
    private void onLoginResult(boolean success, String message) {
        if (success) {
            Messages.show(getActivity(), "登录成功");
            close();
        } else {
            Messages.show(getActivity(), message);
        }
    }
}
