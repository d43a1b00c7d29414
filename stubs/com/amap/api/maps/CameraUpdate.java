// Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK: a camera change that
// AMap.moveCamera applies (a new target and/or zoom, or bounds to fit with a padding in pixels).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
  final LatLng target;
  final float zoom;
  final LatLngBounds bounds;
  final int padding;

  CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
    this.target = target;
    this.zoom = zoom;
    this.bounds = bounds;
    this.padding = padding;
  }
}
