package app.feedback;

import client.ApiClient;

public final class PresenterBinder {
    /**
     * Writes the package-private apiClient field. Call it before the fragment builds its view.
     */
    public static void setPresenter(FeedbackFragment fragment, ApiClient apiClient) {
        fragment.apiClient = apiClient;
    }
}
