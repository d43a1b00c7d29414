/*
 * Gives store code its own names for five app layouts. The names differ from the layout files
 * (productDetail is fragment_member), so trace a screen by R value, not by name.
 */
package res;

import cn.lordafen.mapruler.R;

/**
 * Layouts of the store screens, as the app's R has them.
 */
public final class LayoutRes {
    public static final int productDetail = R.layout.fragment_member;
    public static final int fragment_activate = R.layout.fragment_member_activity_code;
    public static final int fragment_device_id = R.layout.fragment_member_device_code;
    public static final int order_list = R.layout.fragment_account_order_list;
    public static final int order_item = R.layout.kk_order_list_item;
}
