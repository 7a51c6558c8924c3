/*
 * Receives the outcome of the Facebook profile fetch started by onClickFacebook. On success it
 * turns the Facebook id, email and access token, plus the client secret, into an
 * AuthenticateByFacebook request answered by the fragment's shared authenticate and error
 * listeners. On failure it hides the loading state and may show an alert.
 */
package us.mitatia.fragment.content;

import com.facebook.FacebookOperationCanceledException;

import java.net.UnknownHostException;

import us.mitatia.R;
import us.mitatia.manager.FacebookLoginManager;
import us.mitatia.webapi.process.AuthenticateByFacebook;
import us.mitatia.webapi.request.FacebookAuthParam;

class LoginFragment$1
  implements FacebookLoginManager.OnGetMeCompletedListener
{
  final LoginFragment fragment;

  LoginFragment$1(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onError(Exception exception)
  {
    this.fragment.hideLoading();
    // a cancelled login shows no alert
    if (!(exception instanceof FacebookOperationCanceledException))
    {
      // Unknown host is checked both on the exception and on its cause, so a wrapped network
      // failure still gets the network message.
      if (((exception instanceof UnknownHostException)) || ((exception.getCause() instanceof UnknownHostException)))
        this.fragment.showAlert(this.fragment.getString(R.string.network_error_message));
      else
        this.fragment.showAlert(this.fragment.getString(R.string.facebook_login_error));
    }
  }

  @Override
  public void onMeLoaded(String id, String email, String accessToken)
  {
    this.fragment.showLoading();
    FacebookAuthParam param = new FacebookAuthParam(email, id, accessToken, this.fragment.getClientState().getSecret());
    this.fragment.addRequest(new AuthenticateByFacebook(this.fragment.getActivity(), param, this.fragment.authenticateListener, this.fragment.errorListener));
  }
}
