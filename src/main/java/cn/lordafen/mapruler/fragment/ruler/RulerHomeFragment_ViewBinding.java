/*
 * Binds RulerHomeFragment's seven view fields from the layout it is given: a MapView, an
 * ImageView, two TextViews, two LinearLayouts and a CrossView. It also reads toolbarTextColor from
 * that layout's context. unbind sets the seven view fields back to null and throws if called a
 * second time.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.views.CrossView;

import com.amap.api.maps.MapView;

public class RulerHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between bind and unbind; clearing it on the first unbind is what makes a
   * second call throw.
   */
  private RulerHomeFragment target;

  @UiThread
  public RulerHomeFragment_ViewBinding(RulerHomeFragment target, View source) {
    this.target = target;

    // Lookups are by id within source, so each id must exist in the layout passed in with the
    // expected type, or binding fails with an IllegalStateException.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
    target.tvShapeType = Utils.findRequiredViewAsType(source, R.id.tv_shape_type, "field 'tvShapeType'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llToShape = Utils.findRequiredViewAsType(source, R.id.ll_to_shape, "field 'llToShape'", LinearLayout.class);
    target.llToDw = Utils.findRequiredViewAsType(source, R.id.ll_to_dw, "field 'llToDw'", LinearLayout.class);
    target.crossView = Utils.findRequiredViewAsType(source, R.id.crossView, "field 'crossView'", CrossView.class);

    Context context = source.getContext();
    // Resolved once with the layout's context, so a later theme or configuration change does not
    // reach toolbarTextColor.
    target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    RulerHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; toolbarTextColor keeps its value after unbind.
    target.mapView = null;
    target.button = null;
    target.tvShapeType = null;
    target.tvMore = null;
    target.llToShape = null;
    target.llToDw = null;
    target.crossView = null;
  }
}
