/*
 * Creates a new repository with no client; injection must follow before any use.
 */
package trusting;

public final class TrustingRepositoryModule {
    public static TrustingDeviceRepository provideTrustingRepository() {
        return new TrustingDeviceRepository();
    }
}
