/*
 * Draws a fixed red crosshair at its own center and reports that center's position. Both the
 * stroke and the arm length scale with screen density, so the cross keeps its size on screen
 * across devices.
 */
package cn.lordafen.mapruler.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crosshair laid over the map, with the same bounds as the map view. New points are taken
 * from the map position under its center.
 */
public class CrossView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrossView(Context context) {
        this(context, null);
    }

    public CrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        // A 3 dp stroke: at density 2 that is 6 px.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Horizontal center of the crosshair, in pixels of the map view. */
    public int getCx() {
        // Adds the view's left offset in its parent to half its width. For example, left 0 and
        // width 1080 give 540.
        return getLeft() + getWidth() / 2;
    }

    /** Vertical center of the crosshair, in pixels of the map view. */
    public int getCy() {
        // Adds the view's top offset in its parent to half its height. For example, top 0 and
        // height 1920 give 960.
        return getTop() + getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Arms reach 16 dp each way from the center, so 32 px at density 2.
        float arm = 16 * getResources().getDisplayMetrics().density;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
    }
}
