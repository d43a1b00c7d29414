/*
 * Static factory for the PayChannelManager. checkNotNullFromProvides throws NullPointerException
 * if StoreModule returns null.
 */
package storemodule;

import dagger.internal.Preconditions;
import pay.PayChannelManager;

public final class PayChannelProvider {
    public static PayChannelManager providePayChannelManager(StoreModule module) {
        return Preconditions.checkNotNullFromProvides(module.providePayChannelManager());
    }
}
