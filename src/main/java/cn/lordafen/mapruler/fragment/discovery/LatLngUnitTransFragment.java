/*
 * Converts an angle between decimal degrees and degree, minute and second fields, keeping the four
 * EditTexts in step. Editing the decimal field refills the three DMS fields by truncating the
 * value. Editing any DMS field rebuilds the decimal value from all three at once, by way of a
 * "D°M′S″" string read by parseDms. As in the coordinate screen, each programmatic write detaches
 * that field's watcher, so updates never loop back.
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

import cn.lordafen.mapruler.R;

import base.BaseFragment;

public class LatLngUnitTransFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.et_degree)
    EditText etDegree;
    @BindView(R.id.et_degree_num)
    EditText etDegreeNum;
    @BindView(R.id.et_min)
    EditText etMinute;
    @BindView(R.id.et_sec)
    EditText etSecond;

    /**
     * One watcher per field, kept so each can be detached while its field is written to in code.
     */
    private UnitTextWatcher degreeNumWatcher, degreeWatcher, minuteWatcher, secondWatcher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery_latlng_unit_trans, container, false);

        ButterKnife.bind(this, view);

        this.initToolbar(view, R.id.toolbar);
        this.toolbar.setTitle("单位换算");

        this.toolbar.inflateMenu(R.menu.menu_trans);
        this.toolbar.setOnMenuItemClickListener(this);

        initWatchers();
        clearInputs();

        return view;
    }

    private void initWatchers() {
        // Unit 1 drives the DMS fields; the three DMS fields share unit 2, since any of them
        // triggers the same rebuild of the decimal value.
        degreeNumWatcher = new UnitTextWatcher(1);
        degreeWatcher = new UnitTextWatcher(2);
        minuteWatcher = new UnitTextWatcher(2);
        secondWatcher = new UnitTextWatcher(2);
    }

    private void clearInputs() {
        etDegreeNum.removeTextChangedListener(degreeNumWatcher);
        etDegree.removeTextChangedListener(degreeWatcher);
        etMinute.removeTextChangedListener(minuteWatcher);
        etSecond.removeTextChangedListener(secondWatcher);

        etDegreeNum.setText("");
        etDegree.setText("");
        etMinute.setText("");
        etSecond.setText("");

        etDegreeNum.addTextChangedListener(degreeNumWatcher);
        etDegree.addTextChangedListener(degreeWatcher);
        etMinute.addTextChangedListener(minuteWatcher);
        etSecond.addTextChangedListener(secondWatcher);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.trans_clear) {
            clearInputs();
        }

        return false;
    }

    private class UnitTextWatcher implements TextWatcher {

        // 1 = decimal degree field, 2 = degree/minute/second fields
        private int unit;

        public UnitTextWatcher(int unit) {
            this.unit = unit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                double decValue;

                // Empty text counts as 0, so clearing the decimal field sets the DMS fields to 0,
                // 0, 0.
                if (s.toString().trim().length() == 0) {
                    decValue = 0;
                } else {
                    // For unit 2 the parsed number is used only to stop on a partial entry;
                    // updateDegreeNum reads all three DMS fields afresh.
                    decValue = Double.parseDouble(s.toString());
                }

                if (1 == unit) {
                    updateDmsFields(decValue);
                } else {
                    updateDegreeNum(s.toString());
                }
            } catch (NumberFormatException e) {
                // a number begun, such as "-" or ".": nothing is converted until it has its digits
            }

        }
    }

    /**
     * Example: 30.75 gives degrees 30, minutes 45 and seconds 0. A negative input is truncated
     * toward zero, so -30.75 gives -30 and -45.
     */
    private void updateDmsFields(double targetValue) {
        etDegree.removeTextChangedListener(degreeWatcher);
        etDegree.setText(String.valueOf(DmsConverter.degrees(targetValue)));
        etDegree.addTextChangedListener(degreeWatcher);


        etMinute.removeTextChangedListener(minuteWatcher);
        etMinute.setText(String.valueOf(DmsConverter.minutes(targetValue)));
        etMinute.addTextChangedListener(minuteWatcher);

        etSecond.removeTextChangedListener(secondWatcher);
        etSecond.setText(String.valueOf(DmsConverter.seconds(targetValue)));
        etSecond.addTextChangedListener(secondWatcher);

    }

    private void updateDegreeNum(String targetValue) {

        // empty fields count as zero
        String degree = etDegree.getText().toString().trim();
        String minute = etMinute.getText().toString().trim();
        String second = etSecond.getText().toString().trim();
        // Example: fields 30, 45 and empty build "30°45′0″", which parses to 30.75. Text such as
        // "-" in another DMS field throws here and is dropped by the catch in afterTextChanged.
        double resultValue = parseDms((degree.isEmpty() ? "0" : degree) + "°" + (minute.isEmpty() ? "0" : minute) + "′" + (second.isEmpty() ? "0" : second) + "″");

        etDegreeNum.removeTextChangedListener(degreeNumWatcher);
        etDegreeNum.setText(String.valueOf(resultValue));
        etDegreeNum.addTextChangedListener(degreeNumWatcher);
    }

    public static double parseDms(String dms) {
        if (dms.contains("°") && dms.contains("′") && dms.contains("″")) {
            // Splits on ° for degrees; the remainder, split on ′, gives minutes; the last part,
            // with ″ removed, gives seconds. So "30°45′0″" becomes 30 + 45/60 + 0/3600 = 30.75.
            return  Double.parseDouble(dms.split("°")[0])
                    + Double.parseDouble(dms.split("°")[1].split("′")[0]) /  60
                    + Double.parseDouble(dms.split("°")[1].split("′")[1].replace("″", "")) /  60 /  60;
        } else {
            // Any string lacking one of the three marks yields 0.
            return 0;
        }
    }

    /**
     * Each part uses (int) casts, which truncate toward zero rather than round.
     */
    public static class DmsConverter {

        public static int degrees(final double input) {
            return (int) input;
        }

        public static int minutes(final double input) {
            // The fractional degrees times 60: 0.75 becomes 45.0, giving 45 minutes.
            double minutes = (input - (int) input) * 60;
            return (int) minutes;
        }

        public static int seconds(final double input) {
            double minutes = (input - (int) input) * 60;

            // The fractional minutes times 60 gives seconds; with 45.0 minutes the remainder is 0,
            // so the result is 0 seconds.
            double seconds = (minutes - ((int) minutes)) * 60;

            return (int) seconds;
        }

    }

}
