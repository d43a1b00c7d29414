// Stand-in for com.amap.api.maps.model.MarkerOptions of the AMap 3D map SDK.
package com.amap.api.maps.model;

public final class MarkerOptions {
  private LatLng position;
  private String title;
  private BitmapDescriptor icon;

  public final MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public final MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public final MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  /** The stand-in draws every marker facing the screen. */
  public final MarkerOptions setFlat(boolean flat) {
    return this;
  }

  public final LatLng getPosition() {
    return position;
  }

  public final String getTitle() {
    return title;
  }

  public final BitmapDescriptor getIcon() {
    return icon;
  }
}
