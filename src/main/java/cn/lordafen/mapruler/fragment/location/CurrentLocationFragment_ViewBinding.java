/*
 * Connects CurrentLocationFragment's annotated fields to the views inside its inflated layout, and
 * clears them again. ButterKnife.bind in onCreateView reaches this constructor. It looks up each
 * view by id, fails with an IllegalStateException if one is absent or has another type, and reads
 * the toolbar text color from the layout's context. unbind nulls the same view fields and can
 * succeed only once per instance.
 */
package cn.lordafen.mapruler.fragment.location;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.views.ChaosCompassView;

public class CurrentLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind; a null value is how a repeated unbind
   * is detected.
   */
  private CurrentLocationFragment target;

  @UiThread
  public CurrentLocationFragment_ViewBinding(CurrentLocationFragment target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, which appears in the exception message if
    // that view is missing from the layout.
    target.chaosCompassView = Utils.findRequiredViewAsType(source, R.id.chaosCompassView, "field 'chaosCompassView'", ChaosCompassView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tvAddressDetail, "field 'tvAddressDetail'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", TextView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.ivReload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);

    Context context = source.getContext();
    // The color is resolved once at bind time, so later configuration changes do not reach
    // toolbarTextColor.
    target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentLocationFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; toolbarTextColor is a primitive and keeps its value.
    target.chaosCompassView = null;
    target.tvAddress = null;
    target.tvAddressDetail = null;
    target.tvLatitude = null;
    target.tvLongitude = null;
    target.tvHeight = null;
    target.tvSpeed = null;
    target.ivReload = null;
  }
}
