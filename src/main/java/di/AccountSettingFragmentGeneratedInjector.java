/*
 * Declares the component method that fills AccountSettingFragment's injected fields.
 */
package di;

import cn.valleria.account.fragment.AccountSettingFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface AccountSettingFragmentGeneratedInjector {
    void inject(AccountSettingFragment fragment);
}
