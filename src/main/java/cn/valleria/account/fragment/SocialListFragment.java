/*
 * Shows and creates the WeChat binding of the account. A fragment-scoped SocialViewModel loads the
 * bindings into LiveData, and showModel renders each value into one row. Tapping the row, when no
 * binding exists, gets a WeChat code through authHandler. The code is sent through the view
 * model's repository, and the bindings are loaded again afterwards so the row updates.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.social.AuthHandler;
import cn.lordafen.mapruler.R;
import ui.Messages;
import cn.valleria.account.model.social.SocialAccount;
import cn.valleria.account.model.social.SocialModel;
import cn.valleria.account.model.social.SocialViewModel;

/**
 * The account's social bindings (WeChat): shows the bound account, or binds one through WeChat.
 */
public class SocialListFragment extends HiltSocialListFragment {
    /**
     * The key looked up in the loaded model for WeChat.
     */
    private static final String WECHAT = "wechat";

    AuthHandler authHandler;

    private SocialViewModel viewModel;
    private TextView wechatRow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_social, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle(R.string.account_social);
        wechatRow = view.findViewById(R.id.social_wechat);
        wechatRow.setOnClickListener(v -> bindWechat());
        // Scoped to this fragment, so the loaded model lasts through view re-creation.
        viewModel = new ViewModelProvider(this).get(SocialViewModel.class);
        // The observer is set before load(), so the first result is shown.
        viewModel.getSocialData().observe(getViewLifecycleOwner(), this::showModel);
        viewModel.load();
        return wrapContentView(view);
    }

    /** Stops listening for WeChat answers. */
    @Override
    public void onDestroy() {
        authHandler.logout();
        super.onDestroy();
    }

    /**
     * Three states: a null model means loading failed, no WeChat entry means not bound, and
     * otherwise the bound nickname is shown.
     */
    private void showModel(SocialModel model) {
        SocialAccount wechat = model == null ? null : model.find(WECHAT);
        String state = model == null ? "加载失败" : wechat == null ? "未绑定" : "已绑定 " + wechat.getNickname();
        wechatRow.setText(getString(R.string.account_wechat) + "：" + state);
    }

    private void bindWechat() {
        // A null model (not loaded or failed) does not block binding; only a known WeChat entry
        // does.
        SocialModel model = viewModel.getSocialModel();
        if (model != null && model.find(WECHAT) != null) {
            Messages.show(getActivity(), "已绑定微信");
            return;
        }
        if (!authHandler.isAvailable()) {
            Messages.show(getActivity(), "未安装微信，无法绑定");
            return;
        }
        authHandler.setListener((success, code) -> {
            if (!success) {
                Messages.show(getActivity(), "微信授权失败");
                return;
            }
            // The bind reply is observed with the view's lifecycle. A null reply counts as a
            // network failure, and any reply triggers a reload so the row shows the new state.
            viewModel.getRepository().bindSocialAccount(code, null).observe(getViewLifecycleOwner(), response -> {
                Messages.show(getActivity(), response == null ? "网络请求失败" : response.isSuccess() ? "绑定成功" : response.getMessage());
                viewModel.load();
            });
        });
        authHandler.login(requireActivity());
        authHandler.init();
    }
}
