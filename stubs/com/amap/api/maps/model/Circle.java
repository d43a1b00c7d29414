// Stand-in for com.amap.api.maps.model.Circle of the AMap 3D map SDK.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

public final class Circle {
  private final IGlOverlayLayer layer;
  private final String id;
  /**
   * Center and radius stay as created, unlike the SDK's Circle, whose setCenter and setRadius
   * change them.
   */
  private final LatLng center;
  private final double radius;

  public Circle(IGlOverlayLayer layer, CircleOptions options, String id) {
    this.layer = layer;
    this.id = id;
    this.center = options.getCenter();
    this.radius = options.getRadius();
  }

  public final void remove() {
    layer.removeOverlay(id);
  }

  public final String getId() {
    return id;
  }

  public final LatLng getCenter() {
    return center;
  }

  public final double getRadius() {
    return radius;
  }
}
