/*
 * Shared stroke width and opaque stroke colour, read whenever shape outlines are drawn.
 */
package style;

import android.graphics.Color;

/**
 * Outline of every measured shape: polygon, polylines and circle.
 */
public class ShapeStyle {

    public static float strokeWidth = 6f;
    public static int strokeColor = Color.rgb(115, 246, 7);
}
