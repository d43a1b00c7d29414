/*
 * Connects AppDiscoveryFragment to its inflated layout. The constructor looks up the four cells,
 * hooks the button to didGeoIntroductionClicked and loads the toolbar colour, and unbind drops the
 * view references again. Construction must run before the fragment reads those fields, and unbind
 * may run only once.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class AppDiscoveryFragment_ViewBinding implements Unbinder {

    private AppDiscoveryFragment target;
    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View geoIntroButton;

    @UiThread
    public AppDiscoveryFragment_ViewBinding(final AppDiscoveryFragment target, View source) {
        this.target = target;

        target.kvLatLngCoordinateTrans = Utils.findRequiredViewAsType(source, R.id.kv_latlng_coordinate_trans, "field 'kvLatLngCoordinateTrans'", KKListViewCell.class);
        target.kvLatLngUnitTrans = Utils.findRequiredViewAsType(source, R.id.kv_latlng_unit_trans, "field 'kvLatLngUnitTrans'", KKListViewCell.class);
        target.kvLengthTrans = Utils.findRequiredViewAsType(source, R.id.kv_length_trans, "field 'kvLengthTrans'", KKListViewCell.class);
        target.kvAreaTrans = Utils.findRequiredViewAsType(source, R.id.kv_area_trans, "field 'kvAreaTrans'", KKListViewCell.class);
        geoIntroButton = Utils.findRequiredView(source, R.id.bt_geo_intro, "method 'didGeoIntroductionClicked'");
        // ButterKnife's debouncing listener ignores a further click until the main thread
        // re-enables clicks, so a quick double tap opens the page once.
        geoIntroButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickTarget) {
                target.didGeoIntroductionClicked();
            }
        });

        target.toolbarTextColor = ContextCompat.getColor(source.getContext(), R.color.toolbar_text);
    }

    @Override
    public void unbind() {
        AppDiscoveryFragment target = this.target;
        // A second unbind finds target null and throws, which makes unbinding a one-time step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kvLatLngCoordinateTrans = null;
        target.kvLatLngUnitTrans = null;
        target.kvLengthTrans = null;
        target.kvAreaTrans = null;

        geoIntroButton.setOnClickListener(null);
        geoIntroButton = null;
    }
}
