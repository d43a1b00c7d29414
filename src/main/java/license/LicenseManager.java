/*
 * Keeps this device's licence state as the licence server last reported it. sync posts the device
 * parameters and package name to license/query, and the callback stores the licensed flag, expiry
 * date and a synced mark. isLicensed combines the flag with an expiry still in the future.
 * needsSync reports whether a usable answer has arrived yet. Until sync gets one, the flag is
 * false and the expiry null, so nothing counts as licensed.
 */
package license;

import android.content.Context;

import client.ApiClient;

import cn.valleria.kkcore.ca.net.NetResponse;

import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import util.ComponentHolder;

/**
 * This device's licence as the licence server last answered it. Nothing is licensed until the
 * server confirms a licence whose expiry lies ahead.
 */
public class LicenseManager {

    /**
     * Retrofit service posting the params map as form fields to license/query.
     */
    public interface LicenseService {
        @FormUrlEncoded
        @POST("license/query")
        Call<NetResponse<LicenseInfo>> query(@FieldMap Map<String, Object> params);
    }

    /**
     * Parsed payload: the server's licensed flag and the expiry in milliseconds since the epoch.
     */
    public static class LicenseInfo {
        boolean licensed;
        long expireTime;
    }

    private final Context context;
    private final ApiClient apiClient;
    /**
     * The three state fields are volatile so that a reader on another thread sees the values the
     * callback wrote.
     */
    private volatile boolean licensed;
    private volatile Date expireDate;
    private volatile boolean synced;

    public LicenseManager(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }

    public boolean isLicensed() {
        // Copied to a local so the null check and after() test the same Date even if sync replaces
        // it meanwhile.
        Date expire = expireDate;
        return licensed && expire != null && expire.after(new Date());
    }

    public Date getExpireDate() {
        return expireDate;
    }

    /** True until the licence server has answered once. */
    public boolean needsSync() {
        return !synced;
    }

    /** Asks the licence server for this device's licence and keeps its answer. */
    public void sync() {
        // Device fields from ComponentHolder.buildDeviceParams, with the app's package name added
        // as appBundleId.
        Map<String, Object> params = ComponentHolder.buildDeviceParams(apiClient.getDevice());
        params.put("appBundleId", context.getPackageName());
        apiClient.createService(LicenseService.class).query(params).enqueue(new Callback<NetResponse<LicenseInfo>>() {
            @Override
            public void onResponse(Call<NetResponse<LicenseInfo>> call, Response<NetResponse<LicenseInfo>> response) {
                NetResponse<LicenseInfo> body = response.body();
                // A null body, as Retrofit gives for an HTTP error status, leaves everything
                // unchanged and synced false, so needsSync stays true.
                if (body == null) {
                    return;
                }
                LicenseInfo info = body.getData();
                if (body.isSuccess() && info != null) {
                    // An expireTime of 0 or less gives no expiry date, and isLicensed is then
                    // false whatever the licensed flag says.
                    expireDate = info.expireTime > 0 ? new Date(info.expireTime) : null;
                    licensed = info.licensed;
                } else {
                    // An answer that is not a success, or has no data, clears the licence.
                    expireDate = null;
                    licensed = false;
                }
                // Set only after an answer has been parsed, whether it granted a licence or not.
                synced = true;
            }

            @Override
            public void onFailure(Call<NetResponse<LicenseInfo>> call, Throwable t) {
            }
        });
    }
}
