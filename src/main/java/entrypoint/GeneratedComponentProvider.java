/*
 * Lets code without injection obtain the ApiClient from the application component.
 */
package entrypoint;

import client.ApiClient;

/**
 * Entry point of the application component: the app-wide API client.
 */
public interface GeneratedComponentProvider {
    ApiClient getApiClient();
}
