/*
 * Draws a compass dial whose face turns against the heading while a red pointer stays fixed at the
 * top. setVal brings the angle into 0–360, stores it, builds the heading text as the content
 * description and asks for a redraw. onDraw reads the stored angle to rotate the ticks and the
 * four cardinal labels, then draws the pointer and that same text in the center.
 */
package cn.lordafen.mapruler.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Compass dial drawn on a Canvas. setVal(azimuth) turns the dial so that north points to the
 * heading given in degrees (0 = north, 90 = east); the heading is written in the middle.
 */
public class ChaosCompassView extends View {

    /**
     * Eight points clockwise from north in 45° steps, so the cardinal points sit at the even
     * indices 0, 2, 4 and 6.
     */
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();
    private float val;

    public ChaosCompassView(Context context) {
        this(context, null);
    }

    public ChaosCompassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.DKGRAY);
        tickPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        needlePaint.setColor(Color.RED);
        setVal(0);
    }

    /** Azimuth in degrees as the orientation sensor gives it. */
    public void setVal(float azimuth) {
        // Maps any float into [0, 360), including negatives. For example, -30 gives -30 % 360 =
        // -30, then +360 = 330, then % 360 = 330; 725 gives 5.
        val = ((azimuth % 360) + 360) % 360;
        // Rounds to the nearest of the eight points and wraps. For example, 350 / 45 = 7.78 rounds
        // to 8, and 8 % 8 = 0, which is north. The degree text wraps the same way: 359.6 rounds to
        // 360 and shows as 0.
        setContentDescription(DIRECTIONS[Math.round(val / 45) % 8] + " " + Math.round(val) % 360 + "°");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        // Before layout the size is zero, so nothing is drawn.
        if (r <= 0) return;
        ringPaint.setStrokeWidth(r / 40);
        tickPaint.setStrokeWidth(r / 80);
        canvas.drawCircle(cx, cy, r, ringPaint);

        canvas.save();
        // Turning the canvas by -val brings the dial's north mark to the left by the heading. At
        // val 90, north sits at the left edge, and the top pointer shows east.
        canvas.rotate(-val, cx, cy);
        // 36 ticks, one every 10°, with a long one every 30°. The ten-degree turns add up to a
        // full turn, so the labels start again from north.
        for (int deg = 0; deg < 360; deg += 10) {
            float len = deg % 30 == 0 ? r * 0.12f : r * 0.06f;
            canvas.drawLine(cx, cy - r, cx, cy - r + len, tickPaint);
            canvas.rotate(10, cx, cy);
        }
        textPaint.setTextSize(r * 0.16f);
        // Draws DIRECTIONS[0], [2], [4] and [6] at 90° steps, with north in red. The restore
        // afterwards drops all of these turns before the fixed pointer is drawn.
        for (int i = 0; i < 4; i++) {
            textPaint.setColor(i == 0 ? Color.RED : Color.DKGRAY);
            canvas.drawText(DIRECTIONS[i * 2], cx, cy - r * 0.7f, textPaint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();

        // Fixed pointer at the top marks the heading.
        needle.reset();
        needle.moveTo(cx, cy - r * 1.05f);
        needle.lineTo(cx - r * 0.06f, cy - r * 0.88f);
        needle.lineTo(cx + r * 0.06f, cy - r * 0.88f);
        needle.close();
        canvas.drawPath(needle, needlePaint);

        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(r * 0.2f);
        canvas.drawText(getContentDescription().toString(), cx, cy + r * 0.07f, textPaint);
    }
}
