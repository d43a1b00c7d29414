/*
 * Shows short text toasts in two ways. One is a dark, centered toast built with ToastUtils. The
 * other is a platform Toast kept in a shared static field, so that each new message replaces the
 * one on screen.
 */
package app.support;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.lordafen.mapruler.R;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {

    /**
     * Holds the last toast shown by showToast, so the next call can cancel it.
     */
    public static android.widget.Toast currentToast;

    public static void showDarkToast(String msg) {
        ToastUtils.make()
                .setBgResource(R.drawable.spinner_item)
                .setMode("dark")
                .setGravity(Gravity.CENTER, 0, 0)
                .show(msg);
    }

    public static void showToast(Context context, String msg) {
        if (currentToast == null) {
            currentToast = android.widget.Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            // Cancelling first makes the new message replace the old one at once instead of
            // waiting in a queue behind it.
            currentToast.cancel();
            currentToast = android.widget.Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            currentToast.setDuration(Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }
}
