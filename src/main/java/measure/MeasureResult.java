/*
 * Holder of the formatted area and length texts of a measured shape.
 */
package measure;

/**
 * Formatted area and length texts of a measured shape.
 */
public class MeasureResult {

    private String area;
    private String length;

    /**
     * Leaves both texts null.
     */
    public MeasureResult() {
    }

    public MeasureResult(String area, String length) {
        this.area = area;
        this.length = length;
    }

    public String getArea() {
        return area;
    }

    public String getLength() {
        return length;
    }

    /**
     * Only the length can be replaced; the area is fixed once built.
     */
    public void setLength(String length) {
        this.length = length;
    }
}
