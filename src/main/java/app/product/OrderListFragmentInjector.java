/*
 * Injection hook through which a component fills an OrderListFragment's fields.
 */
package app.product;

import cn.valleria.license.fragment.OrderListFragment;

public interface OrderListFragmentInjector {
    void inject(OrderListFragment data);
}
