/*
 * Handles consent to the user agreement and opens the agreement or privacy page. attach shows a
 * dialog that cannot be cancelled until the user accepts; acceptance is stored in
 * SharedPreferences under a key per agreement type. The two other dialog buttons open the
 * documents through the hosting activity's FragmentNavigator. Those buttons store nothing, so the
 * dialog comes back on the next attach.
 */
package map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.agreement.AgreementText;
import navigation.FragmentNavigator;
import web.WebFragment;

/**
 * The user agreement and privacy policy: asks once for consent on the first screen, and opens
 * either document in a web page.
 */
public class MapStyle {
    /**
     * SharedPreferences file in which consent flags are stored.
     */
    private static final String PREF_NAME = "agreement.pref";

    private final Context context;
    private final AgreementText agreement = new AgreementText();

    public MapStyle(Context context) {
        this.context = context;
    }

    /** Shows the agreement on the screen until the user presses 继续使用 once. */
    public void attach(Fragment fragment) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One key per agreement type: a different type number asks for consent anew.
        String key = "agreed_" + agreement.getType();
        // Nothing happens when consent is already stored or the fragment has no activity; in the
        // latter case the next attach asks again.
        if (sp.getBoolean(key, false) || fragment.getActivity() == null) {
            return;
        }
        // Not cancelable, so only the buttons close it. Only the positive button stores consent;
        // apply writes it in the background.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(agreement.getTitle())
                .setMessage(agreement.getBody())
                .setCancelable(false)
                .setPositiveButton("继续使用", (d, w) -> sp.edit().putBoolean(key, true).apply())
                .setNegativeButton(agreement.getTitle(), (d, w) -> openUserAgreement(fragment))
                .setNeutralButton(agreement.getPrivacyTitle(), (d, w) -> openPrivacyPolicy(fragment))
                .show();
    }

    public void openPrivacyPolicy(Fragment fragment) {
        open(fragment, agreement.getPrivacyUrl());
    }

    public void openUserAgreement(Fragment fragment) {
        open(fragment, agreement.getUrl());
    }

    /**
     * The hosting activity must implement FragmentNavigator, or the cast below throws
     * ClassCastException.
     */
    private void open(Fragment fragment, String url) {
        Bundle args = new Bundle();
        args.putString(WebFragment.URL_KEY, url);
        ((FragmentNavigator) fragment.requireActivity()).start(WebFragment.newInstance(args));
    }
}
