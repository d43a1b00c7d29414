/*
 * Declares the component method that fills TrustingDevicesFragment's injected fields.
 */
package injection;

import cn.valleria.account.fragment.TrustingDevicesFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface TrustingDevicesFragmentInjector {
    void inject(TrustingDevicesFragment fragment);
}
