// Stand-in for com.amap.api.maps.AMapUtils of the AMap 3D map SDK: distance and area on a
// sphere of radius 6371000.79 m.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import java.util.List;

public class AMapUtils {
  private static final double RADIUS = 6371000.79d;

  /** Great-circle distance in meters, from the chord between the two points. */
  public static float calculateLineDistance(LatLng p1, LatLng p2) {
    if (p1 == null || p2 == null) {
      return 0.0f;
    }
    double[] a = unit(p1);
    double[] b = unit(p2);
    double chord = Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1])
        + (a[2] - b[2]) * (a[2] - b[2]));
    return (float) (Math.asin(Math.min(1.0d, chord / 2.0d)) * 2.0d * RADIUS);
  }

  private static double[] unit(LatLng p) {
    double lat = Math.toRadians(p.latitude);
    double lng = Math.toRadians(p.longitude);
    return new double[] { Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat) };
  }

  /** Area in square meters of the spherical polygon through the points (closed automatically). */
  public static float calculateArea(List<LatLng> points) {
    if (points == null || points.size() < 3) {
      return 0.0f;
    }
    double sum = 0.0d;
    int n = points.size();
    for (int i = 0; i < n; i++) {
      LatLng a = points.get(i);
      LatLng b = points.get((i + 1) % n);
      double dLng = Math.toRadians(b.longitude - a.longitude);
      dLng -= 2.0d * Math.PI * Math.rint(dLng / (2.0d * Math.PI));
      sum += dLng * (2.0d + Math.sin(Math.toRadians(a.latitude)) + Math.sin(Math.toRadians(b.latitude)));
    }
    return (float) Math.abs(sum * RADIUS * RADIUS / 2.0d);
  }
}
