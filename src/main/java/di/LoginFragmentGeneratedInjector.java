/*
 * Declares the component method that fills LoginFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.LoginFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface LoginFragmentGeneratedInjector {
    void inject(LoginFragment fragment);
}
