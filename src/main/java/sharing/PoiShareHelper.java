/*
 * Wraps the text in an ACTION_SEND intent of type text/plain and starts the system chooser, so the
 * user picks the receiving app.
 */
package sharing;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the shape data as plain text through the system chooser.
 */
public final class PoiShareHelper {

    private PoiShareHelper() {
    }

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
