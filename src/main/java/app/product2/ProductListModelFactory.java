/*
 * Returns a new ProductListModel on every call. It needs no dependencies.
 */
package app.product2;

import cn.valleria.store.product.ProductListModel;

public final class ProductListModelFactory {
    public static ProductListModel create() {
        return new ProductListModel();
    }
}
