/*
 * Writes the repository straight into SocialViewModel's package-private field; this must happen
 * before load, which dereferences that field.
 */
package cn.valleria.account.model.social;

import app.social.SocialAccountRepository;

// Injector class for SocialViewModel class.
public final class SocialViewModelInjector {
    public static void injectRepository(SocialViewModel model,
                                        SocialAccountRepository repository) {
        model.repository = repository;
    }
}
