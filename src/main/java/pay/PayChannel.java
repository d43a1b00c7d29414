/*
 * Base class of payment channels. A page attaches a PayCallback. The channel pays through
 * pay(activity, extraData) and reports the outcome through payResultReporter, which forwards it to
 * whichever callback is attached at that moment. The Context overloads of init and pay cast to
 * Activity and call the abstract Activity versions.
 */
package pay;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * A way to pay a created order. The page attaches its callback; the channel reports the result
 * through payResultReporter.
 */
public abstract class PayChannel {

    public interface PayCallback {
        void onPaySuccess();

        void onPayFailed();
    }

    /** Hands a channel's result on to the attached callback. */
    public class PayResultReporter {
        public void reportSuccess() {
            if (callback != null) {
                callback.onPaySuccess();
            }
        }

        public void reportFailure() {
            if (callback != null) {
                callback.onPayFailed();
            }
        }
    }

    /**
     * Only one callback is held: attachCallback replaces the previous one, and null detaches it.
     */
    private PayCallback callback;

    protected final PayResultReporter payResultReporter = new PayResultReporter();

    public void attachCallback(PayCallback callback) {
        this.callback = callback;
    }

    public abstract boolean isAvailable(Context context);

    public abstract void init(Activity activity);

    /** The page hands its context, which is its activity. */
    public void init(Context context) {
        // A context that is not an Activity throws ClassCastException here.
        init((Activity) context);
    }

    public abstract void release();

    public abstract int getPayType();

    /** The channel's id on orders: its pay type. */
    public int getId() {
        return getPayType();
    }

    public abstract String getName();

    public abstract void pay(Activity activity, Map<String, String> extraData);

    /**
     * Same cast as init: a non-Activity context throws ClassCastException.
     */
    public void pay(Context context, Map<String, String> extraData) {
        pay((Activity) context, extraData);
    }
}
