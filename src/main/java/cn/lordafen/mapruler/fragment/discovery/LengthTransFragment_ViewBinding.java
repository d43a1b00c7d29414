/*
 * Fills the fragment's fifteen EditText fields from a view tree by their ids and, on unbind, sets
 * them all back to null. The constructor does the lookups at once, so the view passed in must
 * contain every id. unbind may run once; a second call throws IllegalStateException because the
 * first clears the target reference.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;

public class LengthTransFragment_ViewBinding implements Unbinder {
  private LengthTransFragment target;

  @UiThread
  public LengthTransFragment_ViewBinding(LengthTransFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it to EditText; the quoted field
    // name labels the error it reports when the view is absent.
    target.etKm = Utils.findRequiredViewAsType(source, R.id.et_km, "field 'etKm'", EditText.class);
    target.etM = Utils.findRequiredViewAsType(source, R.id.et_m, "field 'etM'", EditText.class);
    target.etDm = Utils.findRequiredViewAsType(source, R.id.et_dm, "field 'etDm'", EditText.class);
    target.etCm = Utils.findRequiredViewAsType(source, R.id.et_cm, "field 'etCm'", EditText.class);
    target.etMm = Utils.findRequiredViewAsType(source, R.id.et_mm, "field 'etMm'", EditText.class);
    target.etLi = Utils.findRequiredViewAsType(source, R.id.et_li, "field 'etLi'", EditText.class);
    target.etZhang = Utils.findRequiredViewAsType(source, R.id.et_zhang, "field 'etZhang'", EditText.class);
    target.etChi = Utils.findRequiredViewAsType(source, R.id.et_chi, "field 'etChi'", EditText.class);
    target.etCun = Utils.findRequiredViewAsType(source, R.id.et_cun, "field 'etCun'", EditText.class);
    target.etFen = Utils.findRequiredViewAsType(source, R.id.et_fen, "field 'etFen'", EditText.class);
    target.etNmi = Utils.findRequiredViewAsType(source, R.id.et_nmi, "field 'etNmi'", EditText.class);
    target.etMi = Utils.findRequiredViewAsType(source, R.id.et_mi, "field 'etMi'", EditText.class);
    target.etYd = Utils.findRequiredViewAsType(source, R.id.et_yd, "field 'etYd'", EditText.class);
    target.etFt = Utils.findRequiredViewAsType(source, R.id.et_ft, "field 'etFt'", EditText.class);
    target.etIn = Utils.findRequiredViewAsType(source, R.id.et_in, "field 'etIn'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LengthTransFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind stops at the null check above
    // instead of proceeding.
    this.target = null;

    target.etKm = null;
    target.etM = null;
    target.etDm = null;
    target.etCm = null;
    target.etMm = null;
    target.etLi = null;
    target.etZhang = null;
    target.etChi = null;
    target.etCun = null;
    target.etFen = null;
    target.etNmi = null;
    target.etMi = null;
    target.etYd = null;
    target.etFt = null;
    target.etIn = null;
  }
}
