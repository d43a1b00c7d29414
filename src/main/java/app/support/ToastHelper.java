package app.support;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.lordafen.mapruler.R;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {

    public static android.widget.Toast currentToast;

    public static void showDarkToast(String msg) {
        ToastUtils.o()
                .s(R.layout.spinner_item)
                .r("dark")
                .q(Gravity.CENTER, 0, 0)
                .v(msg);
    }

    public static void showToast(Context context, String msg) {
        if (currentToast == null) {
            currentToast = android.widget.Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.cancel();
            currentToast = android.widget.Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            currentToast.setDuration(Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }
}
