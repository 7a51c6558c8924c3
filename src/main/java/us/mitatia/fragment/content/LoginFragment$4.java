/*
 * Handles a failed client registration: the text from AppUtil.getErrorMessage is shown, and both
 * the progress bar and the login form are hidden.
 */
package us.mitatia.fragment.content;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import us.mitatia.common.AppUtil;

class LoginFragment$4
  implements Response.ErrorListener
{
  final LoginFragment fragment;

  LoginFragment$4(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    // As in LoginFragment$3, an answer that arrives after onDestroyView is ignored.
    if (this.fragment.mErrorMessageView != null)
    {
      String message = AppUtil.getErrorMessage(this.fragment.getActivity(), error);
      this.fragment.mErrorMessageView.setText(message);
      this.fragment.mErrorMessageView.setVisibility(View.VISIBLE);
      // The form was left invisible in onCreateView, and here both it and the spinner are removed
      // from the layout, leaving only the message.
      this.fragment.mProgressBar.setVisibility(View.GONE);
      this.fragment.mContentView.setVisibility(View.GONE);
    }
  }
}
