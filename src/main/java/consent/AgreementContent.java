/*
 * Abstract source of one agreement's type number, titles, page addresses and consent text, the
 * same set of values MapStyle reads for its consent dialog and web pages.
 */
package consent;

/**
 * A user agreement and its privacy policy: titles, page addresses and the short text shown for
 * consent.
 */
public abstract class AgreementContent {
    public abstract int getType();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract String getBody();

    public abstract String getPrivacyTitle();

    public abstract String getPrivacyUrl();
}
