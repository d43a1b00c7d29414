/*
 * Returns the fully qualified name of ProductListModel, passed through the same non-null check the
 * provider classes use.
 */
package app.product2;

import cn.valleria.store.product.ProductListModel;
import dagger.internal.Preconditions;

public final class ProductListModelResolver {
    public static String getResolvedClassName() {
        return Preconditions.checkNotNullFromProvides(ProductListModel.class.getName());
    }
}
