/*
 * An image view that shows a light grey chevron-right icon, 14 dp in size, built once with the
 * Iconics library when the view is constructed.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import com.mikepenz.iconics.IconicsDrawable;

public class IndicatorImageView extends AppCompatImageView {

    private IconicsDrawable chevronIcon;

    public IndicatorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Edit mode is the layout preview, where the icon library is skipped and the view stays
        // empty.
        if (!this.isInEditMode()) {
            this.setupIcon();
        }
    }

    private void setupIcon() {
        // The null check keeps the drawable from being rebuilt if setupIcon runs again.
        if (this.chevronIcon == null) {
            this.chevronIcon = new IconicsDrawable(this.getContext(), GoogleMaterial.Icon.gmd_chevron_right)
                    .color(Color.LTGRAY).sizeDp(14);
            this.setImageDrawable(chevronIcon);
        }
    }
}
