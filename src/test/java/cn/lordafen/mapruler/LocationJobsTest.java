/*
 * One Robolectric test sends a position through the shadowed LocationManager and an orientation
 * reading through the shadowed SensorManager to the location tab, then reads the texts it shows,
 * copies the address and asks again with reload. Addresses come from AddressBook, a Geocoder
 * shadow that returns the list held in its static field, so the test sets it before launching.
 * Permissions, providers and the sensor are all set on the application before the activity starts,
 * and freePort stops the AppTestSupport server after each test.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.lordafen.mapruler.app.MainActivity;
import cn.lordafen.mapruler.fragment.location.CurrentLocationFragment;

/** The location tab with a position from Android's location service and a compass. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationJobsTest.AddressBook.class)
public class LocationJobsTest {

    /** Android's geocoder answering with the address the test gives. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * Static so the test can set it for every Geocoder that Robolectric shadows; it stays
         * empty, meaning no address, until a test sets it.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder present lets code that checks isPresent() go on to
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and limit are ignored: every lookup gets the same list.
            return answer;
        }
    }

    /** Frees the stand-in port for the other sandboxes (the geocoder shadow gives this class its own). */
    @After
    public void freePort() {
        AppTestSupport.stopServer();
    }

    @Test
    public void fixCompassAndCopyAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's permission checks succeed without any request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.INTERNET);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on as a whole and for the GPS provider, the provider of the
        // position sent below.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // For TYPE_ORIENTATION the first value is the azimuth, which the event below sets to 30.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(orientation);
        Address address = new Address(Locale.CHINA);
        address.setFeatureName("天安门广场");
        address.setAddressLine(0, "北京市东城区东长安街");
        AddressBook.answer = Collections.singletonList(address);

        MainActivity activity = AppTestSupport.launch();
        // Index 1 is the location tab.
        Fragment tab = AppTestSupport.selectTab(activity, 1);
        assertTrue(tab instanceof CurrentLocationFragment);
        View page = tab.requireView();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9073215);
        fix.setLongitude(116.3912414);
        fix.setAltitude(52.3);
        fix.setSpeed(1.5f);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the position to the registered listeners; idle() lets the
        // geocoding and display updates the tab posts finish before reading.
        shadowOf(lm).simulateLocation(fix);
        AppTestSupport.idle();

        assertEquals("天安门广场", text(page, R.id.tvAddress));
        assertEquals("北京市东城区东长安街", text(page, R.id.tvAddressDetail));
        // the stand-in gives AMap's GCJ-02 coordinates, rounded to 6 places
        assertEquals("39.908723°", text(page, R.id.tvLatitude));
        assertEquals("116.397483°", text(page, R.id.tvLongitude));
        // Altitude 52.3 is shown with a 米 suffix, speed 1.5 as metres per second after a label.
        assertEquals("52.3米", text(page, R.id.tvHeight));
        assertEquals("速度:1.5m/s", text(page, R.id.tvSpeed));

        SensorEvent event = SensorEventBuilder.newBuilder(orientation, new float[]{30f, 0f, 0f}).build();
        shadowOf(sm).sendSensorEventToListeners(event);
        // An azimuth of 30 lies between north and east, so the compass's content description names
        // northeast with 30°.
        assertEquals("东北 30°", page.findViewById(R.id.chaosCompassView).getContentDescription().toString());

        Toolbar toolbar = page.findViewById(R.id.toolbar_id);
        // performIdentifierAction returns true only when the item was handled; the copied text is
        // the address line, not the feature name.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.location_copy_address, 0));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("北京市东城区东长安街", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // no fix was at hand when the tab opened, so reload is offered; it asks again
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_reload).getVisibility());
        page.findViewById(R.id.iv_reload).performClick();
        // The same position is sent again with altitude 0, which the tab shows as -- rather than a
        // zero height.
        fix.setAltitude(0);
        shadowOf(lm).simulateLocation(fix);
        AppTestSupport.idle();
        assertEquals("--", text(page, R.id.tvHeight));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
