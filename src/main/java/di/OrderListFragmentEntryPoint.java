/*
 * Declares the component method that fills OrderListFragment's injected fields.
 */
package di;

import cn.valleria.license.fragment.OrderListFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface OrderListFragmentEntryPoint {
    void inject(OrderListFragment fragment);
}
