/*
 * Writes the repository straight into TrustingDeviceModel's package-private field, which refresh
 * and removeDevice need set before they run.
 */
package cn.valleria.account.model.trusting;

import trusting.TrustingDeviceRepository;

// Injector class for TrustingDeviceModel class.
public final class TrustingDeviceModelInjector {
    public static void injectRepository(TrustingDeviceModel model,
                                        TrustingDeviceRepository trustingDeviceRepository) {
        model.repository = trustingDeviceRepository;
    }
}
