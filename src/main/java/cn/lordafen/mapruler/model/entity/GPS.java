/*
 * Immutable latitude/longitude pair: the constructor fixes both values and the getters only read
 * them back.
 */
package cn.lordafen.mapruler.model.entity;

/**
 * A latitude/longitude pair in some coordinate system.
 */
public class GPS {

    private final double lat;
    private final double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
