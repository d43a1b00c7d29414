// Stand-in for com.amap.api.maps.model.CircleOptions of the AMap 3D map SDK.
package com.amap.api.maps.model;

public final class CircleOptions {
  private LatLng center;
  private double radius;
  private float strokeWidth = 10.0f;
  private int strokeColor = 0xff000000;
  private int fillColor = 0xff000000;

  public final CircleOptions center(LatLng center) {
    this.center = center;
    return this;
  }

  public final CircleOptions radius(double radius) {
    this.radius = radius;
    return this;
  }

  public final CircleOptions strokeWidth(float width) {
    this.strokeWidth = width;
    return this;
  }

  public final CircleOptions strokeColor(int color) {
    this.strokeColor = color;
    return this;
  }

  public final CircleOptions fillColor(int color) {
    this.fillColor = color;
    return this;
  }

  public final LatLng getCenter() {
    return center;
  }

  public final double getRadius() {
    return radius;
  }

  public final float getStrokeWidth() {
    return strokeWidth;
  }

  public final int getStrokeColor() {
    return strokeColor;
  }

  public final int getFillColor() {
    return fillColor;
  }
}
