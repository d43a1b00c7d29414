/*
 * Defines a pluggable social-login handler: subclasses implement init, availability, login and
 * logout, and report outcomes through the single AuthListener stored here.
 */
package app.social;

import android.app.Activity;

public abstract class AuthHandler {
    /**
     * Holds one listener; setting another replaces it, and it stays null until set.
     */
    private AuthListener listener;
    public abstract boolean isAvailable();
    public abstract void login(Activity activity);
    public abstract void logout();

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public AuthListener getListener() {
        return listener;
    }

    public interface AuthListener {
        void onResult(boolean success, String message);
    }
    public abstract void init();
}
