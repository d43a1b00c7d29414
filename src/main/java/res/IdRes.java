/*
 * Maps each view and menu id that store code looks up onto an id in the app's R, so store code
 * compiles against res.IdRes instead of the app package. Each constant is exactly its R value.
 * Renaming or removing an id in the layouts or menus therefore breaks compilation here first.
 */
package res;

import cn.lordafen.mapruler.R;

/**
 * View and menu item ids of the store screens, as the app's R has them.
 */
public final class IdRes {
    public static final int toolbar = R.id.toolbar;
    public static final int subtitle = R.id.subtitle;
    public static final int dateCell = R.id.dateCell;
    public static final int statusCell = R.id.statusCell;
    /**
     * The five product cells have separate ids and nothing here derives one from another, so a
     * sixth cell needs both a new layout id and a new constant.
     */
    public static final int productCell1 = R.id.productCell1;
    public static final int productCell2 = R.id.productCell2;
    public static final int productCell3 = R.id.productCell3;
    public static final int productCell4 = R.id.productCell4;
    public static final int productCell5 = R.id.productCell5;
    public static final int transferItem = R.id.transferItem;
    public static final int payMethod = R.id.payMethod;
    public static final int productImage = R.id.productImage;
    public static final int refreshButton = R.id.refreshButton;
    public static final int termLink = R.id.termLink;
    public static final int termContainer = R.id.termContainer;
    public static final int payButton = R.id.payButton;
    public static final int deviceIdItem = R.id.deviceIdItem;
    public static final int orderListItem = R.id.orderListItem;
    public static final int webItem = R.id.webItem;
    public static final int edt = R.id.edt;
    public static final int okAdd = R.id.okAdd;
    public static final int deviceId = R.id.deviceId;
    public static final int copy = R.id.copy;
    public static final int recyclerView = R.id.recyclerView;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int rightText = R.id.rightText;
}
