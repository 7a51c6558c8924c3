/*
 * Google+ counterpart of LoginFragment$1: a loaded profile becomes an AuthenticateByGooglePlus
 * request using the fragment's shared listeners, and an error only hides the loading state, with
 * no alert.
 */
package us.mitatia.fragment.content;

import us.mitatia.manager.GooglePlusLoginManager;
import us.mitatia.webapi.process.AuthenticateByGooglePlus;
import us.mitatia.webapi.request.GooglePlusAuthParam;

class LoginFragment$2
  implements GooglePlusLoginManager.OnGetMeCompletedListener
{
  final LoginFragment fragment;

  LoginFragment$2(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onError()
  {
    this.fragment.hideLoading();
  }

  @Override
  public void onMeLoaded(String uid, String email, String accessToken)
  {
    this.fragment.showLoading();
    // The argument order here is uid then email, unlike the Facebook param, which takes email then
    // id.
    GooglePlusAuthParam param = new GooglePlusAuthParam(uid, email, accessToken, this.fragment.getClientState().getSecret());
    this.fragment.addRequest(new AuthenticateByGooglePlus(this.fragment.getActivity(), param, this.fragment.authenticateListener, this.fragment.errorListener));
  }
}
