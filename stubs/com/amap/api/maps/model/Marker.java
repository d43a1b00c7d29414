// Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK. The info window is the
// InfoWindowAdapter's view, shown inside the MapView by the map (IGlOverlayLayer).
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

public final class Marker {
  private final IGlOverlayLayer layer;
  private final String id;
  private LatLng position;
  /**
   * Title and icon stay as created; the SDK's Marker has setTitle and setIcon to change them.
   */
  private String title;
  private BitmapDescriptor icon;
  private boolean clickable = true;

  public Marker(IGlOverlayLayer layer, MarkerOptions options, String id) {
    this.layer = layer;
    this.id = id;
    this.position = options.getPosition();
    this.title = options.getTitle();
    this.icon = options.getIcon();
  }

  public final String getId() {
    return id;
  }

  public final void remove() {
    layer.removeOverlay(id);
  }

  public final LatLng getPosition() {
    return position;
  }

  public final void setPosition(LatLng position) {
    this.position = position;
  }

  public final String getTitle() {
    return title;
  }

  public final BitmapDescriptor getIcon() {
    return icon;
  }

  public final void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public final boolean isClickable() {
    return clickable;
  }

  public final void setToTop() {
    layer.setToTop(this);
  }

  public final void showInfoWindow() {
    layer.showInfoWindow(this);
  }

  public final void hideInfoWindow() {
    layer.hideInfoWindow(this);
  }

  public final boolean isInfoWindowShown() {
    return layer.isInfoWindowShown(this);
  }
}
