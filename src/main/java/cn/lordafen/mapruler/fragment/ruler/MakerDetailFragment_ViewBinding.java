/*
 * Assigns MakerDetailFragment's six coordinate text views from its layout during ButterKnife.bind.
 * It throws an IllegalStateException if any id is absent or is not a TextView. unbind sets the six
 * fields back to null and works only once per instance.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;

public class MakerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind, so a repeated call is detected and throws.
   */
  private MakerDetailFragment target;

  @UiThread
  public MakerDetailFragment_ViewBinding(MakerDetailFragment target, View source) {
    this.target = target;

    // Every id here must exist in the layout passed as source, or the whole bind fails before
    // onCreateView fills any text.
    target.tvGcjLat = Utils.findRequiredViewAsType(source, R.id.tvGcjLat, "field 'tvGcjLat'", TextView.class);
    target.tvGcjLong = Utils.findRequiredViewAsType(source, R.id.tvGcjLong, "field 'tvGcjLong'", TextView.class);
    target.tvWgsLat = Utils.findRequiredViewAsType(source, R.id.tvWgsLat, "field 'tvWgsLat'", TextView.class);
    target.tvWgsLong = Utils.findRequiredViewAsType(source, R.id.tvWgsLong, "field 'tvWgsLong'", TextView.class);
    target.tvBdLat = Utils.findRequiredViewAsType(source, R.id.tvBdLat, "field 'tvBdLat'", TextView.class);
    target.tvBdLong = Utils.findRequiredViewAsType(source, R.id.tvBdLong, "field 'tvBdLong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the six fields are null until the fragment binds a new view.
    target.tvGcjLat = null;
    target.tvGcjLong = null;
    target.tvWgsLat = null;
    target.tvWgsLong = null;
    target.tvBdLat = null;
    target.tvBdLong = null;
  }
}
