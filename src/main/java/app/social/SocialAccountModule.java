/*
 * Dagger factory that builds a new SocialAccountRepository on each get call, with its api field
 * still unset until injected.
 */
package app.social;

public final class SocialAccountModule implements dagger.internal.Factory<SocialAccountRepository> {
    @Override
    public SocialAccountRepository get() {
        return createRepository();
    }

    public static SocialAccountRepository createRepository() {
        return new SocialAccountRepository();
    }
}
