/*
 * Points the splash screen at MainActivity and sets up the image loader with its default
 * configuration when the application starts. The licence check through LicenseManager answers both
 * isAgreed and isAdFree, so a licensed user skips the splash ad.
 */
package cn.lordafen.mapruler.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.account.AccountManager;
import client.ApiClient;
import cn.valleria.kkcore.ad.KKSplashActivity;
import license.LicenseManager;
import map.MapStyle;

/**
 * The application: holds the app-wide objects the component injects, and tells the splash which
 * activity comes after it.
 */
public class MainApplication extends Hilt_MapRulerApplication {
    ApiClient apiClient;
    MapStyle mapStyle;
    AccountManager accountManager;
    LicenseManager userPolicy;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is a static field, so it must be set before any splash activity reads it. onCreate
        // runs before any activity starts.
        KKSplashActivity.mainActivityClass = MainActivity.class;
        // The image loader must be initialized once before any image is displayed. It uses the
        // library's default configuration for this context.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** Whether a licence is held: only then do the free limits not apply. */
    public boolean isAgreed() {
        return userPolicy.isLicensed();
    }

    /** A licensed user sees no splash ad. */
    @Override
    public boolean isAdFree() {
        return isAgreed();
    }
}
