// Stand-in for com.amap.api.services.core.PoiItem of the AMap search SDK.
package com.amap.api.services.core;

public class PoiItem {
  private final LatLonPoint point;

  public PoiItem(LatLonPoint point) {
    this.point = point;
  }

  public LatLonPoint getLatLonPoint() {
    return point;
  }
}
