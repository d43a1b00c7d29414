package app.social;

public final class SocialViewModelKeyProvider implements m6.a_2 {
    public static String getViewModelKey() {
        // The key is computed from the class name, so it changes if that name changes.
        return e6.d_2.d(SocialViewModelNames.getViewModelClassName());
    }
}
