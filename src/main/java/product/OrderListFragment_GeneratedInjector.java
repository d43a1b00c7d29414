package product;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface OrderListFragment_GeneratedInjector extends di.OrderListFragmentEntryPoint, app.product.OrderListFragmentInjector {
}
