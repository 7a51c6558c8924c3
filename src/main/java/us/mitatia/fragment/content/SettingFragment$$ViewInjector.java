package us.mitatia.fragment.content;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * Binds the WebView and progress bar. These are the same ids the sign-up injector uses, so both
 * layouts must declare them.
 */
public class SettingFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, SettingFragment fragment, Object source) {
      fragment.webView = (WebView)finder.findRequiredView(source, 2131230950, "field 'mWebView'");
      fragment.progressBar = (ProgressBar)finder.findRequiredView(source, 2131230851, "field 'mProgressBar'");
   }

   public static void reset(SettingFragment fragment) {
      fragment.webView = null;
      fragment.progressBar = null;
   }
}
