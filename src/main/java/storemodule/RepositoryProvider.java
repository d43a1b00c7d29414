/*
 * Static factory handing out StoreModule's AuthHandler through Dagger's null check, so a null
 * handler fails at provision time.
 */
package storemodule;

import app.social.AuthHandler;
import dagger.internal.Preconditions;

public final class RepositoryProvider {
    /** The WeChat login handler (its consumers take an AuthHandler). */
    public static AuthHandler provideAuthHandler(StoreModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAuthHandler());
    }
}
