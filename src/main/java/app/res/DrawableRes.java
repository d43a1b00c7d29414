/*
 * Integer drawable resource identifiers for update screens, kept as named constants.
 */
package app.res;

public final class DrawableRes {
    public static final int	updateIconRes	                            = 2131230732;
    public static final int	updateBgRes	                                = 2131230733;

    public static final int	updateBannerRes	= 2131230737;
}
