// Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK: the stand-in map draws no
// controls, so the settings have no effect.
package com.amap.api.maps;

public final class UiSettings {
  UiSettings() {
  }

  public final void setZoomPosition(int position) {
  }

  public final void setMyLocationButtonEnabled(boolean enabled) {
  }
}
