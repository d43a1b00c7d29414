// Stand-in for com.amap.api.maps.model.PolylineOptions of the AMap 3D map SDK.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
  private final List<LatLng> points = new ArrayList<>();
  private float width = 10.0f;
  private int color = 0xff000000;

  public final PolylineOptions addAll(Iterable<LatLng> iterable) {
    for (LatLng point : iterable) {
      points.add(point);
    }
    return this;
  }

  public final PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public final PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public final List<LatLng> getPoints() {
    return points;
  }

  public final float getWidth() {
    return width;
  }

  public final int getColor() {
    return color;
  }
}
