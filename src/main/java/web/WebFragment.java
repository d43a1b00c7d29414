/*
 * Builds a WebView page under BaseFragment's toolbar. The URL comes from the arguments set through
 * newInstance, and page titles flow to the toolbar through the chrome client. The WebView is
 * destroyed with the view, so it does not outlive the fragment's layout.
 */
package web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseFragment;
import cn.lordafen.mapruler.R;

/**
 * Shows the page whose address is passed under "url_key", below a toolbar that takes the page's
 * title.
 */
public class WebFragment extends BaseFragment {

    public static final String URL_KEY = "url_key";

    private WebView webView;

    /**
     * args should carry URL_KEY; a null bundle or a missing key leaves the page blank.
     */
    public static WebFragment newInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kk_fragment_web, container, false);
        initToolbar(view, R.id.toolbar);
        webView = view.findViewById(R.id.web_view);
        // Scripts and DOM storage are both turned on, so pages that depend on them render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String title) {
                // The toolbar field is set by BaseFragment's initToolbar; while it is null, the
                // title is dropped.
                if (toolbar != null) toolbar.setTitle(title);
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(URL_KEY);
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // A destroyed WebView must not be used again. Nulling the field makes a repeated
            // onDestroyView skip the destroy.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
