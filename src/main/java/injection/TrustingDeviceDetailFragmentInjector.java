/*
 * Declares the component method through which TrustingDeviceDetailFragment's fields, such as its
 * repository, are filled.
 */
package injection;

import cn.valleria.account.fragment.TrustingDeviceDetailFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface TrustingDeviceDetailFragmentInjector {
    void inject(TrustingDeviceDetailFragment fragment);
}
