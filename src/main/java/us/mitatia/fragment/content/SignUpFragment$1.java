package us.mitatia.fragment.content;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import us.mitatia.R;
import us.mitatia.listener.MitatiaWebViewClient;

/**
 * Sign-up web client. The progress bar covers the WebView while a page loads, and navigation stays
 * in the WebView. These view updates are unconditional and use the fragment's view fields
 * directly.
 */
class SignUpFragment$1 extends MitatiaWebViewClient {
   final SignUpFragment fragment;
   // cookie of the last loaded resource and its host, written back once the page has finished
   String cookie;
   String cookieHost;

   SignUpFragment$1(SignUpFragment fragment) {
      this.fragment = fragment;
      this.cookie = "";
   }

   public void onLoadResource(WebView view, String url) {
      this.cookie = CookieManager.getInstance().getCookie(url);
      this.cookieHost = Uri.parse(url).getHost();
   }

   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.fragment.webView.setVisibility(View.VISIBLE);
      this.fragment.progressBar.setVisibility(View.GONE);
      CookieManager cookieManager = CookieManager.getInstance();
      // Writes back the cookie captured by the last onLoadResource, for the finished page's url,
      // when that resource is of the page's own host.
      if(this.cookie != null && TextUtils.equals(this.cookieHost, Uri.parse(url).getHost())) {
         cookieManager.setCookie(url, this.cookie);
      }
      // Landing on the inactive-account page shows a toast and closes the sign-up content.
      if(url.endsWith("/webview/account/inactive")) {
         Toast.makeText(this.fragment.getActivity(), R.string.sign_up_check_email, Toast.LENGTH_LONG).show();
         this.fragment.contentListener.onContentClosed(null, null);
      }

   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.fragment.webView.setVisibility(View.GONE);
      this.fragment.progressBar.setVisibility(View.VISIBLE);
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return false;
   }
}
