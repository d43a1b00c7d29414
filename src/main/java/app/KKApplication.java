/*
 * Creates one AdConfig on its first request and keeps it for the life of the application.
 * Subclasses decide whether ads are off.
 */
package app;

import android.app.Application;

import ads.AdConfig;

/**
 * Application base the splash screen reads: its ad settings and whether ads are off.
 */
public abstract class KKApplication extends Application {
    private AdConfig adConfig;

    public AdConfig getAdConfig() {
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
        return adConfig;
    }

    /** No splash ad is shown when this answers true. */
    public abstract boolean isAdFree();
}
