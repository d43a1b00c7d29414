/*
 * Holds the current user in memory and in the account preferences, and keeps that user fresh. A
 * saved login is refreshed at once on startup, and after every change with a future expiry the
 * next refresh is set for that expiry moment. Every server call goes through enqueue, which
 * reports the outcome to the caller's Callback and, on success, hands the data to setUser or
 * updateUser. setUser is the one place that writes the preferences, sets the LiveData, notifies
 * listeners, posts the licence-sync event and reschedules the refresh. The handler uses the main
 * looper and the client posts callbacks to the main thread, so refreshes and callbacks run there.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import base.ResponseCallback;
import client.ApiClient;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.ca.net.NetResponse;
import retrofit2.Call;

/**
 * The signed-in user: kept in preferences, refreshed from the sign-in server, announced to
 * listeners, the LiveData and the event bus (AccountStatusEvent).
 */
public class AccountManager {
    /** Preferences the user and the access token are kept in; the client sends the token. */
    public static final String PREFS = "account";
    /**
     * ApiClient's interceptor reads this key from the same preferences file. For that reason
     * setUser always writes or removes it together with the stored user.
     */
    public static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    /**
     * This is the only response code that makes refreshUser clear the user. Any other failed
     * refresh only notifies the listeners.
     */
    private static final int CODE_LOGIN_EXPIRED = 401;

    /**
     * onUserChanged receives loginState = (user != null), not isLoggedIn, so a user without an
     * access token is still reported as true.
     */
    public interface AccountListener {
        void onUserChanged(boolean loginState, AppUserInfo user);

        default void onInfoLoaded() {
        }

        default void onRefreshing() {
        }

        default void onRefreshFailed() {
        }
    }

    /** Outcome of a sign-in call, on the main thread, with the server's message. */
    public interface Callback {
        void onResult(boolean success, String message);
    }

    private final ApiClient apiClient;
    private final SharedPreferences prefs;
    /**
     * The same Gson writes the saved user and reads it back in the constructor. A user saved under
     * one date pattern will not parse under another, so changing this pattern breaks existing
     * saved users.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").create();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener add or remove listeners while it is being notified, without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AccountListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A single Runnable instance lets removeCallbacks cancel the pending refresh before another
     * one is posted.
     */
    private final Runnable refreshTask = this::refreshUser;
    private final MutableLiveData<AppUserInfo> userLiveData;
    private AppUserInfo user;

    public AccountManager(Context context, ApiClient apiClient) {
        this.apiClient = apiClient;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_USER, null);
        if (saved != null) {
            user = gson.fromJson(saved, AppUserInfo.class);
        }
        userLiveData = new MutableLiveData<>(user);
        // A saved login is refreshed immediately, so the first server answer confirms or refuses
        // the stored token.
        if (isLoggedIn()) {
            startCountdown(0L);
        }
    }

    public AppUserInfo getUser() {
        return user;
    }

    public LiveData<AppUserInfo> getUserLiveData() {
        return userLiveData;
    }

    public boolean isLoggedIn() {
        // A user object whose access token is null counts as signed out.
        return user != null && user.getAccessToken() != null;
    }

    /** True while the account's expiry time lies ahead. */
    public boolean isTokenValid() {
        Date expired = getExpiredTime();
        // Example: with an expiry of 10:00 and a current time of 09:59, this returns true. A null
        // expiry returns false even when signed in, and then no refresh is scheduled.
        return isLoggedIn() && expired != null && expired.after(new Date());
    }

    public Date getExpiredTime() {
        return user == null ? null : user.getExpiredTime();
    }

    public void addListener(AccountListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public <T> T getService(Class<T> service) {
        return apiClient.createService(service);
    }

    /** Reloads the user from the server after delayMillis; a refused token logs out (event 4). */
    public void startCountdown(long delayMillis) {
        // Removing first keeps at most one refresh pending. Math.max turns a negative delay, such
        // as an expiry already past, into an immediate run.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, Math.max(0L, delayMillis));
    }

    public void register(String account, String password, Callback callback) {
        // Registration only reports the result. The current user stays as it was, so no one is
        // signed in by this call.
        enqueue(service().register(account, password), callback, null);
    }

    public void login(String account, String password, Callback callback) {
        // The device fields are put in first, so on a key clash the account and password values
        // overwrite them.
        Map<String, String> fields = deviceFields();
        fields.put("account", account);
        fields.put("password", password);
        // On success the returned user, with its tokens, replaces the current user whole.
        enqueue(service().login(fields), callback, this::setUser);
    }

    /** Signs in with the code of a WeChat authorization. */
    public void loginWithWechat(String code, Callback callback) {
        Map<String, String> fields = deviceFields();
        fields.put("code", code);
        enqueue(service().wxLogin(fields), callback, this::setUser);
    }

    public void forgetPassword(String account, Callback callback) {
        enqueue(service().forgetPassword(account), callback, null);
    }

    public void changeNickname(String nickname, Callback callback) {
        // Goes through updateUser, so the current tokens are kept when the nickname response
        // carries none.
        enqueue(service().changeNickname(nickname), callback, this::updateUser);
    }

    public void changePassword(String oldPassword, String newPassword, Callback callback) {
        enqueue(service().changePassword(oldPassword, newPassword), callback, null);
    }

    public void deleteAccount(String password, Callback callback) {
        // On success the user is cleared locally, which also removes the saved token from the
        // preferences.
        enqueue(service().deleteAccount(password), callback, data -> setUser(null));
    }

    public void logout() {
        if (isLoggedIn()) {
            // No callback is attached. The local sign-out below happens whatever the server
            // answers.
            enqueue(service().logout(user.getAccessToken()), null, null);
        }
        // Cancels the pending refresh. refreshUser would return early anyway, because no user
        // remains after setUser(null).
        handler.removeCallbacks(refreshTask);
        setUser(null);
    }

    private void refreshUser() {
        // Covers a refresh that was posted before the user signed out.
        if (!isLoggedIn()) {
            return;
        }
        for (AccountListener l : listeners) {
            l.onRefreshing();
        }
        service().fetchUserInfo().enqueue(new ResponseCallback<AppUserInfo>() {
            @Override
            public void onResponse(NetResponse<AppUserInfo> response) {
                // Listeners hear onInfoLoaded first. updateUser then fires onUserChanged with the
                // fresh data.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    for (AccountListener l : listeners) {
                        l.onInfoLoaded();
                    }
                    updateUser(response.getData());
                } else if (response != null && response.getCode() == CODE_LOGIN_EXPIRED) {
                    // The user is cleared before the expiry event is posted. setUser has already
                    // posted a licence-sync event, so subscribers receive event 1 and then event
                    // 4.
                    setUser(null);
                    EventBus.getDefault().post(new AccountStatusEvent(AccountStatusEvent.TYPE_LOGIN_EXPIRED));
                } else {
                    // Any other answer, including a null body, is handled like a transport
                    // failure: listeners get onRefreshFailed. No new refresh is scheduled until
                    // the user changes again.
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                for (AccountListener l : listeners) {
                    l.onRefreshFailed();
                }
            }
        });
    }

    /** Takes fresh user data and keeps the tokens the server left out. */
    private void updateUser(AppUserInfo fresh) {
        // Both tokens are copied only when the server leaves out the access token. If it sends an
        // access token, its refresh token is used as sent. With no current user, nothing is
        // copied.
        if (user != null && fresh.getAccessToken() == null) {
            fresh.setAccessToken(user.getAccessToken());
            fresh.setRefreshToken(user.getRefreshToken());
        }
        setUser(fresh);
    }

    /**
     * The order of steps is memory, preferences, LiveData, listeners, then the event bus. Every
     * observer can therefore read the new user from getUser. LiveData.setValue must run on the
     * main thread.
     */
    private void setUser(AppUserInfo newUser) {
        user = newUser;
        SharedPreferences.Editor editor = prefs.edit();
        if (newUser == null) {
            editor.remove(KEY_USER).remove(KEY_TOKEN);
        } else {
            editor.putString(KEY_USER, gson.toJson(newUser)).putString(KEY_TOKEN, newUser.getAccessToken());
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the interceptor sees the new token on the very next request.
        editor.apply();
        userLiveData.setValue(newUser);
        for (AccountListener l : listeners) {
            l.onUserChanged(newUser != null, newUser);
        }
        // The licence-sync event is posted on every change, whether a sign-in, an update or a
        // sign-out.
        EventBus.getDefault().post(new AccountStatusEvent(AccountStatusEvent.TYPE_LICENSE_SYNC));
        if (isTokenValid()) {
            // Sets the next refresh for the expiry moment. Example: an expiry at now + 3,600,000
            // ms gives a one-hour delay.
            startCountdown(getExpiredTime().getTime() - System.currentTimeMillis());
        }
    }

    private AccountService service() {
        // Retrofit's create returns a new proxy on each call. The proxy itself holds no state.
        return getService(AccountService.class);
    }

    /** The device descriptor as form fields, so the server can list the signed-in devices. */
    private Map<String, String> deviceFields() {
        Map<String, String> fields = new HashMap<>();
        if (apiClient.getDevice() != null) {
            // Gson flattens the device into a JSON object. Its default serialization drops null
            // fields, and only primitive values become form fields, so nested objects and arrays
            // are skipped.
            for (Map.Entry<String, JsonElement> e : gson.toJsonTree(apiClient.getDevice()).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    // Numbers become text here. Example: an apiVersionCode of 33 is sent as "33".
                    fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return fields;
    }

    private interface OnData<T> {
        void accept(T data);
    }

    private <T> void enqueue(Call<NetResponse<T>> call, Callback callback, OnData<T> onData) {
        call.enqueue(new ResponseCallback<T>() {
            @Override
            public void onResponse(NetResponse<T> response) {
                // Success needs both a body and isSuccess. A null body is reported with the fixed
                // failure message. Otherwise the server's message is passed on, even when the call
                // failed.
                boolean ok = response != null && response.isSuccess();
                // onData runs before the callback, so the caller already sees the new user when it
                // hears of success.
                if (ok && onData != null) {
                    onData.accept(response.getData());
                }
                if (callback != null) {
                    callback.onResult(ok, response == null ? "网络请求失败" : response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure reaches the caller with the same fixed message as a missing
                // body.
                if (callback != null) {
                    callback.onResult(false, "网络请求失败");
                }
            }
        });
    }
}
