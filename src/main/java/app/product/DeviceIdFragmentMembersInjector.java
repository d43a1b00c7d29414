/*
 * Static helper that writes the ApiClient into a DeviceIdFragment through its package-private
 * field.
 */
package app.product;

import client.ApiClient;

public final class DeviceIdFragmentMembersInjector  {
  public static void injectApiClient(DeviceIdFragment instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
