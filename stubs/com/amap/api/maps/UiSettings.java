// Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK: keeps the settings the app
// makes (the stand-in map draws no controls).
package com.amap.api.maps;

public final class UiSettings {
  private int zoomPosition;
  private boolean myLocationButtonEnabled;

  UiSettings() {
  }

  public final void setZoomPosition(int position) {
    this.zoomPosition = position;
  }

  public final void setMyLocationButtonEnabled(boolean enabled) {
    this.myLocationButtonEnabled = enabled;
  }
}
