package us.mitatia.fragment.content;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * Binds the WebView and progress bar. The sing_up layout must contain both ids or findRequiredView
 * fails.
 */
public class SignUpFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, SignUpFragment fragment, Object source) {
      fragment.webView = (WebView)finder.findRequiredView(source, 2131230950, "field 'mWebView'");
      fragment.progressBar = (ProgressBar)finder.findRequiredView(source, 2131230851, "field 'mProgressBar'");
   }

   public static void reset(SignUpFragment fragment) {
      fragment.webView = null;
      fragment.progressBar = null;
   }
}
