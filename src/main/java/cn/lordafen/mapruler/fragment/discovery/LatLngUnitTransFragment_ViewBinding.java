package cn.lordafen.mapruler.fragment.discovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import binding.ViewFinder;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class LatLngUnitTransFragment_ViewBinding implements Unbinder {
  private LatLngUnitTransFragment target;

  @UiThread
  public LatLngUnitTransFragment_ViewBinding(LatLngUnitTransFragment target, View source) {
    this.target = target;

    // The quoted text names the target field; keep it matching the field.
    target.etDegreeNum = ViewFinder.findRequiredViewAsType(source, R.id.et_degree_num, "field 'etDegreeNum'", EditText.class);
    target.etDegree = ViewFinder.findRequiredViewAsType(source, R.id.et_degree, "field 'etDegree'", EditText.class);
    target.etMinute = ViewFinder.findRequiredViewAsType(source, R.id.et_min, "field 'etMinute'", EditText.class);
    target.etSecond = ViewFinder.findRequiredViewAsType(source, R.id.et_sec, "field 'etSecond'", EditText.class);
  }
}
