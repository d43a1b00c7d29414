/*
 * Returns a new TrustingDeviceModel on every call; no instance is shared.
 */
package trusting;

import cn.valleria.account.model.trusting.TrustingDeviceModel;

public final class TrustingDeviceModelFactory {
    public static TrustingDeviceModel create() {
        return new TrustingDeviceModel();
    }
}
