// Stand-in for com.amap.api.maps.CoordinateConverter of the AMap 3D map SDK: converts GPS
// (WGS-84) and BAIDU (BD-09) coordinates to AMap's GCJ-02 by the published formulas.
package com.amap.api.maps;

import android.content.Context;
import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
  /**
   * Only BAIDU and GPS exist here, while AMap's CoordType also lists other sources, such as MAPBAR
   * and GOOGLE, which this convert() cannot take.
   */
  public enum CoordType {
    BAIDU, GPS
  }

  // the Krasovsky 1940 ellipsoid of the published formulas
  private static final double SEMI_MAJOR_AXIS = 6378245.0d;
  private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323d;
  private static final double X_PI = Math.PI * 3000.0d / 180.0d;

  private CoordType type;
  private LatLng coord;

  public CoordinateConverter(Context context) {
  }

  public CoordinateConverter from(CoordType type) {
    this.type = type;
    return this;
  }

  public CoordinateConverter coord(LatLng latLng) {
    this.coord = latLng;
    return this;
  }

  public LatLng convert() {
    if (coord == null || type == null) {
      return coord;
    }
    if (type == CoordType.BAIDU) {
      double x = coord.longitude - 0.0065d;
      double y = coord.latitude - 0.006d;
      double z = Math.sqrt(x * x + y * y) - 0.00002d * Math.sin(y * X_PI);
      double theta = Math.atan2(y, x) - 0.000003d * Math.cos(x * X_PI);
      return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
    double lat = coord.latitude;
    double lng = coord.longitude;
    if (lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d) {
      return coord;
    }
    double x = lng - 105.0d;
    double y = lat - 35.0d;
    double dLat = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x))
        + (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d
        + (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d
        + (160.0d * Math.sin(y / 12.0d * Math.PI) + 320.0d * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
    double dLng = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x))
        + (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d
        + (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d
        + (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
    double radLat = Math.toRadians(lat);
    // w = sqrt(1 - e^2 sin^2 lat): the meridian radius is a(1 - e^2) / w^3, the prime vertical one a / w
    double wSquared = 1.0d - ECCENTRICITY_SQUARED * Math.sin(radLat) * Math.sin(radLat);
    double w = Math.sqrt(wSquared);
    dLat = dLat * 180.0d / (SEMI_MAJOR_AXIS * (1.0d - ECCENTRICITY_SQUARED) / (wSquared * w) * Math.PI);
    dLng = dLng * 180.0d / (SEMI_MAJOR_AXIS / w * Math.cos(radLat) * Math.PI);
    return new LatLng(lat + dLat, lng + dLng);
  }
}
