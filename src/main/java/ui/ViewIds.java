/*
 * Aliases the market page's rate button id from the app's R.
 */
package ui;

import cn.lordafen.mapruler.R;

/**
 * View ids of the market page, as the app's R has them.
 */
public final class ViewIds {
    public static final int rateButton = R.id.rateButton;
}
