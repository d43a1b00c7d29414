/*
 * Event carrying a tag string and a Bundle of data; both stay null until set.
 */
package event;

import android.os.Bundle;

/**
 * A bus message: a tag naming what happened and a Bundle with its data.
 */
public class MessageEvent {

    private String tag;
    private Bundle bundle;

    public String getTag() {
        return tag;
    }

    /**
     * setAction writes the same field that getTag returns.
     */
    public void setAction(String action) {
        this.tag = action;
    }

    /**
     * getData and getBundle return the same Bundle; it is null until setBundle is called.
     */
    public Bundle getData() {
        return bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
