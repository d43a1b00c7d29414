// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (5.5.0 API).
// Fixes come from Android's LocationManager (gps for Device_Sensors, network for Battery_Saving,
// every enabled provider for Hight_Accuracy), converted to GCJ-02; the address from
// android.location.Geocoder. Answers arrive on the main thread: the last known fix (or error 13
// when there is none, 12 without a location permission) and then each new fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final LocationListener fixListener = this::onFix;
  private AMapLocationClientOption option = new AMapLocationClientOption();
  private AMapLocationListener listener;
  private boolean started;

  public AMapLocationClient(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
    if (started) {
      stopLocation();
      startLocation();
    }
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void startLocation() {
    started = true;
    if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      postError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
      return;
    }
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location newest = null;
    try {
      for (String provider : providers(manager)) {
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && (newest == null || last.getTime() > newest.getTime())) {
          newest = last;
        }
        manager.requestLocationUpdates(provider, option.getInterval(), 0.0f, fixListener, Looper.getMainLooper());
      }
    } catch (SecurityException e) {
      postError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
      return;
    }
    if (newest == null) {
      // With no cached fix on any chosen provider, the stub reports error 13 at once, even though
      // a fresh fix may still follow; the SDK locates through its own positioning service rather
      // than Android's last known locations.
      postError(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
    } else {
      Location first = newest;
      handler.post(() -> onFix(first));
    }
  }

  private List<String> providers(LocationManager manager) {
    List<String> providers = new ArrayList<>();
    if (manager == null) {
      return providers;
    }
    for (String provider : manager.getProviders(true)) {
      AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
      if (mode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
          || mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors && LocationManager.GPS_PROVIDER.equals(provider)
          || mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving && LocationManager.NETWORK_PROVIDER.equals(provider)) {
        providers.add(provider);
      }
    }
    return providers;
  }

  public void stopLocation() {
    started = false;
    handler.removeCallbacksAndMessages(null);
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (manager != null) {
      manager.removeUpdates(fixListener);
    }
  }

  public void onDestroy() {
    stopLocation();
    listener = null;
  }

  private void postError(int code) {
    AMapLocation location = new AMapLocation("");
    location.setErrorCode(code);
    handler.post(() -> deliver(location));
  }

  private void onFix(Location fix) {
    if (!started) {
      return;
    }
    if (!option.isMockEnable() && fix.isMock()) {
      postError(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION);
      return;
    }
    AMapLocation location = new AMapLocation(fix);
    LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
        .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
    location.setLatitude(gcj.latitude);
    location.setLongitude(gcj.longitude);
    if (option.isNeedAddress() && Geocoder.isPresent()) {
      try {
        List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
        if (found != null && !found.isEmpty()) {
          Address address = found.get(0);
          location.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
          location.setAoiName(address.getFeatureName() != null ? address.getFeatureName() : "");
        }
      } catch (IOException | IllegalArgumentException e) {
        // no address: the fix is delivered without one
      }
    }
    deliver(location);
  }

  private void deliver(AMapLocation location) {
    if (started && listener != null) {
      listener.onLocationChanged(location);
    }
  }
}
