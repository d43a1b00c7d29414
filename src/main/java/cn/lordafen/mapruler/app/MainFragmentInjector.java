/*
 * A single-method contract taking a MainFragment; implementers define its effect.
 */
package cn.lordafen.mapruler.app;

public interface MainFragmentInjector {
    void inject(MainFragment mainFragment);
}
