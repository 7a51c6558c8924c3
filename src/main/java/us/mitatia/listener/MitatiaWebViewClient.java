package us.mitatia.listener;

import android.webkit.WebViewClient;

/**
 * Base of the app's WebView clients; each screen's client adds its own page handling.
 */
public class MitatiaWebViewClient extends WebViewClient {
}
