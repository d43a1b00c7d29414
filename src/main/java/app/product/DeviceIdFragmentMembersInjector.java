package app.product;

import app.client.CellappClient;

/**
 * Sets the client field directly, which relies on that field being package-private.
 */
public final class DeviceIdFragmentMembersInjector  {
  public static void injectDataComponent(DeviceIdFragment instance,
      CellappClient dataComponent) {
    instance.dataComponent = dataComponent;
  }
}
