/*
 * Declares the component method that fills AboutFragment's injected fields.
 */
package di;

import cn.lordafen.mapruler.fragment.settings.AboutFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface AboutFragmentGeneratedInjector {
    void inject(AboutFragment fragment);
}
