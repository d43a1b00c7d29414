/*
 * Builds the light gray, one-unit-wide line decoration that separates RecyclerView rows.
 */
package app.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.a_2;

public class DividerFactory {

    /**
     * A new Paint is built on each call, so the decorations returned never share one.
     */
    public static RecyclerView.ItemDecoration createDivider(Context ctx) {
        final Paint paint = new Paint();
        paint.setStrokeWidth(1.f);
        paint.setColor(Color.LTGRAY);
        return new a_2
                .a_3(ctx)
                .j(paint)
                .m();
    }
}
