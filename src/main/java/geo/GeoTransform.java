/*
 * Converts GCJ-02 coordinates to WGS-84 and to BD-09. wgsLat and wgsLong subtract the offset that
 * delta computes at the GCJ-02 point itself, so the inverse is a one-step approximation, not
 * exact. delta returns a zero offset outside a fixed latitude/longitude rectangle. Inside it,
 * delta gets a polynomial offset from transformLat/transformLon, measured from a reference point,
 * and scales it into degrees with the ellipsoid's radii of curvature. bdGps works on its own and
 * does not use delta.
 */
package geo;

import cn.lordafen.mapruler.model.entity.GPS;

/**
 * Transforms between GCJ-02 (the AMap coordinates), WGS-84 and BD-09.
 */
public class GeoTransform {

    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    // Krasovsky 1940 ellipsoid
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** WGS-84 latitude of a GCJ-02 point. */
    public static double wgsLat(double lat, double lon) {
        // Each call computes delta afresh, so converting one point through wgsLat and wgsLong does
        // the same work twice.
        return lat - delta(lat, lon)[0];
    }

    /** WGS-84 longitude of a GCJ-02 point. */
    public static double wgsLong(double lat, double lon) {
        return lon - delta(lat, lon)[1];
    }

    /** BD-09 of a GCJ-02 point. */
    public static GPS bdGps(double lat, double lon) {
        // z and theta are the point's polar radius and angle in the lon/lat plane, each nudged by
        // a small sine or cosine term. The result's first argument comes from the sine side and
        // its second from the cosine side, each shifted by a fixed amount.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new GPS(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static boolean outOfChina(double lat, double lon) {
        // Comparisons are strict, so a point exactly on an edge counts as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** GCJ-02 offset {dLat, dLon} at a point (evaluated at the given point). */
    private static double[] delta(double lat, double lon) {
        // Outside the rectangle the offset is zero, so wgsLat and wgsLong return their input
        // unchanged.
        if (outOfChina(lat, lon)) {
            return new double[]{0, 0};
        }
        // The polynomials take offsets from 105°E, 35°N: a point at 39.9°N, 116.4°E uses x = 11.4
        // and y = 4.9.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 - e²·sin²(lat), the term both radii of curvature below depend on.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // A(1-e²)/magic^1.5 is the meridian radius of curvature; multiplying it by π/180 gives
        // meters per degree of latitude, which turns the offset into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // A/√magic·cos(lat) is the radius of the parallel; dividing by it times π/180 turns the
        // east offset into degrees of longitude.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
