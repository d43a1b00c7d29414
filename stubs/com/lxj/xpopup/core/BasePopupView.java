/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not on Maven Central). The popup is a
 * FrameLayout shown as the content of an android.app.Dialog: on first show it inflates
 * getImplLayoutId() into itself and calls onCreate(), as the real library does.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 when the popup builds its views in onCreate. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Where the dialog window sits: centre, or bottom for bottom popups. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        final Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(this);
        d.setCancelable(popupInfo.isDismissOnBackPressed);
        // Android's Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so
        // while touch-outside dismissal is on, back press still closes this popup even after
        // dismissOnBackPressed(false); XPopup keeps the two settings apart.
        d.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        d.setOnDismissListener(di -> {
            if (dialog == d) {
                dialog = null;
            }
        });
        Window w = d.getWindow();
        if (w != null) {
            w.setGravity(getPopupGravity());
            if (getPopupGravity() == Gravity.BOTTOM) {
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (popupInfo.atView != null && getPopupGravity() == (Gravity.TOP | Gravity.START)) {
                int[] at = new int[2];
                popupInfo.atView.getLocationOnScreen(at);
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = at[0];
                lp.y = at[1] + popupInfo.atView.getHeight();
                w.setAttributes(lp);
            }
            if (!popupInfo.hasShadowBg) {
                w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (popupInfo.autoOpenSoftInput) {
                w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
        dialog = d;
        d.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
