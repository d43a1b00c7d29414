/*
 * Forwards to onBackPressed; a null activity does nothing.
 */
package ui;

import android.app.Activity;

/**
 * Leaves the screen on top, as the back key does.
 */
public final class Navigator {
    public static void goBack(Activity activity) {
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
