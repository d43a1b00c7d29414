// Stand-in for com.amap.api.maps.model.MyLocationStyle of the AMap 3D map SDK.
package com.amap.api.maps.model;

public class MyLocationStyle {
  public static final int LOCATION_TYPE_SHOW = 0;
  public static final int LOCATION_TYPE_LOCATE = 1;
  /**
   * Only three of the SDK's location types are defined; LOCATION_TYPE_FOLLOW and
   * LOCATION_TYPE_MAP_ROTATE are absent.
   */
  public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

  private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
  private long interval = 1000;

  public MyLocationStyle myLocationType(int type) {
    this.myLocationType = type;
    return this;
  }

  public MyLocationStyle interval(long interval) {
    this.interval = interval;
    return this;
  }

  public int getMyLocationType() {
    return myLocationType;
  }

  public long getInterval() {
    return interval;
  }
}
