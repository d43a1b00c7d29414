/*
 * Injection hook that HiltActivateFragmentBase casts its component to, called once per fragment.
 */
package app.product;

public interface ActivateFragmentInjector {
    void inject(ActivateFragment data);
}
