/*
 * Injection hook that HiltDeviceIdFragmentBase casts its component to, called once per fragment.
 */
package app.product;

public interface DeviceIdFragmentInjector {
    void inject(DeviceIdFragment data);
}
