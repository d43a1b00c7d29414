// Stand-in for com.amap.api.maps.model.LatLngBounds (and its Builder) of the AMap 3D map SDK.
package com.amap.api.maps.model;

/**
 * Holds only the two corners; the SDK's contains and including are absent.
 */
public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public final Builder include(LatLng point) {
      if (point == null) {
        return this;
      }
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      double lng = point.longitude;
      if (Double.isNaN(west)) {
        west = lng;
        east = lng;
      } else if (!contains(lng)) {
        // widen toward the side that gives the smaller box
        if (((west - lng) + 360.0d) % 360.0d < ((lng - east) + 360.0d) % 360.0d) {
          west = lng;
        } else {
          east = lng;
        }
      }
      return this;
    }

    private boolean contains(double lng) {
      return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
    }

    public final LatLngBounds build() {
      if (Double.isNaN(west)) {
        return null;
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
