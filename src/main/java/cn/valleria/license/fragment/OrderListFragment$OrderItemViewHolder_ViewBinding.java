package cn.valleria.license.fragment;

import res.IdRes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Binds the title, subtitle and right-hand text views of one order row; unbind clears them.
 */
public class OrderListFragment$OrderItemViewHolder_ViewBinding implements Unbinder {
  private OrderListFragment.OrderItemViewHolder target;

  @UiThread
  public OrderListFragment$OrderItemViewHolder_ViewBinding(OrderListFragment.OrderItemViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = ViewFinder.findRequiredView(source, IdRes.titleText, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = ViewFinder.findRequiredView(source, IdRes.subtitleText, "field 'subtitleTextView'", TextView.class);
    target.rightTextView = ViewFinder.findRequiredView(source, IdRes.rightText, "field 'rightTextView'", TextView.class);
  }

  @UiThread
  @Override
  public void unbind() {
    OrderListFragment.OrderItemViewHolder target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the row's references to its views.
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.rightTextView = null;
  }
}
