/*
 * Keeps fifteen length fields in step. Typing in any one field converts its number to kilometres,
 * and every other field is then rewritten from that kilometre value. Each field has its own
 * UnitWatcher, whose index picks the conversion to kilometres. updateOthers then works back out to
 * each unit and formats the result through addThousandsSeparators. Watchers are detached around
 * every programmatic setText, so filling a field never fires its own watcher and the updates
 * cannot loop. onCreateView binds the views, creates the watchers and lets clearAll both empty the
 * fields and attach the watchers; the toolbar's clear item runs clearAll again.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseFragment;
import cn.lordafen.mapruler.R;

public class LengthTransFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Decimal places kept, with half-up rounding, wherever a conversion divides by a value whose
     * quotient may not terminate. That means the Chinese units in the watcher and the nautical
     * mile, mile, yard, foot and inch fields in updateOthers.
     */
    private int scale = 10; //除法保留的小数位数
    private int precision = 6;
    @BindView(R.id.et_chi)
    EditText etChi; //1尺=10寸=1/3米
    private UnitWatcher chiWatcher;
    @BindView(R.id.et_cm)
    EditText etCm; //1厘米=1/100米
    private UnitWatcher cmWatcher;
    @BindView(R.id.et_cun)
    EditText etCun; //1寸=1/10尺
    private UnitWatcher cunWatcher;
    @BindView(R.id.et_dm)
    EditText etDm; //1分米=1/10米
    private UnitWatcher dmWatcher;
    @BindView(R.id.et_fen)
    EditText etFen; //1分=1/100尺
    private UnitWatcher fenWatcher;
    @BindView(R.id.et_ft)
    EditText etFt; //1Ft=0.3048米
    private UnitWatcher ftWatcher;
    @BindView(R.id.et_in)
    EditText etIn; //1Inch=0.0254米
    private UnitWatcher inWatcher;
    @BindView(R.id.et_km)
    EditText etKm; //1千米=1000米
    private UnitWatcher kmWatcher;
    @BindView(R.id.et_li)
    EditText etLi; //1里=500米=0.5千米
    private UnitWatcher liWatcher;
    @BindView(R.id.et_m)
    EditText etM; //1米
    private UnitWatcher mWatcher;
    @BindView(R.id.et_mi)
    EditText etMi; //1Mi=1.609344千米
    private UnitWatcher miWatcher;
    @BindView(R.id.et_mm)
    EditText etMm; //1毫米=0.001米
    private UnitWatcher mmWatcher;
    @BindView(R.id.et_nmi)
    EditText etNmi; //1Nmi=1.852千米
    private UnitWatcher nmiWatcher;
    @BindView(R.id.et_yd)
    EditText etYd; //1Yd=0.9144米
    private UnitWatcher ydWatcher;
    @BindView(R.id.et_zhang)
    EditText etZhang; //1丈=10尺
    private UnitWatcher zhangWatcher;

    /**
     * Order matters here. ButterKnife.bind fills the EditText fields that createWatchers hands to
     * each watcher, and createWatchers must run before clearAll because clearAll is where the
     * watchers get attached.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_length_trans, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        this.toolbar.setTitle("长度单位换算");
        this.toolbar.setOnMenuItemClickListener(this);
        this.toolbar.inflateMenu(R.menu.menu_trans);
        createWatchers();
        clearAll();
        return view;
    }

    /**
     * Takes a length in kilometres and writes it, converted, into every field except current,
     * which keeps the user's own text and cursor. Metric and Chinese units multiply by how many of
     * them fit in one kilometre; the imperial and nautical units divide by their length in
     * kilometres at scale places. Example: 1 typed into the metre field arrives here as 0.001, so
     * km shows 0.001, mm shows 1,000.000, chi shows 3.000 and ft shows 3.2808398950.
     */
    private void updateOthers(BigDecimal num, EditText current) {

        if (!etKm.equals(current)) {
            // Detaching first keeps kmWatcher from seeing this setText; otherwise it would convert
            // the written value back and rewrite the other fields, including the one being typed
            // in. Every block below repeats this detach, write, reattach pattern.
            etKm.removeTextChangedListener(kmWatcher);
            etKm.setText(addThousandsSeparators(num.toString()));
            etKm.addTextChangedListener(kmWatcher);
        }
        if (!etM.equals(current)) {
            etM.removeTextChangedListener(mWatcher);
            // Each metric multiplier is that unit's count per kilometre: 1000 m, 10000 dm, 100000
            // cm, 1000000 mm.
            BigDecimal mDecimal = num.multiply(new BigDecimal(1000));
            etM.setText(addThousandsSeparators(mDecimal.toString()));
            etM.addTextChangedListener(mWatcher);
        }
        if (!etDm.equals(current)) {
            etDm.removeTextChangedListener(dmWatcher);
            BigDecimal dmDecimal = num.multiply(new BigDecimal(10000));
            etDm.setText(addThousandsSeparators(dmDecimal.toString()));
            etDm.addTextChangedListener(dmWatcher);
        }
        if (!etCm.equals(current)) {
            etCm.removeTextChangedListener(cmWatcher);
            BigDecimal cmDecimal = num.multiply(new BigDecimal(100000));
            etCm.setText(addThousandsSeparators(cmDecimal.toString()));
            etCm.addTextChangedListener(cmWatcher);
        }
        if (!etMm.equals(current)) {
            etMm.removeTextChangedListener(mmWatcher);
            BigDecimal mmDecimal = num.multiply(new BigDecimal(1000000));
            etMm.setText(addThousandsSeparators(mmDecimal.toString()));
            etMm.addTextChangedListener(mmWatcher);
        }
        if (!etLi.equals(current)) {
            etLi.removeTextChangedListener(liWatcher);
            // One kilometre is 2 li, since 1 li is 500 m.
            BigDecimal liDecimal = num.multiply(new BigDecimal(2));
            etLi.setText(addThousandsSeparators(liDecimal.toString()));
            etLi.addTextChangedListener(liWatcher);
        }
        if (!etZhang.equals(current)) {
            etZhang.removeTextChangedListener(zhangWatcher);
            // One kilometre is 300 zhang, from 1 zhang = 10 chi and 1 chi = 1/3 m; chi, cun and
            // fen below each scale this by a further 10.
            BigDecimal zhangDecimal = num.multiply(new BigDecimal(1)).multiply(new BigDecimal(300));
            etZhang.setText(addThousandsSeparators(zhangDecimal.toString()));
            etZhang.addTextChangedListener(zhangWatcher);
        }
        if (!etChi.equals(current)) {
            etChi.removeTextChangedListener(chiWatcher);
            BigDecimal chiDecimal = num.multiply(new BigDecimal(1)).multiply(new BigDecimal(3000));
            etChi.setText(addThousandsSeparators(chiDecimal.toString()));
            etChi.addTextChangedListener(chiWatcher);
        }
        if (!etCun.equals(current)) {
            etCun.removeTextChangedListener(cunWatcher);
            BigDecimal cunDecimal = num.multiply(new BigDecimal(1)).multiply(new BigDecimal(30000));
            etCun.setText(addThousandsSeparators(cunDecimal.toString()));
            etCun.addTextChangedListener(cunWatcher);
        }
        if (!etFen.equals(current)) {
            etFen.removeTextChangedListener(fenWatcher);
            BigDecimal fenDecimal = num.multiply(new BigDecimal(1)).multiply(new BigDecimal(300000));
            etFen.setText(addThousandsSeparators(fenDecimal.toString()));
            etFen.addTextChangedListener(fenWatcher);
        }
        if (!etNmi.equals(current)) {
            etNmi.removeTextChangedListener(nmiWatcher);
            // Dividing by a value such as 1.852 has no exact decimal result in general, so a scale
            // and rounding mode are given; without them BigDecimal.divide throws
            // ArithmeticException for a non-terminating quotient.
            BigDecimal nmiDecimal = num.divide(new BigDecimal("1.852"), scale, BigDecimal.ROUND_HALF_UP);
            etNmi.setText(addThousandsSeparators(nmiDecimal.toString()));
            etNmi.addTextChangedListener(nmiWatcher);
        }
        if (!etMi.equals(current)) {
            etMi.removeTextChangedListener(miWatcher);
            BigDecimal miDecimal = num.divide(new BigDecimal("1.609344"), scale, BigDecimal.ROUND_HALF_UP);
            etMi.setText(addThousandsSeparators(miDecimal.toString()));
            etMi.addTextChangedListener(miWatcher);
        }
        if (!etYd.equals(current)) {
            etYd.removeTextChangedListener(ydWatcher);
            BigDecimal ydDecimal = num.divide(new BigDecimal("0.0009144"), scale, BigDecimal.ROUND_HALF_UP);
            etYd.setText(addThousandsSeparators(ydDecimal.toString()));
            etYd.addTextChangedListener(ydWatcher);
        }
        if (!etFt.equals(current)) {
            etFt.removeTextChangedListener(ftWatcher);
            BigDecimal ftDecimal = num.divide(new BigDecimal("0.0003048"), scale, BigDecimal.ROUND_HALF_UP);
            etFt.setText(addThousandsSeparators(ftDecimal.toString()));
            etFt.addTextChangedListener(ftWatcher);
        }
        if (!etIn.equals(current)) {
            etIn.removeTextChangedListener(inWatcher);
            BigDecimal inDecimal = num.divide(new BigDecimal("0.0000254"), scale, BigDecimal.ROUND_HALF_UP);
            etIn.setText(addThousandsSeparators(inDecimal.toString()));
            etIn.addTextChangedListener(inWatcher);
        }
    }

    /**
     * Empties all fields without triggering conversions. Every watcher is detached first, because
     * a watched field emptied by setText("") would parse as 0 and refill the others with zeros.
     * The reattaching at the end is also the first attachment when called from onCreateView.
     */
    private void clearAll() {
        etKm.removeTextChangedListener(kmWatcher);
        etM.removeTextChangedListener(mWatcher);
        etDm.removeTextChangedListener(dmWatcher);
        etCm.removeTextChangedListener(cmWatcher);
        etMm.removeTextChangedListener(mmWatcher);
        etLi.removeTextChangedListener(liWatcher);
        etZhang.removeTextChangedListener(zhangWatcher);
        etChi.removeTextChangedListener(chiWatcher);
        etCun.removeTextChangedListener(cunWatcher);
        etFen.removeTextChangedListener(fenWatcher);
        etNmi.removeTextChangedListener(nmiWatcher);
        etMi.removeTextChangedListener(miWatcher);
        etYd.removeTextChangedListener(ydWatcher);
        etFt.removeTextChangedListener(ftWatcher);
        etIn.removeTextChangedListener(inWatcher);

        etKm.setText("");
        etM.setText("");
        etDm.setText("");
        etCm.setText("");
        etMm.setText("");
        etLi.setText("");
        etZhang.setText("");
        etChi.setText("");
        etCun.setText("");
        etFen.setText("");
        etNmi.setText("");
        etMi.setText("");
        etYd.setText("");
        etFt.setText("");
        etIn.setText("");
        etKm.addTextChangedListener(kmWatcher);
        etM.addTextChangedListener(mWatcher);
        etDm.addTextChangedListener(dmWatcher);
        etCm.addTextChangedListener(cmWatcher);
        etMm.addTextChangedListener(mmWatcher);
        etLi.addTextChangedListener(liWatcher);
        etZhang.addTextChangedListener(zhangWatcher);
        etChi.addTextChangedListener(chiWatcher);
        etCun.addTextChangedListener(cunWatcher);
        etFen.addTextChangedListener(fenWatcher);
        etNmi.addTextChangedListener(nmiWatcher);
        etMi.addTextChangedListener(miWatcher);
        etYd.addTextChangedListener(ydWatcher);
        etFt.addTextChangedListener(ftWatcher);
        etIn.addTextChangedListener(inWatcher);
    }

    /**
     * Pairs each field with the index that afterTextChanged switches on, so an index must match
     * the case for that field's unit; any index outside 1 to 15 converts to zero kilometres. Each
     * watcher keeps a reference to its field, so this must run after the fields are bound.
     */
    private void createWatchers() {
        kmWatcher = new UnitWatcher(1, etKm);
        mWatcher = new UnitWatcher(2, etM);
        dmWatcher = new UnitWatcher(3, etDm);
        cmWatcher = new UnitWatcher(4, etCm);
        mmWatcher = new UnitWatcher(5, etMm);
        liWatcher = new UnitWatcher(6, etLi);
        zhangWatcher = new UnitWatcher(7, etZhang);
        chiWatcher = new UnitWatcher(8, etChi);
        cunWatcher = new UnitWatcher(9, etCun);
        fenWatcher = new UnitWatcher(10, etFen);
        nmiWatcher = new UnitWatcher(11, etNmi);
        miWatcher = new UnitWatcher(12, etMi);
        ydWatcher = new UnitWatcher(13, etYd);
        ftWatcher = new UnitWatcher(14, etFt);
        inWatcher = new UnitWatcher(15, etIn);
    }


    //输入框文字更改监听类,先换算成千米再更新其他输入框
    private class UnitWatcher implements TextWatcher {
        /**
         * Selects the case in afterTextChanged that turns this field's value into kilometres.
         */
        private int unitIndex = 1;
        /**
         * The field this watcher listens on, passed to updateOthers so that field is left as
         * typed.
         */
        private EditText editText;

        public UnitWatcher(int unitIndex, EditText editText) {
            this.unitIndex = unitIndex;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * 当任意输入框的内容发生改变后,将其他的输入框的内容造成改变
         */
        @Override
        public void afterTextChanged(Editable s) {

            double result;
            try {
                // Blank text counts as 0. Commas are stripped first because fields show separators
                // written by addThousandsSeparators, so "1,234.5" parses as 1234.5. The value
                // passes through a double, so digits beyond a double's precision are lost.
                result = s.toString().trim().length() == 0 ? 0 : Double.parseDouble(s.toString().replaceAll(",", ""));
            } catch (NumberFormatException e) {
                return; // a number begun, such as "-" or ".": the others wait for its digits
            }
            // Building from the string form rather than from the double keeps the decimal as
            // shown, so 0.1 stays 0.1 instead of the double's binary expansion.
            BigDecimal numDecimal = new BigDecimal(String.valueOf(result));
            BigDecimal zeroDecimal = new BigDecimal(0);
            switch (unitIndex) {
                case 1: {//千米
                    break;
                }
                // These divisors have only 2 and 5 as prime factors, so the exact divide without a
                // scale always terminates; e.g. 1 m gives 1.0 / 1000 = 0.001 km.
                case 2: { //米
                    BigDecimal translateNum = new BigDecimal(1000);
                    numDecimal = numDecimal.divide(translateNum);
                    break;
                }
                case 3: {//分米
                    BigDecimal translateNum = new BigDecimal(10000);
                    numDecimal = numDecimal.divide(translateNum);
                    break;
                }
                case 4: {//厘米
                    BigDecimal translateNum = new BigDecimal(100000);
                    numDecimal = numDecimal.divide(translateNum);
                    break;
                }
                case 5: { //毫米
                    BigDecimal translateNum = new BigDecimal(1000000);
                    numDecimal = numDecimal.divide(translateNum);
                    break;
                }
                case 6: {//里
                    BigDecimal translateNum = new BigDecimal(2);
                    numDecimal = numDecimal.divide(translateNum);
                    break;
                }
                // The Chinese units divide by how many of them fit in a kilometre. 300, 3000 and
                // the rest contain a factor 3, so the quotient is rounded to scale places; e.g. 1
                // zhang gives 0.0033333333 km.
                case 7: {//丈
                    BigDecimal translateNum = numDecimal.multiply(new BigDecimal(1)).divide(new BigDecimal(300), scale, BigDecimal.ROUND_HALF_UP);
                    numDecimal = translateNum;
                    break;
                }
                case 8: {//尺
                    BigDecimal translateNum = numDecimal.multiply(new BigDecimal(1)).divide(new BigDecimal(3000), scale, BigDecimal.ROUND_HALF_UP);
                    numDecimal = translateNum;
                    break;
                }
                case 9: {//寸
                    BigDecimal translateNum = numDecimal.multiply(new BigDecimal(1)).divide(new BigDecimal(30000), scale, BigDecimal.ROUND_HALF_UP);
                    numDecimal = translateNum;
                    break;
                }
                case 10: {//分
                    BigDecimal translateNum = numDecimal.multiply(new BigDecimal(1)).divide(new BigDecimal(300000), scale, BigDecimal.ROUND_HALF_UP);
                    numDecimal = translateNum;
                    break;
                }
                // Imperial and nautical units multiply exactly by their length in kilometres; e.g.
                // 2 ft gives 2.0 × 0.0003048 = 0.00060960 km.
                case 11: {//Nmi
                    BigDecimal translateNum = new BigDecimal("1.852");
                    numDecimal = numDecimal.multiply(translateNum);
                    break;
                }
                case 12: {//Mi
                    BigDecimal translateNum = new BigDecimal("1.609344");
                    numDecimal = numDecimal.multiply(translateNum);
                    break;
                }
                case 13: {//Yd
                    BigDecimal translateNum = new BigDecimal("0.0009144");
                    numDecimal = numDecimal.multiply(translateNum);
                    break;
                }
                case 14: {//Ft
                    BigDecimal translateNum = new BigDecimal("0.0003048");
                    numDecimal = numDecimal.multiply(translateNum);
                    break;
                }
                case 15: {//Inch
                    BigDecimal translateNum = new BigDecimal("0.0000254");
                    numDecimal = numDecimal.multiply(translateNum);
                    break;
                }
                default: {
                    numDecimal = zeroDecimal;
                }
            }
            updateOthers(numDecimal, editText);
        }
    }

    /**
     * Formats a decimal string with a comma before every three integer digits, leaving any
     * fraction untouched. It cuts three-digit pieces off the right end, reverses them, joins them
     * with commas and puts the shorter leading remainder in front. Example: 1234567.5 gives pieces
     * 567 and 234 with remainder 1, so 1,234,567.5. Integer parts of three digits or fewer come
     * back unchanged.
     */
    public String addThousandsSeparators(String s) {
        s = new BigDecimal(s).toPlainString(); // large and small values in plain notation, not 1E+7
        if (s.indexOf(".") == -1) {
            if (s.length() <= 3) {
                return s;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // prefix counts the leading digits left over after the full groups. It is 0 when the
            // length is a multiple of three, so then no leading group or comma is added.
            int prefix = s.length() % 3;
            int group = s.length() / 3;
            List<String> strings = new ArrayList<>();
            String substring = s;
            for (int i = 0; i < group; i++) {
                String str = substring.substring(substring.length() - 3);
                substring = substring.substring(0, substring.length() - 3);
                strings.add(str);
            }
            StringBuilder strBuilder = new StringBuilder();
            Collections.reverse(strings);
            for (int i = 0; i < strings.size(); i++) {
                strBuilder.append(strings.get(i));
                if (i != strings.size() - 1) {
                    strBuilder.append(",");
                }
            }
            if (prefix > 0) {
                stringBuilder.append(s.substring(0, prefix));
                stringBuilder.append(",");
            }
            stringBuilder.append(strBuilder.toString());
            return stringBuilder.toString();
        } else {
            // The plain string has at most one decimal point; split[1] is the fraction appended
            // after the grouped integer part.
            String[] split = s.split("\\.");
            String integerPart = split[0];
            if (integerPart.length() <= 3) {
                return s;
            }
            StringBuilder stringBuilder = new StringBuilder();
            int prefix = integerPart.length() % 3;
            int group = integerPart.length() / 3;
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < group; i++) {
                String str = integerPart.substring(integerPart.length() - 3, integerPart.length());
                integerPart = integerPart.substring(0, integerPart.length() - 3);
                strings.add(str);
            }
            StringBuilder strBuilder = new StringBuilder();
            Collections.reverse(strings);
            for (int i = 0; i < strings.size(); i++) {
                strBuilder.append(strings.get(i));
                if (i != strings.size() - 1) {
                    strBuilder.append(",");
                }
            }
            if (prefix > 0) {
                // After the loop integerPart holds only the prefix digits, so this substring takes
                // all of them.
                stringBuilder.append(integerPart.substring(0, prefix));
                stringBuilder.append(",");
                stringBuilder.append(strBuilder.toString());
                stringBuilder.append(".");
                stringBuilder.append(split[1]);
            } else {
                stringBuilder.append(strBuilder.toString());
                stringBuilder.append(".");
                stringBuilder.append(split[1]);
            }
            return stringBuilder.toString();
        }
    }


    /**
     * Only the toolbar's clear item does anything; returning false reports the click as not
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.trans_clear) {
            clearAll();
        }
        return false;
    }
}
