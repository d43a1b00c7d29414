/*
 * Nickname editor: the field starts with the current nickname and is sent from the toolbar's menu.
 * Blank input is rejected on the device. A request closes the screen only when it succeeds.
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
 * Edits the nickname; the toolbar's save item sends it.
 */
public class ChangeNicknameFragment extends ChangeNicknameFragmentBase {
    AccountManager accountManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_nike_name, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("修改昵称");
        EditText nicknameEdit = view.findViewById(R.id.nickname_edit);
        // With no signed-in user the field starts empty.
        if (accountManager.getUser() != null) {
            nicknameEdit.setText(accountManager.getUser().getNickname());
        }
        toolbar.inflateMenu(R.menu.menu_save_nike_name);
        // Every menu item triggers the save and is consumed by returning true.
        toolbar.setOnMenuItemClickListener(item -> {
            String nickname = nicknameEdit.getText().toString().trim();
            // The trimmed value is checked and sent, so surrounding spaces never reach the server.
            if (TextUtils.isEmpty(nickname)) {
                Messages.show(getActivity(), "昵称不能为空");
            } else {
                accountManager.changeNickname(nickname, (success, message) -> {
                    Messages.show(getActivity(), success ? "昵称已修改" : message);
                    // On failure the server's message is shown and the screen stays open for
                    // another try.
                    if (success) {
                        close();
                    }
                });
            }
            return true;
        });
        return wrapContentView(view);
    }
}
