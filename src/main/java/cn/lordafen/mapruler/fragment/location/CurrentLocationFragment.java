/*
 * Shows the device's current position, address, altitude and speed, plus a compass view driven by
 * the orientation sensor. When the page becomes visible, LocationPermissions either calls
 * startLocation at once or asks for permissions and calls it from onRequestPermissionsResult.
 * startLocation builds a fresh location client that reports every second to locationListener,
 * which fills the text views through updateLocationInfo or shows the reload icon after a failed
 * fix. The compass listener is registered on each resume. Pause stops both the sensor and the
 * location updates, and onDestroy releases the client. Tapping reload repeats the permission
 * check, and the toolbar menu copies the detailed address to the clipboard.
 */
package cn.lordafen.mapruler.fragment.location;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.views.ChaosCompassView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.math.BigDecimal;

import app.support.ToastHelper;

import base.BaseFragment;

public class CurrentLocationFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    private Toolbar toolbar;

    private View rootView;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    private Boolean permissionRequested = false;
    /**
     * Replaced on every startLocation pass and null until the first one, which is why pause and
     * destroy check it before use.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvLatitude)
    TextView tvLatitude;
    @BindView(R.id.tvLongitude)
    TextView tvLongitude;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvAddressDetail)
    TextView tvAddressDetail;
    @BindView(R.id.chaosCompassView)
    ChaosCompassView chaosCompassView;
    private SensorManager sensorManager;
    /**
     * Last azimuth read from the orientation sensor, taken from values[0] in degrees, as the
     * sensor reports it.
     */
    private float currentAzimuth;
    /**
     * Kept in a field so that pause and destroy unregister the same listener instance that
     * registerCompassSensor added.
     */
    private SensorEventListener sensorListener;

    //方向传感器
    @SuppressWarnings("deprecation")
    private void registerCompassSensor() {
        // Each call creates a new listener and overwrites sensorListener, so only the most recent
        // one can later be unregistered. SENSOR_DELAY_GAME asks for frequent updates so the
        // compass view keeps up with turns.
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // For the orientation sensor, values[0] is the azimuth in degrees. It is handed
                // straight to the compass view on each event, with no smoothing.
                currentAzimuth = sensorEvent.values[0];
                chaosCompassView.setVal(currentAzimuth);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }


    /**
     * Puts the loading text and zero values in place until the first successful fix.
     * tvAddressDetail keeps whatever the layout gives it.
     */
    private void initPlaceholderTexts() {
        tvAddress.setText("加载中");
        tvLatitude.setText("0°");
        tvLongitude.setText("0°");
        tvHeight.setText("0米");
        tvSpeed.setText("速度:0.0m/s");
    }

    // view OnClick
    private void requestLocation(View view) {
        // Goes through the permission check again instead of calling startLocation directly, so a
        // permission that was withdrawn is asked for before locating resumes.
        LocationPermissions.requestLocationPermission(this);
    }

    public void startLocation() {
        // Hidden while a new pass runs; locationListener makes it visible again when a fix fails.
        ivReload.setVisibility(View.INVISIBLE);
        // init location
        if (locationClient != null) locationClient.onDestroy(); // release the client of an earlier pass
        // The client is built from getActivity(), so this must run while the fragment is attached.
        locationClient = new AMapLocationClient(getActivity());
        // set location listener
        locationClient.setLocationListener(locationListener);
        // init option object
        locationOption = new AMapLocationClientOption();
        // set location mode
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // set refresh interval
        locationOption.setInterval(1000);
        // return address
        locationOption.setNeedAddress(true);
        // allow mock location
        locationOption.setMockEnable(true);
        // set time out
        locationOption.setHttpTimeOut(20 * 1000);
        // is use gps
        locationOption.setGpsFirst(true);
        // is use sensor
        locationOption.setSensorEnable(true);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        // set param
        locationClient.setLocationOption(locationOption);
        // Starts continuous updates at 1000 ms intervals with a 20,000 ms network timeout. Results
        // reach locationListener until stopLocation or onDestroy is called.
        locationClient.startLocation();

    }

    /**
     * 定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Coordinates are rounded half up to 6 decimals, so 39.9087254 shows as 39.908725°. An
            // altitude of exactly 0 shows as "--".
            // A failed fix keeps the texts and offers reload.
            if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                ivReload.setVisibility(View.VISIBLE);
                return;
            }
            updateLocationInfo(location);
        }
    };

    /**
     * update info by location
     */
    private void updateLocationInfo(AMapLocation location) {
        // set address name
        tvAddress.setText(location.getAoiName());
        // set address detail
        tvAddressDetail.setText(location.getAddress());
        // set latitude
        tvLatitude.setText(new BigDecimal(location.getLatitude()).setScale(6, BigDecimal.ROUND_HALF_UP) + "°");
        // set longitude
        tvLongitude.setText(new BigDecimal(location.getLongitude()).setScale(6, BigDecimal.ROUND_HALF_UP) + "°");
        // set height
        if (0 == location.getAltitude()) {
            tvHeight.setText("--");
        } else {
            // The altitude is concatenated before String.valueOf, so a value of 43.5 shows as
            // 43.5米.
            tvHeight.setText(String.valueOf(location.getAltitude() + "米"));
        }
        // set speed
        tvSpeed.setText("速度:" + location.getSpeed() + "m/s");
    }

    /**
     * Both sources stop while the page is hidden. The location client is only stopped, not
     * destroyed; the next startLocation destroys it before building a new one.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (null != locationClient) {
            // stop locate
            locationClient.stopLocation();
        }
    }

    @Override
    public void onFragmentResume() {
        // Only the compass restarts here. Location updates come back through the permission path,
        // from setUserVisibleHint or the reload icon.
        super.onFragmentResume();
        this.registerCompassSensor();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets this fragment take part in the options menu, which setUserVisibleHint invalidates
        // when the page is shown.
        this.setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_current_location, container, false);
        // Binding fills the annotated view fields and toolbarTextColor, which the following lines
        // use, so it has to come first.
        ButterKnife.bind(this, rootView);
        // component config
        toolbar = rootView.findViewById(R.id.toolbar_id);
        toolbar.setTitleTextColor(toolbarTextColor);
        // Also kept in super.toolbar, the field the other fragments fill through initToolbar.
        super.toolbar = toolbar;
        super.toolbar.inflateMenu(R.menu.current_location_toolbar_menu);
        super.toolbar.setOnMenuItemClickListener(this);
        // Texts are reset on every view creation, before any fix can arrive.
        initPlaceholderTexts();
        ivReload.setOnClickListener(view -> requestLocation(view));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The client's onDestroy releases it fully, unlike the stopLocation used in pause.
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Copies the detailed address text as it is currently shown, then confirms with a toast.
        if (item.getItemId() == R.id.location_copy_address) {
            ClipboardManager cm = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvAddressDetail.getText().toString());
            cm.setPrimaryClip(mClipData);
            ToastHelper.showDarkToast("复制成功");
            return true;
        }
        // Items other than the copy entry are also reported as handled.
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegating keeps the request code and the grant check in LocationPermissions, next to
        // where the request is made.
        LocationPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 切换到当前页面时请求权限
        if (isVisibleToUser) {
            // If permissions are already held, this starts locating at once. Otherwise the system
            // dialog appears, and onRequestPermissionsResult continues the flow.
            if (!permissionRequested) {
                LocationPermissions.requestLocationPermission(this);
            }

            // Asks the hosting activity to rebuild its options menu for this page.
            getActivity().invalidateOptionsMenu();
        }
    }
}
