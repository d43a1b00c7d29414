/*
 * Opens the product detail screen that was set up for the permission information offer. It fills a
 * Bundle with the product number list, the address of the terms page, a description string and a
 * flag that turns off license transfer. The screen is then pushed through the given fragment's
 * navigator.
 */
package app.support;

import android.os.Bundle;

import base.BaseFragment;
import cn.lordafen.mapruler.R;
import product.ProductNumbers;
import app.product.ProductDetailFragment;

public class TermsNavigator {

    public static void openTerms(BaseFragment fragment) {
        Bundle proargs = new Bundle();
        proargs.putSerializable("ARGUMENT_PRODUCT_NO_LIST", ProductNumbers.getNumbers());
        proargs.putString("ARGUMENT_TERM_URL", "https://www.vendor.example/static/app/color/term.html");
        // Reading a string resource through the fragment needs the fragment to be attached to its
        // host.
        proargs.putString("ARGUMENT_PRO_DESCRIPTION", fragment.getString(R.string.pro_desc_about_permission_info));
        proargs.putBoolean("ARGUMENT_DISABLE_TRANSFER_LICENSE", true);
        fragment.getNavigator().start(ProductDetailFragment.newInstance(proargs));
    }
}
