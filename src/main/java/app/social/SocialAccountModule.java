package app.social;

public final class SocialAccountModule implements m6.a_2 {
    /**
     * This returns a new repository on each call, and its api still needs injecting.
     */
    public static SocialAccountRepository createRepository() {
        return new SocialAccountRepository();
    }
}
