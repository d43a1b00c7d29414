/*
 * Shows a short toast; a null activity is ignored instead of throwing.
 */
package ui;

import android.app.Activity;
import android.widget.Toast;

public final class Messages {
    public static void show(Activity activity, String message) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
