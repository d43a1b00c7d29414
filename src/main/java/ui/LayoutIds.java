/*
 * Aliases the app's version-notify layout as the market page layout.
 */
package ui;

import cn.lordafen.mapruler.R;

/**
 * Layout of the market page, as the app's R has it.
 */
public final class LayoutIds {
    public static final int marketRateFragment = R.layout.kk_fragment_version_notify;
}
