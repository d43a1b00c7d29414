/*
 * Sphere geometry on LatLng points: the spherical mean of a point set, and the point reached by
 * travelling a distance along a bearing.
 */
package geo;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Point helpers on the earth's sphere.
 */
public class GeoUtils {

    /**
     * Sphere radius in kilometers used by offsetPoint; results hold for a sphere of this radius
     * only.
     */
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * The geographic center of the points (their mean on the unit sphere); null for no points.
     */
    public static LatLng getCenterPoint(List<LatLng> points) {
        // A null or empty list gives null instead of dividing by zero.
        if (points == null || points.isEmpty()) {
            return null;
        }
        double x = 0, y = 0, z = 0;
        // Each point becomes a unit vector before averaging, so points on both sides of the 180°
        // meridian average correctly. For 179°E and 179°W the vectors' y parts cancel, and
        // atan2(0, -0.9998) gives 180°, not 0°.
        for (LatLng p : points) {
            double lat = Math.toRadians(p.latitude);
            double lon = Math.toRadians(p.longitude);
            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);
        }
        int n = points.size();
        x /= n;
        y /= n;
        z /= n;
        double lon = Math.atan2(y, x);
        // Latitude comes from z against the horizontal length. If the vectors cancel out
        // completely, both atan2 calls get zeros and the result is 0°, 0°.
        double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
        return new LatLng(Math.toDegrees(lat), Math.toDegrees(lon));
    }

    /**
     * The point reached from origin after distanceKm kilometers along the bearing (degrees
     * clockwise from north).
     */
    public static LatLng offsetPoint(float distanceKm, LatLng origin, double bearingDeg) {
        // Angular distance in radians: 10 km gives 10 / 6378.137 ≈ 0.001568.
        double d = distanceKm / EARTH_RADIUS_KM;
        double brng = Math.toRadians(bearingDeg);
        double lat1 = Math.toRadians(origin.latitude);
        double lon1 = Math.toRadians(origin.longitude);
        // Spherical destination formula. Bearing 0 moves due north and 90 due east; distance 0
        // returns the origin.
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(brng));
        double lon2 = lon1 + Math.atan2(Math.sin(brng) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lon2));
    }
}
