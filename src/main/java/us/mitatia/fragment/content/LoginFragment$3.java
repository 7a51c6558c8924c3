/*
 * Handles a successful client registration, which onCreate starts when no secret is stored: it
 * saves the secret, sets hasSecret and swaps the progress bar for the login form.
 */
package us.mitatia.fragment.content;

import android.view.View;

import com.android.volley.Response;

import us.mitatia.webapi.response.ClientRegisterResult;

class LoginFragment$3
  implements Response.Listener<ClientRegisterResult>
{
  final LoginFragment fragment;

  LoginFragment$3(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(ClientRegisterResult result)
  {
    // A null view means onDestroyView already ran, and then even the secret is not saved.
    if (this.fragment.mContentView != null)
    {
      this.fragment.getClientState().setSecret(result.getSecret());
      this.fragment.hasSecret = true;
      this.fragment.mContentView.setVisibility(View.VISIBLE);
      this.fragment.mProgressBar.setVisibility(View.GONE);
    }
  }
}
