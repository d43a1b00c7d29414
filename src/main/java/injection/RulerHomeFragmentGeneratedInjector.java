/*
 * Declares the component method that fills RulerHomeFragment's injected fields.
 */
package injection;

import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;

/**
 * The fragment component implements this; the fragment's Hilt base casts to it to inject.
 */
public interface RulerHomeFragmentGeneratedInjector {
    void inject(RulerHomeFragment fragment);
}
