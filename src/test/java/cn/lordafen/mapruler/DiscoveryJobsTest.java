/*
 * Robolectric tests drive the discovery tab's converter screens through their fields: each test
 * opens a new MainActivity, taps an entry on the tab, types into one field and reads what the
 * screen writes into the others, then empties them with the toolbar's clear item. A last test
 * checks that the geography entry opens a WebFragment. The helpers open, type, text and clear work
 * on the screen that open returns.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.fragment.discovery.AppDiscoveryFragment;
import web.WebFragment;

/** The discovery tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    private MainActivity activity;

    /** Opens the discovery tab and taps the view {@code id} there; returns the screen on top. */
    private Fragment open(int id) {
        // Every call launches a new activity, so each test starts from empty fields; index 2 is
        // the discovery tab, as the instanceof check confirms.
        activity = AppTestSupport.launch();
        Fragment tab = AppTestSupport.selectTab(activity, 2);
        assertTrue(tab instanceof AppDiscoveryFragment);
        // No idle() runs between the click and topFragment, so the converter screen must be pushed
        // during performClick itself.
        tab.requireView().findViewById(id).performClick();
        return AppTestSupport.topFragment(activity);
    }

    private String text(Fragment screen, int id) {
        return ((EditText) screen.requireView().findViewById(id)).getText().toString();
    }

    private void type(Fragment screen, int id, String value) {
        EditText field = screen.requireView().findViewById(id);
        // Focus goes to the field before the text is set, as it would for a user typing there;
        // idle() then runs the work the screen posts in answer before any field is read.
        field.requestFocus();
        field.setText(value);
        AppTestSupport.idle();
    }

    private void clear(Fragment screen) {
        Toolbar toolbar = screen.requireView().findViewById(R.id.toolbar);
        // Runs the clear item through the toolbar's menu rather than a view click; idle() lets the
        // emptying finish.
        toolbar.getMenu().performIdentifierAction(R.id.trans_clear, 0);
        AppTestSupport.idle();
    }

    @Test
    public void lengthFieldsFollowAndClear() {
        // One kilometre spreads to every unit: 1,000.0 m, 2.0 li, 3,000.0 chi, so whole results
        // keep one decimal and are grouped by thousands.
        Fragment screen = open(R.id.kv_length_trans);
        type(screen, R.id.et_km, "1");
        assertEquals("1,000.0", text(screen, R.id.et_m));
        assertEquals("2.0", text(screen, R.id.et_li));
        assertEquals("3,000.0", text(screen, R.id.et_chi));
        assertEquals("0.6213711922", text(screen, R.id.et_mi));
        assertEquals("3,280.8398950131", text(screen, R.id.et_ft));
        // large numbers in plain notation, grouped
        type(screen, R.id.et_m, "10000000");
        // 10,000,000 m gives 10,000 km, in plain notation with no decimal, while the typed field
        // keeps its own ungrouped text.
        assertEquals("10,000", text(screen, R.id.et_km));
        assertEquals("10000000", text(screen, R.id.et_m));
        // a number begun is not converted yet; an imperial unit gives exact products
        type(screen, R.id.et_m, "-");
        assertEquals("10,000", text(screen, R.id.et_km));
        type(screen, R.id.et_mi, "1");
        // One mile gives 1.6093440 km and 1,609.3440000 m, exact products with seven decimals
        // instead of the ten shown from a metric source.
        assertEquals("1.6093440", text(screen, R.id.et_km));
        assertEquals("1,609.3440000", text(screen, R.id.et_m));
        clear(screen);
        // et_in was never typed into, yet it is checked as empty too.
        for (int id : new int[]{R.id.et_km, R.id.et_m, R.id.et_mi, R.id.et_in}) {
            assertEquals("", text(screen, id));
        }
    }

    @Test
    public void areaFieldsFollowAndReset() {
        Fragment screen = open(R.id.kv_area_trans);
        type(screen, R.id.et_km, "1");
        assertEquals("1,000,000.0", text(screen, R.id.et_m));
        assertEquals("100.0", text(screen, R.id.et_gongqin));
        assertEquals("0.3861021585", text(screen, R.id.et_mi));
        // Emptying et_in leaves mi reading 0.0000000000, not blank as clear() leaves it; a lone
        // decimal point gives the same reading.
        type(screen, R.id.et_in, "");
        assertEquals("0.0000000000", text(screen, R.id.et_mi));
        type(screen, R.id.et_in, ".");
        assertEquals("0.0000000000", text(screen, R.id.et_mi));
        type(screen, R.id.et_mi, "1");
        // One square mile back to km shows 2.589988110340, twelve decimals.
        assertEquals("2.589988110340", text(screen, R.id.et_km));
        clear(screen);
        assertEquals("", text(screen, R.id.et_m));
        assertEquals("", text(screen, R.id.et_in));
    }

    @Test
    public void degreesToDmsAndBack() {
        Fragment screen = open(R.id.kv_latlng_unit_trans);
        // 12.5625° splits as 12°, then 0.5625 × 60 = 33.75′ gives 33′, and 0.75 × 60 = 45″.
        type(screen, R.id.et_degree_num, "12.5625");
        assertEquals("12", text(screen, R.id.et_degree));
        assertEquals("33", text(screen, R.id.et_min));
        assertEquals("45", text(screen, R.id.et_sec));
        type(screen, R.id.et_sec, "");
        // With seconds emptied the decimal is rebuilt from the rest: 12 + 33/60 = 12.55.
        assertEquals("12.55", text(screen, R.id.et_degree_num));
        // a number begun waits for its digits, in either kind of field
        type(screen, R.id.et_degree_num, "-");
        assertEquals("12", text(screen, R.id.et_degree));
        type(screen, R.id.et_sec, ".");
        // The '.' in seconds is not converted, so the '-' typed into the decimal field is not
        // overwritten.
        assertEquals("-", text(screen, R.id.et_degree_num));
        clear(screen);
        assertEquals("", text(screen, R.id.et_degree_num));
        assertEquals("", text(screen, R.id.et_min));
    }

    @Test
    public void coordinatesFromEachPair() {
        Fragment screen = open(R.id.kv_latlng_coordinate_trans);
        // Only one half of the pair is given, so no other field is filled yet.
        type(screen, R.id.et_gj_lat, "39.908725");
        assertEquals("", text(screen, R.id.et_wgs_lat));
        type(screen, R.id.et_gj_long, "116.397485");
        // Results are parsed and compared within 1e-4 degrees rather than as text.
        assertNear(39.90732, text(screen, R.id.et_wgs_lat), 1e-4);
        assertNear(116.39124, text(screen, R.id.et_wgs_long), 1e-4);
        assertNear(39.91507, text(screen, R.id.et_bd_lat), 1e-4);
        assertNear(116.40386, text(screen, R.id.et_bd_long), 1e-4);
        // a number begun in one half, then the other half typed: nothing is converted yet
        type(screen, R.id.et_gj_lat, "-");
        type(screen, R.id.et_gj_long, "116.5");
        assertNear(39.91507, text(screen, R.id.et_bd_lat), 1e-4);
        clear(screen);
        assertEquals("", text(screen, R.id.et_bd_long));
        // a WGS-84 pair gives the GCJ-02 point back
        type(screen, R.id.et_wgs_lat, "39.907322");
        type(screen, R.id.et_wgs_long, "116.391241");
        // Converting the first WGS-84 result back lands within 1e-4 of the GCJ-02 input, so both
        // directions agree.
        assertNear(39.908725, text(screen, R.id.et_gj_lat), 1e-4);
        assertNear(116.397485, text(screen, R.id.et_gj_long), 1e-4);
        // and a BD-09 pair too
        clear(screen);
        type(screen, R.id.et_bd_lat, "39.915068");
        type(screen, R.id.et_bd_long, "116.403858");
        assertNear(39.908725, text(screen, R.id.et_gj_lat), 1e-4);
        assertNear(39.90732, text(screen, R.id.et_wgs_lat), 1e-4);
    }

    @Test
    public void geoIntroOpensItsPage() {
        Fragment screen = open(R.id.bt_geo_intro);
        assertTrue(screen instanceof WebFragment);
        WebView web = screen.requireView().findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL passed to it for loading, the only
        // thing checked here.
        assertEquals("https://docs.example/static/app/android/geointro.html", shadowOf(web).getLastLoadedUrl());
    }

    private static void assertNear(double expected, String actual, double tolerance) {
        // A blank or non-numeric field fails with NumberFormatException rather than an assertion
        // message.
        assertEquals(expected, Double.parseDouble(actual), tolerance);
    }
}
