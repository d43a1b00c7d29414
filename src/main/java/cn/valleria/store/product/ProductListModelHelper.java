/*
 * Lets code outside injection set the loader on a ProductListModel.
 */
package cn.valleria.store.product;

import app.product2.ProductListLoader;

public final class ProductListModelHelper {

    public static void setRepository(ProductListModel model, ProductListLoader repo) {
        model.repository = repo;
    }
}
