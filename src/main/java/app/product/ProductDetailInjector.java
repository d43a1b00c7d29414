/*
 * Declares one operation that takes a ProductDetailFragment, left to implementers.
 */
package app.product;

public interface ProductDetailInjector {

    void inject(ProductDetailFragment fragment);

}
