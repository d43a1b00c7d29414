/*
 * ButterKnife binding that finds the fragment's RecyclerView in the inflated layout, stores it,
 * and clears it again on unbind().
 */
package cn.valleria.license.fragment;

import res.IdRes;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class OrderListFragment_ViewBinding implements Unbinder {

    private OrderListFragment target;

    @UiThread
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or its view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @UiThread
    public void unbind() {
        OrderListFragment target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
