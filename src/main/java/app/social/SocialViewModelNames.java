/*
 * Returns the fully qualified SocialViewModel class name as a constant key.
 */
package app.social;

public final class SocialViewModelNames {
    public static String getViewModelClassName() {
        return "cn.valleria.account.model.social.SocialViewModel";
    }
}
