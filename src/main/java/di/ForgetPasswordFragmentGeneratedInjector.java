/*
 * Declares the component method that fills ForgetPasswordFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.ForgetPasswordFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface ForgetPasswordFragmentGeneratedInjector {
    void inject(ForgetPasswordFragment fragment);
}
