/*
 * Declares the component method that fills AccountSafeFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.AccountSafeFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface AccountSafeFragmentGeneratedInjector {
    void inject(AccountSafeFragment fragment);
}
