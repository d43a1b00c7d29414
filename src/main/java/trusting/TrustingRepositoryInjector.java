/*
 * Sets TrustingDeviceRepository's package-private client; this must run before the repository is
 * used.
 */
package trusting;

import client.ApiClient;

public final class TrustingRepositoryInjector {
    public static void injectClient(TrustingDeviceRepository instance, ApiClient client) {
        instance.client = client;
    }
}
