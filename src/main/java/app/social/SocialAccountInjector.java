/*
 * Assigns the ApiClient to a SocialAccountRepository's package-private api field after
 * construction.
 */
package app.social;

import client.ApiClient;

public final class SocialAccountInjector {
    public static void injectApi(SocialAccountRepository target, ApiClient api) {
        target.api = api;
    }
}
