/*
 * Supplies the SocialViewModel class name as a String binding; Dagger's not-null check throws if
 * that name were null.
 */
package app.social;

public final class SocialViewModelKeyProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SocialViewModelNames.getViewModelClassName());
    }
}
