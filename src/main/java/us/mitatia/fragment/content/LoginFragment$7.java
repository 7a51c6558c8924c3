/*
 * Shared failure path for the authentication, my-info and sync requests: it hides the loading
 * state and passes the Volley error to the fragment's handleError.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginFragment$7
  implements Response.ErrorListener
{
  final LoginFragment fragment;

  LoginFragment$7(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.fragment.hideLoading();
    this.fragment.handleError(error);
  }
}
