/*
 * Binds SearchPoiFragment's edit field and button from its inflated layout and clears them on
 * unbind.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class SearchPoiFragment_ViewBinding implements Unbinder {
  private SearchPoiFragment target;

  @UiThread
  public SearchPoiFragment_ViewBinding(SearchPoiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.edPoiName = Utils.findRequiredViewAsType(source, R.id.ed_poi_name, "field 'edPoiName'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    SearchPoiFragment target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPoiName = null;
    target.button = null;
  }
}
