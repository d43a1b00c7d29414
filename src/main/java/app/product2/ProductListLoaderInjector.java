/*
 * Overwrites the loader's package-private client field, replacing the client it was constructed
 * with.
 */
package app.product2;

import client.ApiClient;

public final class ProductListLoaderInjector {
    public static void setApiClient(ProductListLoader instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
