/*
 * Stand-in for an ad network's splash agent (the ad SDKs cannot be had here): there is no ad to
 * show, so it reports that to the splash screen and goes on to the main activity, as an agent
 * does when its ad fails.
 */
package splash;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import java.util.Map;

public class SplashAgent {
    public interface Listener {
        void onSplashDismissed();

        void onSplashClicked();

        void onSplashError();
    }

    private Listener listener;
    private Class<?> mainActivityClass;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainActivityClass(Class<?> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public void showSplash(Activity activity, RelativeLayout container, Map<String, String> splashConfig) {
        if (listener != null) {
            listener.onSplashError();
        }
        if (mainActivityClass != null) {
            activity.startActivity(new Intent(activity, mainActivityClass));
        }
        activity.finish();
    }

    public void pause() {
    }

    public void resume() {
    }
}
