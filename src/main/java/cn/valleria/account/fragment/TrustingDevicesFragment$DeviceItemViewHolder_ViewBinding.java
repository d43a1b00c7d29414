/*
 * Binds the three views of one trusting-device list row to the holder's fields, failing fast in
 * findRequiredViewAsType when an id is missing or has another type, and clears them again in
 * unbind.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;

public class TrustingDevicesFragment$DeviceItemViewHolder_ViewBinding implements Unbinder {
    private TrustingDevicesFragment.DeviceItemViewHolder target;

    @UiThread
    public TrustingDevicesFragment$DeviceItemViewHolder_ViewBinding(TrustingDevicesFragment.DeviceItemViewHolder target, View source) {
        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleTextView'", TextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_label, "field 'subtitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TrustingDevicesFragment.DeviceItemViewHolder target = this.target;
        // A second unbind finds the target already null and throws, so the bindings can be cleared
        // only once; the target is dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.titleTextView = null;
        target.subtitleTextView = null;
    }
}
