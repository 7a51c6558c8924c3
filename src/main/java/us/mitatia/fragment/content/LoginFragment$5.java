/*
 * Handles the answer to an email, Facebook or Google+ authentication. A user in the pair leads to
 * a GetMyInfo request answered by myInfoListener; without one, a non-empty URL closes the login
 * content and opens the settings content with the URL's path.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.util.Pair;

import com.android.volley.Response;

import us.mitatia.model.Content;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetMyInfo;

class LoginFragment$5
  implements Response.Listener<Pair<User, String>>
{
  final LoginFragment fragment;

  LoginFragment$5(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Pair<User, String> result)
  {
    User user = result.first;
    String url = result.second;
    // If the user is null and the URL is null or empty, nothing happens and the loading state
    // stays shown.
    if (user != null)
    {
      this.fragment.addRequest(new GetMyInfo(this.fragment.getActivity(), this.fragment.getClientState().getSecret(), this.fragment.myInfoListener, this.fragment.errorListener));
    }
    else if ((url != null) && (!url.isEmpty()))
    {
      this.fragment.hideLoading();
      // keep only the part after "/webview" and open it in the settings screen
      String path = url.substring(url.indexOf("/webview")+"/webview".length());
      // For a URL ending in /webview/terms, indexOf finds the slash before webview, and skipping
      // its 8 characters leaves /terms.
      Bundle bundle = new Bundle();
      bundle.putString("path", path);
      this.fragment.contentListener.onContentClosed(null, null);
      this.fragment.contentListener.onContentClosed(Content.SETTING, bundle);
    }
  }
}
