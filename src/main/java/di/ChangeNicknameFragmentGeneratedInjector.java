/*
 * Declares the component method that fills ChangeNicknameFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.ChangeNicknameFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface ChangeNicknameFragmentGeneratedInjector {
    void inject(ChangeNicknameFragment fragment);
}
