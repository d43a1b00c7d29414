// Stand-in for com.amap.api.maps.Projection of the AMap 3D map SDK: converts between screen
// pixels of the MapView and LatLng by Web Mercator, from the map's current camera (target at the
// view's center pixel (width / 2, height / 2); the world is 256 * 2^zoom pixels wide).
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.LatLng;

public class Projection {
  private final AMap map;

  Projection(AMap map) {
    this.map = map;
  }

  public LatLng fromScreenLocation(Point point) {
    LatLng target = map.getCameraPosition().target;
    int[] size = map.viewSize();
    double dx = point.x - size[0] / 2;
    double dy = point.y - size[1] / 2;
    if (dx == 0 && dy == 0) {
      return target;
    }
    double scale = worldSize(map.getCameraPosition().zoom);
    return new LatLng(latitude(y(target.latitude) + dy / scale),
        longitude(x(target.longitude) + dx / scale));
  }

  public Point toScreenLocation(LatLng latLng) {
    LatLng target = map.getCameraPosition().target;
    int[] size = map.viewSize();
    double scale = worldSize(map.getCameraPosition().zoom);
    double dx = x(latLng.longitude) - x(target.longitude);
    // the nearest copy of the world, across the 180th meridian
    dx -= Math.rint(dx);
    double dy = y(latLng.latitude) - y(target.latitude);
    return new Point((int) Math.round(size[0] / 2 + dx * scale), (int) Math.round(size[1] / 2 + dy * scale));
  }

  static double worldSize(float zoom) {
    return 256.0d * Math.pow(2.0d, zoom);
  }

  /** Mercator x of a longitude, 0..1 from west to east. */
  static double x(double longitude) {
    return (longitude + 180.0d) / 360.0d;
  }

  /** Mercator y of a latitude, 0..1 from north to south. */
  static double y(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.05112878d, Math.min(85.05112878d, latitude))));
    return 0.5d - Math.log((1.0d + sin) / (1.0d - sin)) / (4.0d * Math.PI);
  }

  static double longitude(double x) {
    return x * 360.0d - 180.0d;
  }

  static double latitude(double y) {
    return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0d - 2.0d * y))));
  }
}
