/*
 * Assigns the four dependency fields of a ProductDetailFragment from outside the class, one static
 * method per field, with no checks. Whatever value is passed, null included, is stored as given.
 */
package app.product;

import app.account.AccountManager;
import client.ApiClient;
import license.LicenseManager;
import pay.PayChannelManager;

/**
 * Reaches the fields directly because they are package-private in ProductDetailFragment and this
 * class is in the same package.
 */
public final class ProductDetailFieldSetter {

    public static void setAccountManager(ProductDetailFragment instance, AccountManager value) {
        instance.accountManager = value;
    }

    public static void setApiClient(ProductDetailFragment instance, ApiClient value) {
        instance.apiClient = value;
    }

    public static void setPayChannelManager(ProductDetailFragment instance, PayChannelManager value) {
        instance.payChannelManager = value;
    }

    public static void setLicenseManager(ProductDetailFragment instance, LicenseManager value) {
        instance.licenseManager = value;
    }

}
