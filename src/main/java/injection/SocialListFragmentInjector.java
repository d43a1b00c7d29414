/*
 * Declares the component method that fills SocialListFragment's injected fields.
 */
package injection;

import cn.valleria.account.fragment.SocialListFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface SocialListFragmentInjector {
    void inject(SocialListFragment fragment);
}
