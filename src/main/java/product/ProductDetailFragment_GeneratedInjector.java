package product;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface ProductDetailFragment_GeneratedInjector extends app.product.ProductDetailInjector {
}
