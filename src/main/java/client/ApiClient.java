/*
 * Builds a single Retrofit instance whose OkHttp interceptor reads the access token from the
 * account preferences on every request. Sign-in and sign-out therefore take effect on the next
 * call without rebuilding the client. Gson parses the responses. The device description is built
 * lazily from a random id kept in this client's own preferences file, which also backs Config, so
 * the same id is reused across restarts.
 */
package client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import com.blankj.utilcode.util.AppUtils;

import app.account.AccountManager;
import cn.lordafen.mapruler.R;
import cn.valleria.kkcore.ca.AppDevice;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client: Retrofit with Gson on the base URL of the api_base_url setting, the
 * description of this device, and the client settings.
 */
public class ApiClient {
    /**
     * The device id and the Config values share this one preferences file.
     */
    private static final String PREF_NAME = "api_client.pref";

    private final Context context;
    private final Retrofit api;
    private final Config config;
    private AppDevice device;

    public ApiClient(Context context) {
        // The application context is kept when there is one, so this long-lived client does not
        // hold an activity in memory.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences account = this.context.getSharedPreferences(AccountManager.PREFS, Context.MODE_PRIVATE);
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The signed-in user's token (AccountManager keeps it) goes with every call.
            String token = account.getString(AccountManager.KEY_TOKEN, null);
            Request request = chain.request();
            // header replaces any token header a service method set. With no stored token the
            // request goes out unchanged.
            return chain.proceed(token == null ? request : request.newBuilder().header("token", token).build());
        }).build();
        Handler main = new Handler(Looper.getMainLooper());
        // Retrofit's builder throws unless the base URL ends in a slash. The relative paths in the
        // service interfaces are resolved against it.
        this.api = new Retrofit.Builder()
                .baseUrl(this.context.getString(R.string.api_base_url))
                .client(http)
                // Callbacks update screens, so they run on the main thread.
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.config = new Config(this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    public <T> T createService(Class<T> service) {
        // Each call returns a new Retrofit proxy over the shared instance, so all services use the
        // same interceptor and main-thread callbacks.
        return api.create(service);
    }

    public Retrofit getApi() {
        return api;
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    /** This device as the server knows it; its id is made once and kept. */
    public synchronized AppDevice getDevice() {
        // Because the method is synchronized, concurrent first calls create and store only one id.
        if (device == null) {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String id = sp.getString("device_id", null);
            if (id == null) {
                // The id is a random UUID without its dashes, 32 hexadecimal characters.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_id", id).apply();
            }
            AppDevice d = new AppDevice();
            d.setDeviceId(id);
            // The user id field also holds the device id, not the signed-in account.
            d.setUserId(id);
            d.setPhoneModel(Build.MODEL);
            d.setManufacturer(Build.MANUFACTURER);
            d.setOsName("Android");
            d.setOsVersion(Build.VERSION.RELEASE);
            d.setApiVersionCode(Build.VERSION.SDK_INT);
            d.setPlatform("android");
            d.setAppBundleId(context.getPackageName());
            d.setAppVersionName(AppUtils.getAppVersionName());
            // The version code is sent as text. Example: 42 becomes "42".
            d.setAppVersionCode(String.valueOf(AppUtils.getAppVersionCode()));
            device = d;
        }
        return device;
    }

    /** Client settings kept across starts. */
    public static class Config {
        private final SharedPreferences prefs;

        /**
         * Package-private, so only ApiClient creates it, over the client's own preferences file.
         */
        Config(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** The newest version name the server has announced, or null. */
        public String getLatestVersionName() {
            // Returns null until setLatestVersionName has stored a value. After that it returns
            // the last stored value, even across restarts.
            return prefs.getString("latest_version_name", null);
        }

        public void setLatestVersionName(String versionName) {
            prefs.edit().putString("latest_version_name", versionName).apply();
        }
    }
}
