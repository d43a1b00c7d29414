/*
 * Binds LatLngUnitTransFragment's four EditText fields (decimal degrees, degrees, minutes and
 * seconds) to their layout views, and clears them on unbind.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class LatLngUnitTransFragment_ViewBinding implements Unbinder {
  private LatLngUnitTransFragment target;

  @UiThread
  public LatLngUnitTransFragment_ViewBinding(LatLngUnitTransFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is missing from the layout or is not an EditText.
    target.etDegreeNum = Utils.findRequiredViewAsType(source, R.id.et_degree_num, "field 'etDegreeNum'", EditText.class);
    target.etDegree = Utils.findRequiredViewAsType(source, R.id.et_degree, "field 'etDegree'", EditText.class);
    target.etMinute = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMinute'", EditText.class);
    target.etSecond = Utils.findRequiredViewAsType(source, R.id.et_sec, "field 'etSecond'", EditText.class);
  }

  @Override
  public void unbind() {
    LatLngUnitTransFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its unbound views.
    target.etDegreeNum = null;
    target.etDegree = null;
    target.etMinute = null;
    target.etSecond = null;
  }
}
