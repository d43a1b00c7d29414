/*
 * Immutable label of one measured edge: where the label sits and the edge length in meters.
 */
package measure;

import com.amap.api.maps.model.LatLng;

/**
 * One measured edge: where its label goes and its length in meters.
 */
public class SegmentLabel {

    /**
     * Both fields are final, so a label never changes after it is built.
     */
    private final LatLng position;
    private final float length;

    public SegmentLabel(LatLng position, float length) {
        this.position = position;
        this.length = length;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getLength() {
        return length;
    }
}
