/*
 * Binds the sign-up layout's web view and progress bar to the fragment's fields by id, and nulls
 * both on reset once the fragment's view is destroyed.
 */
package us.mitatia.fragment.content;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import us.mitatia.R;

public class SignUpFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, SignUpFragment fragment, Object source) {
      fragment.webView = (WebView)finder.findRequiredView(source, R.id.web_view, "field 'webView'");
      fragment.progressBar = (ProgressBar)finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
   }

   public static void reset(SignUpFragment fragment) {
      fragment.webView = null;
      fragment.progressBar = null;
   }
}
