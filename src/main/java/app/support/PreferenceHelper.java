/*
 * Opens named SharedPreferences files in private mode, either for reading or with an editor for
 * writing.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static SharedPreferences getPreferences(Context context, String preferName) {
        return context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
    }

    /**
     * Changes made through the returned editor are not saved until the caller calls apply or
     * commit on it.
     */
    public static SharedPreferences.Editor getPreferencesEditor(Context context, String preferName) {
        return context.getSharedPreferences(preferName, Context.MODE_PRIVATE).edit();
    }
}
