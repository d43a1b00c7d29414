/*
 * Wires AreaTransFragment's twelve EditText fields to the views of an inflated layout and clears
 * them again on unbind. The constructor looks up each view by id and casts it to EditText;
 * ButterKnife fails with an exception naming the field when a view is absent or of another type.
 * The fragment's watchers and conversions rely on all twelve being set before createWatchers runs.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class AreaTransFragment_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run; a second unbind then throws.
     */
    private AreaTransFragment target;

    @UiThread
    public AreaTransFragment_ViewBinding(final AreaTransFragment target, View source) {
        this.target = target;

        target.etKm = Utils.findRequiredViewAsType(source, R.id.et_km, "field 'etKm'", EditText.class);
        target.etM = Utils.findRequiredViewAsType(source, R.id.et_m, "field 'etM'", EditText.class);
        target.etDm = Utils.findRequiredViewAsType(source, R.id.et_dm, "field 'etDm'", EditText.class);
        target.etCm = Utils.findRequiredViewAsType(source, R.id.et_cm, "field 'etCm'", EditText.class);
        target.etMm = Utils.findRequiredViewAsType(source, R.id.et_mm, "field 'etMm'", EditText.class);
        target.etGongQin = Utils.findRequiredViewAsType(source, R.id.et_gongqin, "field 'etGongQin'", EditText.class);
        target.etShiMu = Utils.findRequiredViewAsType(source, R.id.et_shimu, "field 'etShiMu'", EditText.class);
        target.etMi = Utils.findRequiredViewAsType(source, R.id.et_mi, "field 'etMi'", EditText.class);
        target.etMMi = Utils.findRequiredViewAsType(source, R.id.et_mmi, "field 'etMMi'", EditText.class);
        target.etYd = Utils.findRequiredViewAsType(source, R.id.et_yd, "field 'etYd'", EditText.class);
        target.etFt = Utils.findRequiredViewAsType(source, R.id.et_ft, "field 'etFt'", EditText.class);
        target.etIn = Utils.findRequiredViewAsType(source, R.id.et_in, "field 'etIn'", EditText.class);
    }

    @Override
    public void unbind() {
        AreaTransFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the twelve fields is set to null, so the fragment cannot use them after unbind.
        target.etKm = null;
        target.etM = null;
        target.etDm = null;
        target.etCm = null;
        target.etMm = null;
        target.etGongQin = null;
        target.etShiMu = null;
        target.etMi = null;
        target.etMMi = null;
        target.etYd = null;
        target.etFt = null;
        target.etIn = null;
    }
}
