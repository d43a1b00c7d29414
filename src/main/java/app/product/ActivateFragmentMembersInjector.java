/*
 * Static helper that writes the ApiClient into an ActivateFragment, which works because the field
 * is package-private.
 */
package app.product;

import client.ApiClient;

public final class ActivateFragmentMembersInjector  {
  public static void injectDataComponent(ActivateFragment instance,
      ApiClient dataComponent) {
    instance.dataComponent = dataComponent;
  }
}
