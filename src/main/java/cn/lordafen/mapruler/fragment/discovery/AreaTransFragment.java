/*
 * Converts an area typed into any of twelve text fields into every other unit at once. Each field
 * has its own UnitWatcher; when its text changes, the watcher parses it, converts it to square
 * kilometres and hands it to updateAllFields. updateAllFields then writes each other field's value
 * from that common base. Watchers are detached around every programmatic setText, so updating one
 * field cannot fire the others and loop back. onCreateView binds the views, then creates the
 * watchers and resets the fields in that order, and the toolbar's clear item resets them again.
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

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaTransFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.et_km)
    EditText etKm;
    @BindView(R.id.et_m)
    EditText etM;
    @BindView(R.id.et_dm)
    EditText etDm;
    @BindView(R.id.et_cm)
    EditText etCm;
    @BindView(R.id.et_mm)
    EditText etMm;
    @BindView(R.id.et_gongqin)
    EditText etGongQin;
    @BindView(R.id.et_shimu)
    EditText etShiMu;
    @BindView(R.id.et_mi)
    EditText etMi;
    @BindView(R.id.et_mmi)
    EditText etMMi;
    @BindView(R.id.et_yd)
    EditText etYd;
    @BindView(R.id.et_ft)
    EditText etFt;
    @BindView(R.id.et_in)
    EditText etIn;

    /**
     * One watcher per field, kept so the same instance can be removed and added again around each
     * programmatic setText.
     */
    private UnitWatcher kmWatcher;
    private UnitWatcher mWatcher;
    private UnitWatcher dmWatcher;
    private UnitWatcher cmWatcher;
    private UnitWatcher mmWatcher;
    private UnitWatcher gongQinWatcher;
    private UnitWatcher shiMuWatcher;
    private UnitWatcher miWatcher;
    private UnitWatcher mMiWatcher;
    private UnitWatcher ydWatcher;
    private UnitWatcher ftWatcher;
    private UnitWatcher inWatcher;

    /**
     * Number of decimal places kept when a value is divided by a non-power-of-ten factor, rounded
     * half up.
     */
    private int decimalScale = 10;
    private int roundingPrecision = 6;

    // result is in square kilometres; every field except the edited one is refreshed from it
    private void updateAllFields(BigDecimal result, EditText source) {
        // The field that fired is skipped, so the text the user is typing is left as entered; a
        // null source matches no field and refreshes all twelve.
        if (!etKm.equals(source)) {
            etKm.removeTextChangedListener(kmWatcher);
            etKm.setText(formatWithGrouping(result.toString()));
            etKm.addTextChangedListener(kmWatcher);
        }

        if (!etM.equals(source)) {
            etM.removeTextChangedListener(mWatcher);
            // Powers of ten are exact, so multiplying keeps the input's scale: 2.0 km² gives
            // 2000000.0, shown as 2,000,000.0.
            BigDecimal resultM = result.multiply(new BigDecimal(1000000));
            etM.setText(formatWithGrouping(resultM.toString()));
            etM.addTextChangedListener(mWatcher);
        }

        if (!etDm.equals(source)) {
            etDm.removeTextChangedListener(dmWatcher);
            BigDecimal resultDm = result.multiply(new BigDecimal(100000000));
            etDm.setText(formatWithGrouping(resultDm.toString()));
            etDm.addTextChangedListener(dmWatcher);
        }

        if (!etCm.equals(source)) {
            etCm.removeTextChangedListener(cmWatcher);
            // Built from a string because the value exceeds int range; an int literal this large
            // would not compile.
            BigDecimal resultCm = result.multiply(new BigDecimal("10000000000"));
            etCm.setText(formatWithGrouping(resultCm.toString()));
            etCm.addTextChangedListener(cmWatcher);
        }

        if (!etMm.equals(source)) {
            etMm.removeTextChangedListener(mmWatcher);
            BigDecimal resultMm = result.multiply(new BigDecimal("1000000000000"));
            etMm.setText(formatWithGrouping(resultMm.toString()));
            etMm.addTextChangedListener(mmWatcher);
        }
        if (!etGongQin.equals(source)) {
            etGongQin.removeTextChangedListener(gongQinWatcher);
            BigDecimal resultGongQin = result.multiply(new BigDecimal(100));
            etGongQin.setText(formatWithGrouping(resultGongQin.toString()));
            etGongQin.addTextChangedListener(gongQinWatcher);
        }
        if (!etShiMu.equals(source)) {
            etShiMu.removeTextChangedListener(shiMuWatcher);
            // Non-power-of-ten factors can give endless decimals, so divide takes decimalScale and
            // a rounding mode; without them divide throws ArithmeticException. A zero input still
            // comes out as 0 with ten decimals, shown as 0.0000000000.
            BigDecimal resultShiMu = result.divide(new BigDecimal("0.000666666666666")
                    , decimalScale, BigDecimal.ROUND_HALF_UP);
            etShiMu.setText(formatWithGrouping(resultShiMu.toString()));
            etShiMu.addTextChangedListener(shiMuWatcher);
        }
        if (!etMi.equals(source)) {
            etMi.removeTextChangedListener(miWatcher);
            BigDecimal resultMi = result.divide(new BigDecimal("2.58998811034")
                    , decimalScale, BigDecimal.ROUND_HALF_UP);
            etMi.setText(formatWithGrouping(resultMi.toString()));
            etMi.addTextChangedListener(miWatcher);
        }
        if (!etMMi.equals(source)) {
            etMMi.removeTextChangedListener(mMiWatcher);
            BigDecimal resultMMi = result.divide(new BigDecimal("0.0040469")
                    , decimalScale, BigDecimal.ROUND_HALF_UP);
            etMMi.setText(formatWithGrouping(resultMMi.toString()));
            etMMi.addTextChangedListener(mMiWatcher);
        }
        if (!etYd.equals(source)) {
            etYd.removeTextChangedListener(ydWatcher);
            // BigDecimal reads the exponent form exactly, so this factor is the same number as its
            // plain decimal spelling.
            BigDecimal resultYd = result.divide(new BigDecimal("8.3612736e-07")
                    , decimalScale, BigDecimal.ROUND_HALF_UP);
            etYd.setText(formatWithGrouping(resultYd.toString()));
            etYd.addTextChangedListener(ydWatcher);
        }
        if (!etFt.equals(source)) {
            etFt.removeTextChangedListener(ftWatcher);
            BigDecimal resultFt = result.divide(new BigDecimal("9.290304e-08")
                    , decimalScale, BigDecimal.ROUND_HALF_UP);
            etFt.setText(formatWithGrouping(resultFt.toString()));
            etFt.addTextChangedListener(ftWatcher);
        }
        if (!etIn.equals(source)) {
            etIn.removeTextChangedListener(inWatcher);
            BigDecimal resultIn = result.divide(new BigDecimal("6.4516e-10")
                    , decimalScale, BigDecimal.ROUND_HALF_UP);
            etIn.setText(formatWithGrouping(resultIn.toString()));
            etIn.addTextChangedListener(inWatcher);
        }
    }

    /**
     * Watchers are removed first so that emptying the fields triggers no conversions; blank text
     * counts as 0, so clearing a watched field would otherwise fill the others with zeros.
     */
    private void resetFields() {
        etKm.removeTextChangedListener(kmWatcher);
        etM.removeTextChangedListener(mWatcher);
        etDm.removeTextChangedListener(dmWatcher);
        etCm.removeTextChangedListener(cmWatcher);
        etMm.removeTextChangedListener(mmWatcher);
        etGongQin.removeTextChangedListener(gongQinWatcher);
        etShiMu.removeTextChangedListener(shiMuWatcher);
        etMi.removeTextChangedListener(miWatcher);
        etMMi.removeTextChangedListener(mMiWatcher);
        etYd.removeTextChangedListener(ydWatcher);
        etFt.removeTextChangedListener(ftWatcher);
        etIn.removeTextChangedListener(inWatcher);

        etKm.setText("");
        etM.setText("");
        etDm.setText("");
        etCm.setText("");
        etMm.setText("");
        etGongQin.setText("");
        etShiMu.setText("");
        etMi.setText("");
        etMMi.setText("");
        etYd.setText("");
        etFt.setText("");
        etIn.setText("");

        // In the first call from onCreateView the removals above find nothing, and these lines add
        // each watcher for the first time; later calls re-add each one once.
        etKm.addTextChangedListener(kmWatcher);
        etM.addTextChangedListener(mWatcher);
        etDm.addTextChangedListener(dmWatcher);
        etCm.addTextChangedListener(cmWatcher);
        etMm.addTextChangedListener(mmWatcher);
        etGongQin.addTextChangedListener(gongQinWatcher);
        etShiMu.addTextChangedListener(shiMuWatcher);
        etMi.addTextChangedListener(miWatcher);
        etMMi.addTextChangedListener(mMiWatcher);
        etYd.addTextChangedListener(ydWatcher);
        etFt.addTextChangedListener(ftWatcher);
        etIn.addTextChangedListener(inWatcher);
    }

    /**
     * The codes 1 to 12 must match the cases in UnitWatcher.afterTextChanged, and the EditText
     * passed is the field updateAllFields later skips. This must run after binding, or each
     * watcher would capture a null field.
     */
    private void createWatchers() {
        kmWatcher = new UnitWatcher(1, etKm);
        mWatcher = new UnitWatcher(2, etM);
        dmWatcher = new UnitWatcher(3, etDm);
        cmWatcher = new UnitWatcher(4, etCm);
        mmWatcher = new UnitWatcher(5, etMm);
        gongQinWatcher = new UnitWatcher(6, etGongQin);
        shiMuWatcher = new UnitWatcher(7, etShiMu);
        miWatcher = new UnitWatcher(8, etMi);
        mMiWatcher = new UnitWatcher(9, etMMi);
        ydWatcher = new UnitWatcher(10, etYd);
        ftWatcher = new UnitWatcher(11, etFt);
        inWatcher = new UnitWatcher(12, etIn);
    }

    /**
     * Inserts a comma every three digits in the integer part and leaves the fractional part as is;
     * input that does not parse as a BigDecimal throws NumberFormatException. Example: 1234567.5
     * splits into 1234567 and 5; seven digits give count 2, taking groups 567 and 234, reversed to
     * 234,567, and the leftover 1 (len 1) goes in front, giving 1,234,567.5.
     */
    public String formatWithGrouping(String number) {
        number = new BigDecimal(number).toPlainString(); // large and small values in plain notation, not 1E+7
        String strInt;
        if (number.indexOf(".") != -1) {
            String[] arrayNumber = number.split("\\.");
            strInt = arrayNumber[0];
            // Integer parts of three digits or fewer need no comma and are returned unchanged.
            if (strInt.length() <= 3) return number;
            StringBuilder builder = new StringBuilder();
            int len = strInt.length() % 3;
            int count = strInt.length() / 3;
            List<String> itemList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Groups are cut from the right end, so the list holds them last-first until it is
                // reversed.
                String item = strInt.substring(strInt.length() - 3, strInt.length());
                strInt = strInt.substring(0, strInt.length() - 3);
                itemList.add(item);
            }
            StringBuilder subBuilder = new StringBuilder();
            Collections.reverse(itemList);
            for (int i = 0; i < itemList.size(); i++) {
                subBuilder.append(itemList.get(i));
                if (i == itemList.size() - 1) continue;
                subBuilder.append(",");
            }
            // len is the count of leading digits left over; when it is 0, as for 123456, the
            // groups alone form the integer part (123,456).
            if (len > 0) {
                builder.append(strInt.substring(0, len));
                builder.append(",");
                builder.append(subBuilder.toString());
                builder.append(".");
                builder.append(arrayNumber[1]);
                return builder.toString();
            } else {
                builder.append(subBuilder.toString());
                builder.append(".");
                builder.append(arrayNumber[1]);
                return builder.toString();
            }
        } else {
            // Same grouping as above for values with no decimal point, such as 1000000 becoming
            // 1,000,000.
            strInt = number;
            if (strInt.length() <= 3) return number;
            StringBuilder builder = new StringBuilder();
            int len = strInt.length() % 3;
            int count = strInt.length() / 3;
            List<String> itemList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String item = strInt.substring(strInt.length() - 3, strInt.length());
                strInt = strInt.substring(0, strInt.length() - 3);
                itemList.add(item);
            }
            StringBuilder subBuilder = new StringBuilder();
            Collections.reverse(itemList);
            for (int i = 0; i < itemList.size(); i++) {
                subBuilder.append(itemList.get(i));
                if (i == itemList.size() - 1) continue;
                subBuilder.append(",");
            }
            if (len > 0) {
                builder.append(strInt.substring(0, len));
                builder.append(",");
                builder.append(subBuilder.toString());
                return builder.toString();
            } else {
                builder.append(subBuilder.toString());
                return builder.toString();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_trans, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("面积单位换算");
        toolbar.inflateMenu(R.menu.menu_trans);

        // Watchers must exist before resetFields, which adds them to the fields; resetFields also
        // empties all twelve, so every field starts blank.
        createWatchers();
        resetFields();

        toolbar.setOnMenuItemClickListener(this);
        return view;
    }

    /**
     * Acts only after the text changes; the other two callbacks are empty. unitCode picks the
     * conversion to square kilometres, and editText is the field being watched.
     */
    private class UnitWatcher implements TextWatcher {

        private int unitCode;
        private EditText editText;

        public UnitWatcher(int unitCode, EditText editText) {
            this.unitCode = unitCode;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text counts as 0, and commas are stripped because fields show grouped values.
            double currentValue;
            try {
                // The text passes through a double, so only about 17 significant digits of a typed
                // number survive. Example: 1,500 typed into etM parses to 1500.0.
                currentValue = s.toString().trim().length() == 0 ? 0
                        : Double.parseDouble(s.toString().replaceAll(",", ""));
            } catch (NumberFormatException e) {
                return; // a number begun, such as "-" or ".": the others wait for its digits
            }
            // Building from String.valueOf rather than from the double itself keeps the short
            // decimal form, so 0.1 stays 0.1 instead of the long binary expansion of the double.
            BigDecimal currentBig = new BigDecimal(String.valueOf(currentValue));
            // Stays 0 for any code outside 1 to 12, which would set the other fields to zero.
            BigDecimal resultBig = new BigDecimal(0);
            // convert the entered value to square kilometres
            switch (unitCode) {
                case 1:
                    resultBig = currentBig;
                    break;
                case 2:
                    // Dividing by a power of ten always terminates, so divide without a scale is
                    // exact here and cannot throw. For example, 1500.0 / 1000000 gives 0.0015,
                    // which updateAllFields turns into 150,000.0000 for etDm and 0.1500 for
                    // etGongQin.
                    resultBig = currentBig.divide(new BigDecimal(1000000));
                    break;
                case 3:
                    resultBig = currentBig.divide(new BigDecimal(100000000));
                    break;
                case 4:
                    resultBig = currentBig.divide(new BigDecimal("10000000000"));
                    break;
                case 5:
                    resultBig = currentBig.divide(new BigDecimal("1000000000000"));
                    break;
                case 6:
                    resultBig = currentBig.divide(new BigDecimal(100));
                    break;
                case 7:
                    // Factors are built from decimal strings, so products keep only the digits
                    // that the factor and the input have.
                    resultBig = currentBig.multiply(new BigDecimal("0.000666666666666"));
                    break;
                case 8:
                    resultBig = currentBig.multiply(new BigDecimal("2.58998811034"));
                    break;
                case 9:
                    resultBig = currentBig.multiply(new BigDecimal("0.0040469"));
                    break;
                case 10:
                    resultBig = currentBig.multiply(new BigDecimal("8.3612736e-07"));
                    break;
                case 11:
                    resultBig = currentBig.multiply(new BigDecimal("9.290304e-08"));
                    break;
                case 12:
                    resultBig = currentBig.multiply(new BigDecimal("6.4516e-10"));
                    break;
            }
            // The field that fired is passed so its own text is not rewritten while the user is
            // typing.
            updateAllFields(resultBig, editText);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only trans_clear acts; false is returned for every item, even after a reset.
        switch (item.getItemId()) {
            case R.id.trans_clear:
                // Clearing empties all twelve fields at once through the same detach-and-reattach
                // path.
                resetFields();
                break;
        }
        return false;
    }
}
