/*
 * Opens outside apps from pages; openGroup only launches the QQ package's launcher activity.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Outside links opened from the app's pages.
 */
public final class Links {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Links() {
    }

    /** Opens the QQ app, where the user joins the group shown on the page; a toast if QQ is absent. */
    public static void openGroup(Activity activity) {
        // Returns null when the package is not installed or has no launcher activity. That case
        // ends in the toast instead of starting a null intent.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
