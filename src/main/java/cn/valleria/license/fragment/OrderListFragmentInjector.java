/*
 * Static setter that injection uses to assign the fragment's AccountManager.
 */
package cn.valleria.license.fragment;

import app.account.AccountManager;

public final class OrderListFragmentInjector {
    public static void injectOrderService(OrderListFragment instance, AccountManager orderService) {
        instance.orderService = orderService;
    }
}
