/*
 * Keeps six text fields (latitude and longitude in the GCJ, WGS and BD coordinate systems) in
 * step, so a number typed into any one of them refills the other systems. Each field has its own
 * CoordTextWatcher, which knows its system and axis. On an edit, the watcher pairs the typed value
 * with the other axis of the same system and turns the pair into a GCJ point. For GCJ it uses the
 * pair as it is; for WGS and BD it uses the AMap CoordinateConverter. updateOtherFields then
 * writes every other system's fields from that one GCJ point. Each programmatic write first
 * detaches that field's watcher, so filling one field never sets off another conversion.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import geo.GeoTransform;
import app.support.BlankChecker;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.model.entity.GPS;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import base.BaseFragment;

/**
 * Hosts the six fields and the toolbar; its Clear menu item empties every field through
 * clearInputs.
 */
public class LatLngCoordinateTransFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.et_gj_lat)
    EditText etGCJLat;
    @BindView(R.id.et_gj_long)
    EditText etGCJLong;

    @BindView(R.id.et_wgs_lat)
    EditText etWGSLat;
    @BindView(R.id.et_wgs_long)
    EditText etWGSLong;

    @BindView(R.id.et_bd_lat)
    EditText etBDLat;
    @BindView(R.id.et_bd_long)
    EditText etBDLong;

    /**
     * One watcher per field, held in fields so the same instance can be removed and re-added
     * around each programmatic setText.
     */
    private CoordTextWatcher gcjLatWatcher, wgsLatWatcher, bdLatWatcher, gcjLongWatcher, wgsLongWatcher, bdLongWatcher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery_latlng_coordinate_trans, container, false);

        // Binding must come before initWatchers, because each watcher keeps a reference to its
        // EditText, and those references are null until the views are bound.
        ButterKnife.bind(this, view);

        this.initToolbar(view, R.id.toolbar);
        this.toolbar.setTitle("坐标系转换");

        this.toolbar.inflateMenu(R.menu.menu_trans);
        this.toolbar.setOnMenuItemClickListener(this);

        // Watchers are built before clearInputs, which attaches them, so the fields start empty
        // and already listening.
        initWatchers();
        clearInputs();

        return view;
    }

    private void initWatchers() {
        // Constructor arguments are (system, axis, field): here system 1 = GCJ and axis 1 =
        // latitude.
        gcjLatWatcher = new CoordTextWatcher(1, 1, etGCJLat);
        wgsLatWatcher = new CoordTextWatcher(2, 1, etWGSLat);
        bdLatWatcher = new CoordTextWatcher(3, 1, etBDLat);
        gcjLongWatcher = new CoordTextWatcher(1, 2, etGCJLong);
        wgsLongWatcher = new CoordTextWatcher(2, 2, etWGSLong);
        bdLongWatcher = new CoordTextWatcher(3, 2, etBDLong);
    }

    private void clearInputs() {

        // Detaching first means blanking the fields below does not run six conversions on empty
        // text.
        etGCJLat.removeTextChangedListener(gcjLatWatcher);
        etWGSLat.removeTextChangedListener(wgsLatWatcher);
        etBDLat.removeTextChangedListener(bdLatWatcher);
        etGCJLong.removeTextChangedListener(gcjLongWatcher);
        etWGSLong.removeTextChangedListener(wgsLongWatcher);
        etBDLong.removeTextChangedListener(bdLongWatcher);


        etGCJLat.setText("");
        etWGSLat.setText("");
        etBDLat.setText("");
        etGCJLong.setText("");
        etWGSLong.setText("");
        etBDLong.setText("");


        etGCJLat.addTextChangedListener(gcjLatWatcher);
        etWGSLat.addTextChangedListener(wgsLatWatcher);
        etBDLat.addTextChangedListener(bdLatWatcher);
        etGCJLong.addTextChangedListener(gcjLongWatcher);
        etWGSLong.addTextChangedListener(wgsLongWatcher);
        etBDLong.addTextChangedListener(bdLongWatcher);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        // Any other menu item is ignored.
        if (id == R.id.trans_clear) {
            clearInputs();
        }

        return false;
    }

    /**
     * Converts one field's edit. Because the other axis is read from the same system's partner
     * field, nothing happens until both halves of that system hold text.
     */
    private class CoordTextWatcher implements TextWatcher {
        // 1 = latitude, 2 = longitude
        private int axis;
        // 1 = GCJ, 2 = WGS, 3 = BD
        private int fieldType;

        private EditText editText;

        public CoordTextWatcher(int coordType, int axisType, EditText editText) {
            this.axis = axisType;
            this.fieldType = coordType;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Works out a GCJ point from the edited field and its partner, then hands it to
         * updateOtherFields. It returns early when the partner is blank or the system code is
         * unknown.
         */
        @Override
        public void afterTextChanged(Editable s) {

            try {
                double typedValue;

                // Whitespace-only text counts as 0, so clearing a latitude with a longitude
                // present still converts, using latitude 0.
                if (s.toString().trim().length() > 0) {
                    typedValue = Double.parseDouble(s.toString());
                } else {
                    typedValue = 0;
                }

                LatLng resultLatLng;

                // A new converter is built on every edit, so each conversion starts from a fresh
                // source type and point.
                CoordinateConverter coordinateConverter = new CoordinateConverter(getActivity());
                // Placeholder only; the WGS and BD branches replace it before it is converted, and
                // the GCJ branch never uses it.
                LatLng sourceLatLng = new LatLng(0, 0);

                if (1 == axis) {
                    if (1 == fieldType) {

                        // Example: typing 39.9 into GCJ latitude while GCJ longitude is empty
                        // returns here, leaving every other field as it was.
                        if (BlankChecker.isBlank(etGCJLong.getText().toString())) {
                            return;
                        } else {
                            // GCJ input is already the target system, so it is used directly
                            // without the converter.
                            resultLatLng = new LatLng(typedValue, Double.parseDouble(etGCJLong.getText().toString()));
                        }

                    } else {
                        if (2 == fieldType) {
                            if (BlankChecker.isBlank(etWGSLong.getText().toString())) {
                                return;
                            } else {
                                // The source type must be set before coord and convert, so the
                                // converter knows the pair is WGS.
                                coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                                sourceLatLng = new LatLng(typedValue, Double.parseDouble(etWGSLong.getText().toString()));
                            }
                        } else if (3 == fieldType) {

                            if (BlankChecker.isBlank(etBDLong.getText().toString())) {
                                return;
                            } else {
                                // BD input takes the same path as WGS, with BAIDU as the source
                                // type.
                                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU);
                                sourceLatLng = new LatLng(typedValue, Double.parseDouble(etBDLong.getText().toString()));
                            }
                        } else {
                            return;
                        }

                        // Both non-GCJ branches end here, and the result is in the converter's GCJ
                        // output.
                        coordinateConverter.coord(sourceLatLng);
                        resultLatLng = coordinateConverter.convert();
                    }

                } else {

                    // Longitude branch: the same three cases as above, except the typed value goes
                    // in the second LatLng slot and the partner latitude in the first.
                    if (1 == fieldType) {

                        if (BlankChecker.isBlank(etGCJLat.getText().toString())) {
                            return;
                        } else {
                            resultLatLng = new LatLng(Double.parseDouble(etGCJLat.getText().toString()), typedValue);
                        }

                    } else {
                        if (2 == fieldType) {
                            if (BlankChecker.isBlank(etWGSLat.getText().toString())) {
                                return;
                            } else {
                                coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                                sourceLatLng = new LatLng(Double.parseDouble(etWGSLat.getText().toString()), typedValue);
                            }
                        } else if (3 == fieldType) {

                            if (BlankChecker.isBlank(etBDLat.getText().toString())) {
                                return;
                            } else {
                                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU);
                                sourceLatLng = new LatLng(Double.parseDouble(etBDLat.getText().toString()), typedValue);
                            }
                        } else {
                            return;
                        }

                        coordinateConverter.coord(sourceLatLng);
                        resultLatLng = coordinateConverter.convert();
                    }
                }

                // Also reached when the partner text cannot be parsed as a number; in that case
                // parseDouble throws first and the catch below drops the edit.
                updateOtherFields(resultLatLng, editText, fieldType);
            } catch (NumberFormatException e) {
                // a number begun, such as "-" or ".": nothing is converted until it has its digits
            }

        }

        /**
         * Fills every system except the source one (type) from the GCJ point. For GCJ it uses the
         * point's values as they are; for WGS it calls GeoTransform.wgsLat/wgsLong; for BD it
         * calls GeoTransform.bdGps. The field being edited (ignoreEditTextField) is never
         * rewritten.
         */
        private void updateOtherFields(LatLng targetLatLng, EditText ignoreEditTextField, int type) {

            // Skipping the source system as a whole also leaves its partner field, which the user
            // may still be typing in, untouched.
            if (1 != type) {
                if (!ignoreEditTextField.equals(etGCJLat)) {
                    // Without detaching, this setText would fire gcjLatWatcher, which would
                    // convert back and overwrite the fields being filled.
                    etGCJLat.removeTextChangedListener(gcjLatWatcher);
                    etGCJLat.setText(String.valueOf(targetLatLng.latitude));
                    etGCJLat.addTextChangedListener(gcjLatWatcher);
                }

                if (!ignoreEditTextField.equals(etGCJLong)) {
                    etGCJLong.removeTextChangedListener(gcjLongWatcher);
                    etGCJLong.setText(String.valueOf(targetLatLng.longitude));
                    etGCJLong.addTextChangedListener(gcjLongWatcher);
                }
            }

            if (2 != type) {
                if (!ignoreEditTextField.equals(etWGSLat)) {
                    etWGSLat.removeTextChangedListener(wgsLatWatcher);
                    double wgsLat = GeoTransform.wgsLat(targetLatLng.latitude, targetLatLng.longitude);
                    etWGSLat.setText(String.valueOf(wgsLat));
                    etWGSLat.addTextChangedListener(wgsLatWatcher);
                }

                if (!ignoreEditTextField.equals(etWGSLong)) {
                    etWGSLong.removeTextChangedListener(wgsLongWatcher);
                    double wgsLong = GeoTransform.wgsLong(targetLatLng.latitude, targetLatLng.longitude);
                    etWGSLong.setText(String.valueOf(wgsLong));
                    etWGSLong.addTextChangedListener(wgsLongWatcher);
                }
            }

            if (3 != type) {
                if (!ignoreEditTextField.equals(etBDLat)) {
                    etBDLat.removeTextChangedListener(bdLatWatcher);
                    // bdGps is called once for each BD field, each time with the same GCJ point;
                    // the latitude field takes getLat and the longitude field takes getLon.
                    GPS bdPoint = GeoTransform.bdGps(targetLatLng.latitude, targetLatLng.longitude);
                    etBDLat.setText(String.valueOf(bdPoint.getLat()));
                    etBDLat.addTextChangedListener(bdLatWatcher);
                }

                if (!ignoreEditTextField.equals(etBDLong)) {
                    etBDLong.removeTextChangedListener(bdLongWatcher);
                    GPS bdPoint = GeoTransform.bdGps(targetLatLng.latitude, targetLatLng.longitude);
                    etBDLong.setText(String.valueOf(bdPoint.getLon()));
                    etBDLong.addTextChangedListener(bdLongWatcher);
                }
            }

        }
    }

}
