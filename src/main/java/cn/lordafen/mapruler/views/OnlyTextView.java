/*
 * Draws multi-line text with one Paint, whose alignment decides how each line sits on the
 * horizontal center. setText splits the text into lines. onMeasure sizes the height from the line
 * count and the font metrics. onDraw walks the lines from the first baseline down by one line
 * height. Changes to text or size re-measure the view, while color and alignment changes only
 * redraw it.
 */
package cn.lordafen.mapruler.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one text, line by line, anchored at its horizontal center: CENTER centers each line on
 * it, LEFT starts each line there, RIGHT ends each line there. Rendered into a bitmap for the
 * label markers, so its height follows the text.
 */
public class OnlyTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until setText is called, so a fresh view draws nothing but still measures one line
     * tall.
     */
    private String[] lines = new String[0];

    public OnlyTextView(Context context) {
        this(context, null);
    }

    public OnlyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(14);
    }

    public void setText(String text) {
        // Splitting drops trailing empty strings, so "a\n" yields one line. An empty string gives
        // one empty line, and null gives none.
        this.lines = text == null ? new String[0] : text.split("\n");
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(int size) {
        // Converts sp to pixels with the display metrics, so the size follows the user's
        // font-scale setting. The height depends on it, hence the re-measure.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setAlign(Paint.Align align) {
        paint.setTextAlign(align);
        invalidate();
    }

    /**
     * Falls back to the text size if the metrics give a zero or negative height.
     */
    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        return h > 0 ? h : paint.getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Reserves at least one line, even when there are no lines. For example, three lines of
        // 19.5 px give ceil(58.5) = 59, plus the top and bottom padding. The width is taken from
        // the spec as is.
        int wanted = (int) Math.ceil(lineHeight() * Math.max(lines.length, 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float lh = lineHeight();
        // The ascent is negative, so subtracting it puts the first baseline one ascent below the
        // top padding.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            y += lh;
        }
    }
}
