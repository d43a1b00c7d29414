/*
 * ButterKnife binding for OrderItemViewHolder: the constructor finds the three text views in the
 * row view and stores them on the holder, and unbind() clears them again.
 */
package cn.valleria.license.fragment;

import res.IdRes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class OrderListFragment$OrderItemViewHolder_ViewBinding implements Unbinder {
  private OrderListFragment.OrderItemViewHolder target;

  @UiThread
  public OrderListFragment$OrderItemViewHolder_ViewBinding(OrderListFragment.OrderItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not a TextView; the quoted
    // field name appears in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, IdRes.titleText, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, IdRes.subtitleText, "field 'subtitleTextView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, IdRes.rightText, "field 'rightTextView'", TextView.class);
  }

  @UiThread
  @Override
  public void unbind() {
    OrderListFragment.OrderItemViewHolder target = this.target;
    // A second unbind() throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.rightTextView = null;
  }
}
