/*
 * Binds ShapePoiDataFragment's text view from the inflated layout and clears it on unbind; a
 * second unbind throws.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class ShapePoiDataFragment_ViewBinding implements Unbinder {
  private ShapePoiDataFragment target;

  @UiThread
  public ShapePoiDataFragment_ViewBinding(ShapePoiDataFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShapePoiDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
