/*
 * Aliases the two store menus, the product menu and the activation submit menu, from the app's R.
 */
package res;

import cn.lordafen.mapruler.R;

/**
 * Menus of the store screens, as the app's R has them.
 */
public final class MenuRes {
    public static final int productMenu = R.menu.menu_member_home;
    public static final int activate = R.menu.menu_activity_code_submit;
}
