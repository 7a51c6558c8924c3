/*
 * Shows a page of the settings site inside the app, with a progress bar while it loads. onCreate
 * takes the page path and an optional token from the arguments. onActivityCreated, which runs
 * after onCreateView has injected the views, installs the web client, builds the url with
 * JavaScript enabled and loads it.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.model.Content;

public class SettingFragment extends ActionBarFragment {

    WebView webView;

    ProgressBar progressBar;

    /**
     * Default path, used only when no arguments are given; when arguments exist, onCreate replaces
     * it with their path entry, which is null if that key is absent.
     */
    String path = "/settings.html";
    String token;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String baseUrl = getString(R.string.base_url);
        // The client is set before loadUrl so the first page's start and finish callbacks already
        // reach it.
        webView.setWebViewClient(new SettingFragment$1(this));

        String pageUrl = baseUrl + path;
        if (token != null) {
            // For path /settings.html and token abc the url ends in
            // /settings.html?confirmation_token=abc; the token is appended as is, without
            // encoding.
            pageUrl = pageUrl + "?confirmation_token=" + token;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            path = args.getString("path");
            token = args.getString("token");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        // Turns off the options menu before the superclass resume runs, then sets the settings
        // title.
        setHasOptionsMenu(false);
        super.onResume();
        setTitle(Content.SETTING.getTitleResId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setting, null);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    protected boolean shouldShowHome() {
        return true;
    }
}
