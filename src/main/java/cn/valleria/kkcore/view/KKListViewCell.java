/*
 * A table-style list row built from the kk_listview_cell layout, with title, subtitle, detail and
 * warning texts, a left icon slot and a right accessory area holding a chevron image or a switch.
 * The constructor inflates the layout into this view and reads custom attributes from the
 * AttributeSet by the res-auto namespace, using the styleable TypedArray only for the icon colour
 * and for resolving '@' string references. The icon and accessory setters resize the icon slot and
 * the accessory container through their layout params, and the getters expose the inner views for
 * callers to fill.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import cn.lordafen.mapruler.R;

public class KKListViewCell extends RelativeLayout {

    /**
     * The constructor assigns this before calling initAttributes, which inflates with it.
     */
    private LayoutInflater inflater;
    private TextView textView;
    private TextView warningTextView;
    private TextView detailTextView;
    private TextView subtitleTextView;
    private SwitchButton switchButton;
    private ImageView imageView;
    private ImageView accessoryImageView; // Accessory ImageView, such as Disclosure indicator.
    private LinearLayout accessoryContainer;

    public KKListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        this.initAttributes(attrs, isInEditMode());

    }

    private void initAttributes(AttributeSet attrs, boolean isInEditMode) {
        String packageName = getContext().getPackageName();
        Resources resources = getResources();

        // Attaching to this puts the row's children inside the cell, so the findViewById calls
        // below search that inflated tree.
        View view = inflater.inflate(R.layout.kk_listview_cell, this, true);

        // Clickable by default; the selectionStyle attribute can turn this off later.
        this.setClickable(true);
        this.setBackgroundResource(R.drawable.cell_background);

        textView = view.findViewById(R.id.cellText);
        warningTextView = view.findViewById(R.id.cellWarningText);
        subtitleTextView = view.findViewById(R.id.cellSubtitleText);
        detailTextView = view.findViewById(R.id.cellDetailText);
        accessoryImageView = view.findViewById(R.id.cellAccessoryImage);
        accessoryContainer = view.findViewById(R.id.cellAccessoryLayout);
        switchButton = view.findViewById(R.id.cellSwitchButton);
        imageView = view.findViewById(R.id.cellImage);

        // The title colour is fixed in code before attributes are read, and no attribute here
        // changes it.
        textView.setTextColor(Color.BLACK);

        if (attrs != null) {
            // Obtained only when attrs exist and recycled at the end of this block. It is read for
            // the icon colour and for '@' string resolution.
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.KKListViewCell);

            // In layout preview the icon is left unset, so neither ImageLoader nor Iconics runs
            // there.
            if (!isInEditMode) {
                String imageUri = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "imageViewURI");
                // An image URI wins over an icon name. With neither set, setFontAwesomeIcon gets a
                // null name and collapses the icon slot.
                if (imageUri != null) {
                    ImageLoader.getInstance().displayImage(imageUri, imageView);
                } else {
                    // Font awesome icon.
                    String fontAwesomeIconName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "fontAwesomeIconName");
                    // Dark grey when the colour attribute is absent.
                    int fontAwesomeIconColor = array.getColor(R.styleable.KKListViewCell_fontAwesomeIconColor, Color.DKGRAY);
                    this.setFontAwesomeIcon(fontAwesomeIconName, fontAwesomeIconColor);
                }
            }

            String textViewText = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "textViewText");
            // 先给id，在去找string
            if (textViewText != null) {
                // getAttributeValue returns a reference as text starting with '@', so such values
                // are resolved through the TypedArray. A literal string is used as given, and if
                // getString returns null the raw '@' text is kept.
                if (array != null && textViewText.startsWith("@")) {
                    String resolved = array.getString(R.styleable.KKListViewCell_textViewText);
                    if (resolved != null) {
                        textViewText = resolved;
                    }
                }
                textView.setText(textViewText);
            }

            // subtitle string text.
            String subtitleTextViewText = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "subtitleTextViewText");
            if (subtitleTextViewText != null) {
                if (array != null && subtitleTextViewText.startsWith("@") ) {
                    String resolved = array.getString(R.styleable.KKListViewCell_subtitleTextViewText);
                    if (resolved != null) {
                        subtitleTextViewText = resolved;
                    }
                }

                // The subtitle view is made visible only when the attribute is present; otherwise
                // it keeps the layout's own visibility.
                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(subtitleTextViewText);
            }

            String detailTextViewText = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "detailTextViewText");
            if (detailTextViewText != null) {
                // Unlike the title and subtitle, no '@' resolution is done here, so the attribute
                // text is shown exactly as written.
                detailTextView.setText(detailTextViewText);
            }

            // 0 means not selectable; any other value, or no attribute, leaves the cell clickable.
            boolean selectable = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "selectionStyle", 1) != 0;
            this.setClickable(selectable);

            // The int attribute is used as an ordinal: 0 is none, 1 is the disclosure indicator
            // (the default) and 2 is the switch. A value outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            CellAccessoryStyle accessoryStyle = CellAccessoryStyle.values()[attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "accessoryStyle", CellAccessoryStyle.CellAccessoryStyleDisclosureIndicator.ordinal())];
            this.setAccessoryStyle(accessoryStyle);

            boolean useTopSeparatorView = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "useTopSeparatorView", true);
            int cellTopSeparatorViewId = resources.getIdentifier("cell_top_separator_view", "id", packageName);
            View topSeparatorView = findViewById(cellTopSeparatorViewId);
            // INVISIBLE rather than GONE keeps the separator's space in the row when it is turned
            // off.
            topSeparatorView.setVisibility(useTopSeparatorView ? View.VISIBLE : View.INVISIBLE);

            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * @param fontAwesomeIconName icon name
     * @param iconColor           color int
     */
    public void setFontAwesomeIcon(String fontAwesomeIconName, int iconColor) {
        // The default icon size is 18 dp.
        this.setFontAwesomeIcon(fontAwesomeIconName, iconColor, 18);
    }

    public void setFontAwesomeIcon(String fontAwesomeIconName, int iconColor, int iconSize) {
        Drawable drawable = null;
        // When StringUtils.isEmpty(name) is true, no drawable is built and the icon slot collapses.
        if (!StringUtils.isEmpty(fontAwesomeIconName)) {
            // The Iconics drawable is looked up by its icon name string.
            drawable = new IconicsDrawable(this.getContext(), fontAwesomeIconName).color(iconColor).sizeDp(iconSize);
        }
        this.setIconDrawable(drawable);
    }

    public void setIcon(IIcon icon, int color) {
        // Uses the same 18 dp default as the name-based variant.
        this.setIcon(icon, color, 18);
    }

    public void setIcon(IIcon icon, int color, int size) {
        this.setIconDrawable(new IconicsDrawable(this.getContext(), icon).color(color).sizeDp(size));
    }

    /**
     * A null drawable collapses the slot to zero width and margins. A later non-null drawable opens
     * a collapsed slot again to the icon's own width.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            // A width of 0 marks a slot collapsed by a null drawable. Any other width is left
            // alone, and margins cleared by a collapse are not restored.
            if (layoutParams.width == 0) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(layoutParams);
            }
        } else {
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Getters return the inflated child views so callers can set text, images or switch state.
     */
    public TextView getDetailTextView() {
        return detailTextView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getWarningTextView() {
        return warningTextView;
    }

    /**
     * Declaration order matters: the accessoryStyle attribute value indexes this enum by ordinal.
     */
    public enum CellAccessoryStyle {
        CellAccessoryStyleNone,
        CellAccessoryStyleDisclosureIndicator,
        CellAccessoryStyleSwitchButton
    }

    /**
     * Each style shows its own accessory and hides the other, so a later style change brings back
     * a chevron or switch that an earlier one hid.
     */
    public void setAccessoryStyle(CellAccessoryStyle accessoryStyle) {
        // Both visible styles count as having an indicator; only None collapses the container.
        boolean hasIndicator = (accessoryStyle != CellAccessoryStyle.CellAccessoryStyleNone);
        // 4 dp in pixels. At a density of 2 this is 8, giving a left margin of 8 and, for the
        // switch, a right margin of -8.
        int step = SizeUtils.dp2px(4);

        LayoutParams layoutParams = (LayoutParams) accessoryContainer.getLayoutParams();
        // None sets the width and margins to 0 but leaves the chevron and switch visibility as it
        // was.
        layoutParams.width = hasIndicator ? LayoutParams.WRAP_CONTENT : 0;
        layoutParams.setMargins(hasIndicator ? step : 0, 0, 0, 0);
        accessoryContainer.setLayoutParams(layoutParams);

        if (accessoryStyle == CellAccessoryStyle.CellAccessoryStyleDisclosureIndicator) {
            switchButton.setVisibility(GONE);
            accessoryImageView.setVisibility(VISIBLE);
        } else if (accessoryStyle == CellAccessoryStyle.CellAccessoryStyleSwitchButton) {
            accessoryImageView.setVisibility(GONE);
            switchButton.setVisibility(VISIBLE);

            // Re-reads the params just set, so the one-step left margin stays while the right
            // margin becomes negative and the container extends past its right bound.
            LayoutParams imageParams = (LayoutParams) accessoryContainer.getLayoutParams();
            // negative margin
            imageParams.setMargins(imageParams.leftMargin, imageParams.topMargin, -1 * step, imageParams.bottomMargin);
            accessoryContainer.setLayoutParams(imageParams);
        }
    }
}
