// Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK.
package com.amap.api.location;

public class AMapLocationClientOption {
  // the HTTP timeout, gps-first, sensor and cache settings have no effect on the stand-in
  public enum AMapLocationMode {
    Battery_Saving, Device_Sensors, Hight_Accuracy
  }

  private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
  private long interval = 2000;
  private boolean needAddress = true;
  private boolean mockEnable = true;

  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
    this.locationMode = mode;
    return this;
  }

  public AMapLocationMode getLocationMode() {
    return locationMode;
  }

  public AMapLocationClientOption setInterval(long interval) {
    this.interval = Math.max(1000, interval);
    return this;
  }

  public long getInterval() {
    return interval;
  }

  public AMapLocationClientOption setNeedAddress(boolean needAddress) {
    this.needAddress = needAddress;
    return this;
  }

  public boolean isNeedAddress() {
    return needAddress;
  }

  public AMapLocationClientOption setMockEnable(boolean mockEnable) {
    this.mockEnable = mockEnable;
    return this;
  }

  public boolean isMockEnable() {
    return mockEnable;
  }

  public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
    return this;
  }

  public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
    return this;
  }

  public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
    return this;
  }

  public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
    return this;
  }
}
