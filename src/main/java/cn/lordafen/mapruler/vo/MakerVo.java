/*
 * Immutable, serializable holder of one point's latitude, longitude and title. Being Serializable,
 * it can be put into an Intent or Bundle as an extra.
 */
package cn.lordafen.mapruler.vo;

import java.io.Serializable;

/**
 * A placed point handed to the detail page: its GCJ-02 position and the marker title.
 */
public class MakerVo implements Serializable {

    private final double latitude;
    private final double longitude;
    private final String title;

    public MakerVo(double latitude, double longitude, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }
}
