/*
 * Declares the component method that fills MoreFragment's injected fields.
 */
package di;

import cn.lordafen.mapruler.fragment.settings.MoreFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface MoreFragmentGeneratedInjector {
    void inject(MoreFragment fragment);
}
