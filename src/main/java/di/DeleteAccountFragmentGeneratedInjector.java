/*
 * Declares the component method that fills DeleteAccountFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.DeleteAccountFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface DeleteAccountFragmentGeneratedInjector {
    void inject(DeleteAccountFragment fragment);
}
