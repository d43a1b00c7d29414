/*
 * Binds LatLngCoordinateTransFragment's six coordinate EditText fields to their layout views, and
 * clears them again on unbind.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class LatLngCoordinateTransFragment_ViewBinding implements Unbinder {
  private LatLngCoordinateTransFragment target;

  @UiThread
  public LatLngCoordinateTransFragment_ViewBinding(LatLngCoordinateTransFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view id is absent or is not an EditText, so a layout
    // missing any of these six fields fails at bind time rather than later.
    target.etGCJLat = Utils.findRequiredViewAsType(source, R.id.et_gj_lat, "field 'etGCJLat'", EditText.class);
    target.etGCJLong = Utils.findRequiredViewAsType(source, R.id.et_gj_long, "field 'etGCJLong'", EditText.class);
    target.etWGSLat = Utils.findRequiredViewAsType(source, R.id.et_wgs_lat, "field 'etWGSLat'", EditText.class);
    target.etWGSLong = Utils.findRequiredViewAsType(source, R.id.et_wgs_long, "field 'etWGSLong'", EditText.class);
    target.etBDLat = Utils.findRequiredViewAsType(source, R.id.et_bd_lat, "field 'etBDLat'", EditText.class);
    target.etBDLong = Utils.findRequiredViewAsType(source, R.id.et_bd_long, "field 'etBDLong'", EditText.class);
  }

  @Override
  public void unbind() {
    LatLngCoordinateTransFragment target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.etGCJLat = null;
    target.etGCJLong = null;
    target.etWGSLat = null;
    target.etWGSLong = null;
    target.etBDLat = null;
    target.etBDLong = null;
  }
}
