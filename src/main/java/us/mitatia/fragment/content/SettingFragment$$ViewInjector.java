/*
 * Binds the settings layout's web view and progress bar to the fragment's fields by id, and nulls
 * both on reset so the fragment releases them after its view is destroyed.
 */
package us.mitatia.fragment.content;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import us.mitatia.R;

public class SettingFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, SettingFragment fragment, Object source) {
      fragment.webView = (WebView)finder.findRequiredView(source, R.id.web_view, "field 'webView'");
      fragment.progressBar = (ProgressBar)finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
   }

   public static void reset(SettingFragment fragment) {
      fragment.webView = null;
      fragment.progressBar = null;
   }
}
