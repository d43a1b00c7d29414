/*
 * Binds the fragment's RecyclerView field from its layout, throwing if the view is absent or has
 * another type, and clears it again in unbind.
 */
package cn.valleria.account.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;

public class TrustingDevicesFragment_ViewBinding implements Unbinder {
    private TrustingDevicesFragment target;

    @UiThread
    public TrustingDevicesFragment_ViewBinding(TrustingDevicesFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TrustingDevicesFragment target = this.target;
        // A repeated unbind throws because the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
