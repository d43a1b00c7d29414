/*
 * Re-exports the app's purchased colour resource id for the store screens.
 */
package res;

import cn.lordafen.mapruler.R;

/**
 * Colours of the store screens, as the app's R has them.
 */
public final class ColorRes {
    public static final int purchased = R.color.purchased;
}
