/*
 * Checks for a newer app release and either opens the store page or offers an update dialog. The
 * constructor restores the last check time from SharedPreferences; checkUpdate stores the
 * navigator, tests the config's known latest version name, and only if nothing is shown asks the
 * server. The server reply goes to showUpdateDialog, which records the version name in the config,
 * and saveCheckTime persists the time that throttles later requests.
 */
package app.update;

import navigation.FragmentNavigator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.client.AppApi;
import client.ApiClient;

import cn.valleria.kkcore.ca.net.NetResponse;

import com.blankj.utilcode.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新检查
 */
public class UpdateChecker {
    /**
     * Set after requestLatestVersion has run, even when throttled, so later checkUpdate calls on
     * this instance do nothing.
     */
    private boolean checked;

    private final String PREF_NAME = "version.pref";
    private final String KEY_LATEST_CHECK_TIME = "LatestCheckTime";

    private Context context;
    private ApiClient apiClient;

    private Date lastCheckTime;
    private FragmentNavigator navigator;

    public UpdateChecker(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long latestCheckTime = sp.getLong(KEY_LATEST_CHECK_TIME, 0);

        // A stored 0, the default when nothing was saved, leaves lastCheckTime null so the first
        // request is not throttled.
        if (latestCheckTime > 1) {
            lastCheckTime = new Date();
            lastCheckTime.setTime(latestCheckTime);
        }
    }

    /**
     * 请求最新版本
     */
    private void requestLatestVersion() {
        if (lastCheckTime != null) {
            long elapseTime = new Date().getTime() - lastCheckTime.getTime();
            // Five days in milliseconds: 5 * 24 * 3600 * 1000 = 432,000,000, which still fits in
            // an int.
            if (elapseTime < 5 * 24 * 3600 * 1000) {
                return;
            }
        }

        Retrofit retrofit = apiClient.getApi();
        if (retrofit == null) {
            return;
        }

        AppApi appApi = retrofit.create(AppApi.class);
        Map<String, Object> args = new HashMap<>();
        args.put("appVersionCode", (long) AppUtils.getAppVersionCode());
        args.put("appBundleId", AppUtils.getAppPackageName());
        Call<NetResponse<VersionInfo>> call = appApi.checkUpdate(args);
        call.enqueue(new Callback<NetResponse<VersionInfo>>() {
            @Override
            public void onResponse(Call<NetResponse<VersionInfo>> call, Response<NetResponse<VersionInfo>> response) {
                NetResponse<VersionInfo> netResult = response.body();
                if (netResult != null && netResult.isSuccess()) {
                    VersionInfo versionInfo = netResult.getData();
                    showUpdateDialog(versionInfo);
                }

                // Runs for every HTTP response, even an empty body or unsuccessful result, so
                // those also start the five-day wait; onFailure saves nothing.
                saveCheckTime();
            }

            @Override
            public void onFailure(Call<NetResponse<VersionInfo>> call, Throwable throwable) {
            }
        });
    }

    // 版本字符串比较
    // 返回正数：v1大于v2
    // 返回负数：v1小于v2
    // 返回0：v1等于v2，或任一为null
    private int compareVersions(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return 0;
        }

        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        int minLen = Math.min(parts1.length, parts2.length);

        int diff = 0;
        // Parts are compared by length first, then as strings, so "1.10" beats "1.9" (length 2
        // against 1) and "1.2" against "1.3" gives '2' - '3' = -1.
        for (int i = 0; i < minLen; i++) {
            diff = parts1[i].length() - parts2[i].length();
            if (diff != 0) break;

            diff = parts1[i].compareTo(parts2[i]);
            if (diff != 0) break;
        }

        // When all shared parts match, more parts wins: "1.2.1" against "1.2" gives 3 - 2 = 1.
        if (diff == 0) {
            diff = parts1.length - parts2.length;
        }

        return diff;
    }

    private void saveCheckTime() {
        lastCheckTime = new Date();

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_LATEST_CHECK_TIME, lastCheckTime.getTime());
        editor.apply();
    }

    // 本地版本低于已知版本时显示应用市场页面
    private boolean showRateDialogIfNeeded() {
        // already showing
        Object fragment = navigator.getTopFragment();
        if (fragment instanceof MarketRateFragment) {
            return true;
        }

        // This name is filled by showUpdateDialog from a server reply; while it is null no store
        // page is shown.
        String latestVersion = apiClient.getConfig().getLatestVersionName();
        String localVersion = AppUtils.getAppVersionName();
        if (latestVersion != null) {
            int diff = compareVersions(latestVersion, localVersion);
            if (diff > 0) {
                navigator.start(new MarketRateFragment());
                return true;
            }
        }

        return false;
    }

    private void showUpdateDialog(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // Recorded before the code comparison, so even a reply that is not newer updates the name
        // showRateDialogIfNeeded tests.
        apiClient.getConfig().setLatestVersionName(versionInfo.getVersionName());

        long currentVersion = AppUtils.getAppVersionCode();
        // Newness here is decided by version code, not name; an equal or lower code shows nothing.
        if (versionInfo.getVersionCode() <= currentVersion) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(navigator.getContext());
        builder.setTitle("发现新版本 " + versionInfo.getVersionName());
        builder.setCancelable(false);
        builder.setMessage(versionInfo.getDescription());
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String marketUrl = "market://details?id=" + context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketUrl));
                // Needed because the activity is started from the stored context, which may not be
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        builder.show();
    }

    /**
     * 检查应用版本更新
     */
    public void checkUpdate(FragmentNavigator navigator) {
        if (checked) {
            return;
        }

        // Stored first because showRateDialogIfNeeded and showUpdateDialog both use the navigator.
        this.navigator = navigator;

        // Returning here leaves checked false, so a later call repeats the version test instead of
        // requesting.
        if (showRateDialogIfNeeded()) return;

        requestLatestVersion();

        checked = true;
    }
}
