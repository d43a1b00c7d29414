// Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

public class Polyline {
  private final IGlOverlayLayer layer;
  private final String id;

  public Polyline(IGlOverlayLayer layer, PolylineOptions options, String id) {
    this.layer = layer;
    this.id = id;
  }

  public void remove() {
    layer.removeOverlay(id);
  }

  public String getId() {
    return id;
  }
}
