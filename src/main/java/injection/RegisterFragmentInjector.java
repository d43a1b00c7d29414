/*
 * Declares the component method that fills RegisterFragment's injected fields.
 */
package injection;

import cn.valleria.account.fragment.RegisterFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface RegisterFragmentInjector {
    void inject(RegisterFragment fragment);
}
