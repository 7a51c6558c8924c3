/*
 * Web client for the settings page that swaps the web view and progress bar while a page loads and
 * carries a cookie across the load. Each loaded resource records its cookie and host, and when the
 * page finishes the last recorded cookie is set back on the page url if the hosts match. The
 * fragment's view field is checked for null first, since callbacks can arrive after reset has
 * cleared it.
 */
package us.mitatia.fragment.content;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import us.mitatia.listener.MitatiaWebViewClient;

class SettingFragment$1 extends MitatiaWebViewClient {
   final SettingFragment fragment;
   // cookie of the last loaded resource and its host, written back once the page has finished
   String cookie;
   String cookieHost;

   SettingFragment$1(SettingFragment fragment) {
      this.fragment = fragment;
      this.cookie = "";
   }

   public void onLoadResource(WebView view, String url) {
      // Overwritten on every resource, so only the last resource before onPageFinished counts;
      // getCookie returns null when the url has no cookie, which skips the write-back.
      this.cookie = CookieManager.getInstance().getCookie(url);
      this.cookieHost = Uri.parse(url).getHost();
   }

   public void onPageFinished(WebView view, String url) {
      if(this.fragment.webView != null) {
         this.fragment.webView.setVisibility(View.VISIBLE);
         this.fragment.progressBar.setVisibility(View.GONE);
         CookieManager cookieManager = CookieManager.getInstance();
         // Only a cookie of the page's own host is written back onto it.
         if(this.cookie != null && TextUtils.equals(this.cookieHost, Uri.parse(url).getHost())) {
            cookieManager.setCookie(url, this.cookie);
         }
      }

   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if(this.fragment.webView != null) {
         this.fragment.webView.setVisibility(View.GONE);
         this.fragment.progressBar.setVisibility(View.VISIBLE);
      }

   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false lets the web view load every link itself instead of handing it to another
      // app.
      return false;
   }
}
