/*
 * Supplies TrustingDeviceModel's fully qualified class name as a key; getName never returns null,
 * so the check always passes.
 */
package trusting;

import cn.valleria.account.model.trusting.TrustingDeviceModel;
import dagger.internal.Preconditions;

public final class TrustingViewModelKeyProvider {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(TrustingDeviceModel.class.getName());
    }
}
