/*
 * Declares the component method that fills ChangePasswordFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.ChangePasswordFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface ChangePasswordFragmentGeneratedInjector {
    void inject(ChangePasswordFragment fragment);
}
