/*
 * Stand-in for the ad service's settings (the ad SDKs and their remote config cannot be had here):
 * it holds no settings, and every ad network it is asked for is the stand-in provider, whose
 * splash agent has no ad to show.
 */
package ads;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> splashConfig = new HashMap<>();

    /** A remote setting, or null when not set. */
    public String getString(String key) {
        return values.get(key);
    }

    /** The ad network of that name (lower case). */
    public AdProvider getProvider(String name) {
        return new AdProvider();
    }

    public Map<String, String> getSplashConfig() {
        return splashConfig;
    }
}
