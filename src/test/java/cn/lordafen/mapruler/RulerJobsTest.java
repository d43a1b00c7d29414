/*
 * Drives the map ruler tab through the app's own controls, with Robolectric and the AMap SDK, and
 * checks what ends up on screen. Points are added by moving the camera and tapping the add button,
 * and shape modes and menus are picked from list dialogs. Edge and total labels are rendered into
 * bitmaps, so a shadow of OnlyTextView records every text it is given in a static list. Tests
 * compare the tail of that list with values recomputed through the same AMapUtils calls. setUp
 * clears the list and relaunches the activity, and the After hook stops the shared test server.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.fragment.ruler.FavoriteOrHistoryMapFragment;
import cn.lordafen.mapruler.fragment.ruler.MakerDetailFragment;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;
import cn.lordafen.mapruler.fragment.ruler.ShapePoiDataFragment;
import cn.lordafen.mapruler.views.OnlyTextView;

/**
 * The ruler tab, used by taps. Points are placed by moving the map's camera
 * and tapping the add button (the point under the crosshair). The map labels are bitmaps, so the
 * texts rendered into them are read from the label view as it is given its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RulerJobsTest.LabelRecorder.class, instrumentedPackages = "cn.lordafen.mapruler.views")
public class RulerJobsTest {

    /** Records each text given to a map label, then lets the label draw it. */
    @Implements(OnlyTextView.class)
    public static class LabelRecorder extends ShadowView {
        /**
         * Static because each label view gets its own shadow instance, so one list collects
         * setText calls from every label in call order. setUp clears it, and tests clear it again
         * just before the step they want to isolate.
         */
        static final List<String> texts = new ArrayList<>();
        @RealObject
        OnlyTextView real;

        /**
         * Intercepts every OnlyTextView.setText(String). It records the text first and then
         * forwards to the real method, so the label still draws. Without the forward the map
         * bitmaps would be blank.
         */
        @Implementation
        protected void setText(String text) {
            texts.add(text);
            // Goes through the @Direct reflector because calling real.setText directly would
            // re-enter this shadow and recurse without end.
            reflector(LabelReflector.class, real).setText(text);
        }
    }

    @ForType(OnlyTextView.class)
    interface LabelReflector {
        @Direct
        void setText(String text);
    }

    /**
     * B is 0.01° north of A, and C is 0.01° east of B, so A-B-C is a small right-angled path of
     * about 1.1 km per leg.
     */
    private static final LatLng A = new LatLng(39.90, 116.40);
    private static final LatLng B = new LatLng(39.91, 116.40);
    private static final LatLng C = new LatLng(39.91, 116.41);

    /**
     * These three fields are reassigned by setUp for every test, and again by mapTypeIsRemembered
     * after a relaunch.
     */
    private MainActivity activity;
    private RulerHomeFragment ruler;
    private AMap map;

    @Before
    public void setUp() {
        // Cleared before launch so that labels drawn by an earlier test, or while the app starts,
        // don't shift the indexes used by lastLabels.
        LabelRecorder.texts.clear();
        activity = AppTestSupport.launch();
        showRuler();
    }

    private void showRuler() {
        // Tab 0 is the ruler. The map is fetched again every time because a relaunch creates a new
        // MapView and a new map.
        ruler = (RulerHomeFragment) AppTestSupport.selectTab(activity, 0);
        map = ((MapView) ruler.requireView().findViewById(R.id.mapView)).getMap();
    }

    // ---- add points in each mode ----

    @Test
    public void lengthModeLabelsSegmentsAndTotal() {
        // Position 1 in the shape-type list is the length mode, as the label checked in
        // shapeTypeChangeSavesHistoryAndClears shows.
        chooseShapeType(1);
        addAt(A);
        addAt(B);
        addAt(C);
        float ab = AMapUtils.calculateLineDistance(A, B);
        float bc = AMapUtils.calculateLineDistance(B, C);
        // The order is segment A-B, then B-C, then the total, which has a two-space prefix. The
        // total is the sum of the exact float distances, rounded once to one decimal. Only the
        // last three labels are compared, because earlier adds also produced labels.
        assertEquals(Arrays.asList(meters(ab), meters(bc), "  总长度" + meters(big(ab).add(big(bc)))), lastLabels(3));
    }

    @Test
    public void polygonModeLabelsEdgesAreaAndPerimeter() {
        // No mode is chosen, so the default polygon mode is used. It closes the ring with the C-A
        // edge and adds a summary label with the area and perimeter.
        addAt(A);
        addAt(B);
        addAt(C);
        float ab = AMapUtils.calculateLineDistance(A, B);
        float bc = AMapUtils.calculateLineDistance(B, C);
        float ca = AMapUtils.calculateLineDistance(C, A);
        float area = AMapUtils.calculateArea(Arrays.asList(A, B, C));
        // The area is rounded half-up to one decimal in square metres, and the perimeter sums all
        // three edges before rounding.
        String total = "面积：" + big(area).setScale(1, BigDecimal.ROUND_HALF_UP) + "平方米\n总长："
                + meters(big(ab).add(big(bc)).add(big(ca)));
        assertEquals(Arrays.asList(meters(ab), meters(bc), meters(ca), total), lastLabels(4));
    }

    @Test
    public void circleModeKeepsCentreAndEdge() {
        // Position 2 is the circle mode. The first point is the centre and each later point
        // replaces the edge point, so the radius ends up as A-C and never A-B.
        chooseShapeType(2);
        addAt(A);
        addAt(B);
        addAt(C); // replaces the edge point B
        BigDecimal r = big(AMapUtils.calculateLineDistance(A, C));
        BigDecimal pi = new BigDecimal(Math.PI);
        // Area is π·r² and perimeter is 2·π·r, both computed with BigDecimal from the exact float
        // radius and rounded half-up to one decimal.
        String area = pi.multiply(r).multiply(r).setScale(1, BigDecimal.ROUND_HALF_UP) + "平方米";
        BigDecimal perimeter = pi.multiply(r).multiply(new BigDecimal(2)).setScale(1, BigDecimal.ROUND_HALF_UP);
        assertEquals(Arrays.asList(meters(r), "面积：" + area + "\n周长：" + meters(perimeter)), lastLabels(2));
    }

    @Test
    public void starModeSpokesFromFirstPoint() {
        // Position 3 is the star mode. Every later point is joined to the first point only, so
        // there are spokes A-B and A-C and no B-C edge.
        chooseShapeType(3);
        addAt(A);
        addAt(B);
        addAt(C);
        assertEquals(Arrays.asList(meters(AMapUtils.calculateLineDistance(A, B)),
                meters(AMapUtils.calculateLineDistance(A, C))), lastLabels(2));
    }

    @Test
    public void kilometresAndSquareKilometres() {
        // north is 0.1° north of A, about 11 km, and east is 0.1° east of that. The sizes push the
        // summary into kilometres and square kilometres.
        LatLng north = new LatLng(40.00, 116.40);
        LatLng east = new LatLng(40.00, 116.50);
        addAt(A);
        addAt(north);
        addAt(east);
        BigDecimal perimeter = big(AMapUtils.calculateLineDistance(A, north))
                .add(big(AMapUtils.calculateLineDistance(north, east))).add(big(AMapUtils.calculateLineDistance(east, A)));
        float area = AMapUtils.calculateArea(Arrays.asList(A, north, east));
        // The units switch by dividing square metres by 1,000,000 and metres by 1000 before
        // rounding to one decimal. Only the last label, the summary, is checked.
        String total = "面积：" + big(area).divide(new BigDecimal(1000000)).setScale(1, BigDecimal.ROUND_HALF_UP)
                + "平方千米\n总长：" + perimeter.divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP) + "千米";
        assertEquals(total, lastLabels(1).get(0));
    }

    // ---- shape type ----

    @Test
    public void shapeTypeChangeSavesHistoryAndClears() {
        addAt(A);
        addAt(B);
        // The shape-type change happens while a two-point polygon is open. The test expects that
        // shape to be saved to history and the map to be cleared.
        chooseShapeType(1);
        assertEquals("长度", ((TextView) ruler.requireView().findViewById(R.id.tv_shape_type)).getText().toString());
        LabelRecorder.texts.clear();
        addAt(C);
        // In length mode a single point has no segment and no total, so the map draws no label at
        // all.
        assertTrue("a fresh shape: one point, no labels", LabelRecorder.texts.isEmpty());

        FavoriteOrHistoryMapFragment history = openHistory();
        assertEquals(1, rows(history).getAdapter().getItemCount());
        assertEquals("测量类型:多边形面积", rowText(history, 0, R.id.tv_measure_type));
        assertEquals("点个数2", rowText(history, 0, R.id.tv_point_num));
    }

    // ---- point marker, info window, delete and detail ----

    @Test
    public void deleteLastLengthPointAndRedraw() {
        chooseShapeType(1);
        addAt(A);
        addAt(B);
        addAt(C);
        // Tapping B opens its info window. The title numbers points from 1, so B is the second
        // point, and the coordinates are shown to seven decimals.
        tapMarker(B);
        View window = infoWindow();
        assertEquals("标记2", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("纬度39.9100000", ((TextView) window.findViewById(R.id.tv_lat)).getText().toString());
        assertEquals("经度116.4000000", ((TextView) window.findViewById(R.id.tv_lng)).getText().toString());
        LabelRecorder.texts.clear();
        window.findViewById(R.id.btn_del).performClick();
        AppTestSupport.idle();
        String ac = meters(AMapUtils.calculateLineDistance(A, C));
        // After B is deleted, the line is redrawn as A-C. Only that redraw is recorded, because
        // the list was cleared just before, so there is one segment label and one total with the
        // same value.
        assertEquals(Arrays.asList(ac, "  总长度" + ac), LabelRecorder.texts);

        // deleting down to no point at all redraws an empty line
        tapMarker(A);
        infoWindow().findViewById(R.id.btn_del).performClick();
        tapMarker(C);
        LabelRecorder.texts.clear();
        infoWindow().findViewById(R.id.btn_del).performClick();
        AppTestSupport.idle();
        assertTrue("no point, no label", LabelRecorder.texts.isEmpty());
    }

    @Test
    public void detailShowsThreeCoordinateSystems() {
        LatLng wgs = new LatLng(39.9073215, 116.3912414);
        // The point is converted from WGS-84 to the map's GCJ-02 frame before it is added, so the
        // detail page can be checked against the known WGS value.
        LatLng gcj = new CoordinateConverter(activity).from(CoordinateConverter.CoordType.GPS).coord(wgs).convert();
        addAt(gcj);
        tapMarker(gcj);
        infoWindow().findViewById(R.id.btn_details).performClick();
        Fragment top = AppTestSupport.topFragment(activity);
        assertTrue(top instanceof MakerDetailFragment);
        View v = top.requireView();
        assertEquals("标记1", ((Toolbar) v.findViewById(R.id.toolbar)).getTitle().toString());
        // The GCJ values must match exactly as strings. The WGS values are reverse conversions, so
        // they are allowed an error of 2e-5 degrees.
        assertEquals(String.valueOf(gcj.latitude), text(v, R.id.tvGcjLat));
        assertEquals(String.valueOf(gcj.longitude), text(v, R.id.tvGcjLong));
        assertEquals(wgs.latitude, Double.parseDouble(text(v, R.id.tvWgsLat)), 2e-5);
        assertEquals(wgs.longitude, Double.parseDouble(text(v, R.id.tvWgsLong)), 2e-5);
        LatLng bd = new LatLng(Double.parseDouble(text(v, R.id.tvBdLat)), Double.parseDouble(text(v, R.id.tvBdLong)));
        // The Baidu coordinates are not checked directly. They are converted back to GCJ-02
        // through the SDK and compared within the same tolerance.
        LatLng back = new CoordinateConverter(activity).from(CoordinateConverter.CoordType.BAIDU).coord(bd).convert();
        assertEquals(gcj.latitude, back.latitude, 2e-5);
        assertEquals(gcj.longitude, back.longitude, 2e-5);
    }

    // ---- fit shape and locate ----

    @Test
    public void fitShapeAndLocate() {
        addAt(A);
        addAt(C);
        // The camera is moved far away first, so the fit-shape click has to bring it back. After
        // the fit, the target is the midpoint of A and C and the zoom is above 10.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.0, 100.0), 5));
        ruler.requireView().findViewById(R.id.ll_to_shape).performClick();
        LatLng target = map.getCameraPosition().target;
        assertEquals((A.latitude + C.latitude) / 2, target.latitude, 1e-3);
        assertEquals((A.longitude + C.longitude) / 2, target.longitude, 1e-3);
        assertTrue(map.getCameraPosition().zoom > 10);

        View locate = ruler.requireView().findViewById(R.id.ll_to_dw);
        locate.performClick();
        AppTestSupport.idle();
        // The locate button only requests permission at this point. The request must include fine
        // location before the test grants it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The grant is set in the shadow application and also delivered to the activity's
        // callback, because the app sees the result only through onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The results array must be as long as the permission list, with every entry marked
        // granted.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are enabled before the grant is delivered, so the app's
        // location start does not find location switched off.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        AppTestSupport.idle();
        assertEquals(View.GONE, locate.getVisibility());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // A simulated GPS fix stands in for a real location update, so the map gets a my-location
        // value.
        shadowOf(lm).simulateLocation(fix);
        AppTestSupport.idle();
        assertNotNull("my location on the map", map.getMyLocation());
    }

    // ---- more menu ----

    @Test
    public void exportShapeData() {
        addAt(A);
        addAt(B);
        // Position 0 in the more menu exports the shape as JSON on its own page.
        more(0);
        Fragment top = AppTestSupport.topFragment(activity);
        assertTrue(top instanceof ShapePoiDataFragment);
        String shown = text(top.requireView(), R.id.textView);
        assertTrue(shown, shown.startsWith("{\"points\":[\n{"));
        assertTrue(shown, shown.contains("39.91"));
        Toolbar toolbar = top.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the shown JSON with its line breaks removed, and sharing wraps the
        // same text in a chooser intent.
        assertEquals(shown.replace("\n", ""), copied);
        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteAndClearAll() {
        addAt(A);
        addAt(B);
        AppTestSupport.saveFavourite(ruler, "操场");

        // Position 3 in the more menu clears all points. The test expects the cleared two-point
        // shape to be saved to history under a fixed entry name.
        more(3);
        LabelRecorder.texts.clear();
        addAt(C);
        // cleared: the new point starts a new shape, one point has no edges and no area
        assertEquals(Arrays.asList("面积：0.0平方米\n总长：0.0米"), LabelRecorder.texts);

        // Position 2 in the more menu opens the favourites list.
        more(2);
        FavoriteOrHistoryMapFragment favourites = (FavoriteOrHistoryMapFragment) AppTestSupport.topFragment(activity);
        assertEquals(1, rows(favourites).getAdapter().getItemCount());
        assertEquals("操场", rowText(favourites, 0, R.id.tv_fav_map_name));
        AppTestSupport.pressBack(activity);
        FavoriteOrHistoryMapFragment history = openHistory();
        assertEquals("清除所有标记点", rowText(history, 0, R.id.tv_fav_map_name));
        assertEquals("点个数2", rowText(history, 0, R.id.tv_point_num));
    }

    // ---- search and map type ----

    @Test
    public void searchMovesCamera() {
        Dialog search = openSearch("故宫");
        RecyclerView tips = search.findViewById(R.id.recyclerView);
        assertEquals(1, tips.getAdapter().getItemCount());
        clickRow(tips, 0);
        assertFalse(search.isShowing());
        assertEquals(39.917839, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(116.397029, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);

        // a district tip runs a POI search and moves to its first result
        search = openSearch("海淀区");
        tips = search.findViewById(R.id.recyclerView);
        int last = tips.getAdapter().getItemCount() - 1;
        clickRow(tips, last);
        assertEquals(39.999982, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(10f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void mapTypeIsRemembered() {
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        menu(R.id.id_map_switch);
        clickListRow(1);
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());

        activity = AppTestSupport.relaunch(true);
        showRuler();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    // ---- favourites and history lists ----

    @Test
    public void restoreAndDeleteFavourite() {
        chooseShapeType(1);
        addAt(A);
        addAt(B);
        addAt(C);
        AppTestSupport.saveFavourite(ruler, "路线");
        chooseShapeType(0);

        more(2);
        FavoriteOrHistoryMapFragment favourites = (FavoriteOrHistoryMapFragment) AppTestSupport.topFragment(activity);
        LabelRecorder.texts.clear();
        rows(favourites).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.topFragment(activity) instanceof cn.lordafen.mapruler.app.MainFragment);
        assertEquals("长度", text(ruler.requireView(), R.id.tv_shape_type));
        float ab = AMapUtils.calculateLineDistance(A, B);
        float bc = AMapUtils.calculateLineDistance(B, C);
        assertEquals("  总长度" + meters(big(ab).add(big(bc))), LabelRecorder.texts.get(2));

        more(2);
        favourites = (FavoriteOrHistoryMapFragment) AppTestSupport.topFragment(activity);
        rows(favourites).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppTestSupport.idle();
        assertEquals(0, rows(favourites).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.requireView().findViewById(R.id.NoDataInfo).getVisibility());
    }

    @Test
    public void historyPagesAndClear() {
        // Each pass adds one point and then clears, so every pass saves one history entry, 16 in
        // total.
        for (int i = 0; i < 16; i++) {
            addAt(i % 2 == 0 ? A : B);
            more(3);
        }
        FavoriteOrHistoryMapFragment history = openHistory();
        // The first page shows 15 entries and a message that more exist. Loading more brings in
        // the 16th.
        assertEquals(15, rows(history).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.requireView().findViewById(R.id.tv_his_msg).getVisibility());
        ((SmartRefreshLayout) history.requireView().findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        AppTestSupport.idle();
        assertEquals(16, rows(history).getAdapter().getItemCount());

        Toolbar toolbar = history.requireView().findViewById(R.id.toolbar);
        // Clearing history needs the confirm dialog. Its positive button is android.R.id.button1.
        toolbar.getMenu().performIdentifierAction(R.id.clear_history, 0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppTestSupport.idle();
        assertEquals(0, rows(history).getAdapter().getItemCount());
        AppTestSupport.pressBack(activity);
        // The list is reopened to check that the clear was kept and not only removed from the
        // adapter.
        history = openHistory();
        assertEquals(0, rows(history).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.requireView().findViewById(R.id.NoDataInfo).getVisibility());
    }

    // ---- helpers: what a user does ----

    /** Frees the port for the other sandboxes (the label recorder gives this class its own). */
    @After
    public void stopOwnServer() {
        // Called after every test, including failed ones, so the next test class can start its own
        // server.
        AppTestSupport.stopServer();
    }

    /** Moves the map so that p is under the crosshair, then taps the add button. */
    private void addAt(LatLng p) {
        // The add button places a point at the camera target, under the crosshair. Zoom 14 is
        // fixed so that marker screen positions stay the same from test to test.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 14));
        ruler.requireView().findViewById(R.id.button).performClick();
        AppTestSupport.idle();
    }

    private void chooseShapeType(int position) {
        // Both the shape-type label and the more button open a list dialog, and clickListRow picks
        // a row from it.
        ruler.requireView().findViewById(R.id.tv_shape_type).performClick();
        AppTestSupport.idle();
        clickListRow(position);
    }

    private void more(int position) {
        ruler.requireView().findViewById(R.id.tv_more).performClick();
        AppTestSupport.idle();
        clickListRow(position);
    }

    private void menu(int itemId) {
        Toolbar toolbar = ruler.requireView().findViewById(R.id.toolbar_id);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        AppTestSupport.idle();
    }

    /**
     * Takes the most recent dialog's list and clicks the child at the given index. This works only
     * while every row is laid out and child index equals position.
     */
    private static void clickListRow(int position) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        rows.getChildAt(position).performClick();
        AppTestSupport.idle();
    }

    /** Taps the map view where the marker of point p stands (its pin hangs above the point). */
    private void tapMarker(LatLng p) {
        MapView mapView = ruler.requireView().findViewById(R.id.mapView);
        Point at = map.getProjection().toScreenLocation(p);
        long now = SystemClock.uptimeMillis();
        // The touch is placed 10 px above the point, on the pin. The down and up events 50 ms
        // apart at the same spot make a tap and not a drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0);
        mapView.dispatchTouchEvent(down);
        mapView.dispatchTouchEvent(up);
        AppTestSupport.idle();
    }

    private View infoWindow() {
        // Searches the whole ruler view for the delete button, so it finds the info window only
        // while one is showing. Its grandparent is the window's root.
        View window = ruler.requireView().findViewById(R.id.btn_del);
        assertNotNull("info window shown", window);
        return (View) window.getParent().getParent();
    }

    private FavoriteOrHistoryMapFragment openHistory() {
        menu(R.id.id_home_history);
        return (FavoriteOrHistoryMapFragment) AppTestSupport.topFragment(activity);
    }

    private Dialog openSearch(String keyword) {
        menu(R.id.id_home_search);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.ed_poi_name)).setText(keyword);
        AppTestSupport.idle();
        return search;
    }

    private static void clickRow(RecyclerView list, int position) {
        // laidOut makes sure view holders exist, because findViewHolderForAdapterPosition returns
        // null for rows that were never laid out.
        AppTestSupport.laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.idle();
    }

    private static RecyclerView rows(FavoriteOrHistoryMapFragment list) {
        return AppTestSupport.laidOut(list.requireView().findViewById(R.id.recyclerView));
    }

    private static String rowText(FavoriteOrHistoryMapFragment list, int position, int id) {
        return text(rows(list).findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Copies the last n recorded texts so later clears don't change the result. It throws if fewer
     * than n were recorded.
     */
    private static List<String> lastLabels(int n) {
        List<String> texts = LabelRecorder.texts;
        return new ArrayList<>(texts.subList(texts.size() - n, texts.size()));
    }

    private static BigDecimal big(float v) {
        // new BigDecimal(float) keeps the exact binary value of the float, so a sum of distances
        // is rounded only once, at the end.
        return new BigDecimal(v);
    }

    private static String meters(float v) {
        return meters(big(v));
    }

    private static String meters(BigDecimal v) {
        // Rounds half-up to one decimal and adds the metre unit. For example, 12.25 becomes "12.3"
        // followed by the unit.
        return v.setScale(1, BigDecimal.ROUND_HALF_UP) + "米";
    }
}
