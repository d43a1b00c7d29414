// Stand-in for com.amap.api.maps.interfaces.IGlOverlayLayer of the AMap 3D map SDK: the map's
// overlay layer that Marker, Polyline, Polygon and Circle report to (AMap implements it here).
package com.amap.api.maps.interfaces;

import com.amap.api.maps.model.Marker;

public interface IGlOverlayLayer {
  boolean removeOverlay(String id);

  void showInfoWindow(Marker marker);

  void hideInfoWindow(Marker marker);

  boolean isInfoWindowShown(Marker marker);

  void setToTop(Marker marker);
}
