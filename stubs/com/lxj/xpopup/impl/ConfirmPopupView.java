/* Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup, not on Maven Central): title, content, cancel and confirm. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    CharSequence title, content, hint;
    CharSequence cancelText = "取消", confirmText = "确定";
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    boolean isHideCancel;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        if (text != null) {
            cancelText = text;
        }
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence text) {
        if (text != null) {
            confirmText = text;
        }
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView hideCancelBtn() {
        isHideCancel = true;
        return this;
    }

    @Override
    protected void onCreate() {
        Context c = getContext();
        LinearLayout body = PopupViews.column(c);
        TextView head = PopupViews.text(c, android.R.id.title, title, 17);
        head.setTypeface(Typeface.DEFAULT_BOLD);
        body.addView(head);
        body.addView(PopupViews.text(c, android.R.id.message, content, 15));
        addInput(body);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        TextView cancel = PopupViews.text(c, android.R.id.button2, cancelText, 15);
        TextView confirm = PopupViews.text(c, android.R.id.button1, confirmText, 15);
        cancel.setPadding(PopupViews.dp(c, 16), PopupViews.dp(c, 10), PopupViews.dp(c, 16), PopupViews.dp(c, 10));
        confirm.setPadding(PopupViews.dp(c, 16), PopupViews.dp(c, 10), PopupViews.dp(c, 16), PopupViews.dp(c, 10));
        cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            onConfirmClick();
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        body.addView(buttons);
        addView(body);
    }

    /** Input popups add their EditText here. */
    void addInput(LinearLayout into) {
    }

    void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
