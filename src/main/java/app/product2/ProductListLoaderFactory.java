/*
 * Creates a new loader over the given API client on every call.
 */
package app.product2;

import client.ApiClient;

public final class ProductListLoaderFactory {
    public static ProductListLoader create(ApiClient apiClient) {
        return new ProductListLoader(apiClient);
    }
}
