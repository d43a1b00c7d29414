// Stand-in for com.amap.api.maps.model.Polygon of the AMap 3D map SDK.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

public final class Polygon {
  private final IGlOverlayLayer layer;
  private final String id;

  public Polygon(IGlOverlayLayer layer, PolygonOptions options, String id) {
    this.layer = layer;
    this.id = id;
  }

  public final void remove() {
    layer.removeOverlay(id);
  }

  public final String getId() {
    return id;
  }
}
