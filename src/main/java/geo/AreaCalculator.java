/*
 * Passes the point list to AMapUtils.calculateArea and returns its square-meter result unchanged.
 */
package geo;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Area of the closed polygon through the points, in square meters.
 */
public class AreaCalculator {

    public float calculateArea(List<LatLng> points) {
        return AMapUtils.calculateArea(points);
    }
}
