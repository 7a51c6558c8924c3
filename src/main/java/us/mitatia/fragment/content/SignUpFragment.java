/*
 * Hosts the account sign-up web page in a web view, with a home item in the options menu. The
 * constructor enables the options menu, onCreateView inflates and injects the views, and
 * onActivityCreated installs the web client and loads the sign-up path under the base url.
 * Choosing home, or the client reaching the inactive-account page, reports the content as closed
 * to the listener.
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

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.model.Content;

public class SignUpFragment extends ActionBarFragment {
    WebView webView;

    ProgressBar progressBar;

    public SignUpFragment() {
        super();
        setHasOptionsMenu(true);
    }

    @Override
    protected boolean shouldShowHome() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set before loadUrl so the first load already toggles the progress bar and sees the
        // inactive-account check.
        webView.setWebViewClient(new SignUpFragment$1(this));

        String baseUrl = getString(R.string.base_url);
        String pageUrl = baseUrl + "/account/sign_up";
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(pageUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sing_up, null);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Content.SIGN_UP.getTitleResId());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menuItem_home: {
                // Closes the content, then still passes the item on to the superclass, whose
                // result is returned for every item.
                contentListener.onContentClosed(null, null);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
