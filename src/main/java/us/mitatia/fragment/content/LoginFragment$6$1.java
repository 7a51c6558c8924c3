/*
 * Final step after local restaurants are synced: when SyncMyList answers, it hides the loading
 * state and reports the user captured by LoginFragment$6 as logged in.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response;

import us.mitatia.model.User;

class LoginFragment$6$1
  implements Response.Listener<Void>
{
  final LoginFragment$6 myInfoListener;
  final User user;

  LoginFragment$6$1(LoginFragment$6 myInfoListener, User user)
  {
    this.myInfoListener = myInfoListener;
    this.user = user;
  }

  @Override
  public void onResponse(Void response)
  {
	 myInfoListener.fragment.hideLoading();
	 myInfoListener.fragment.listener.onLoginSuccess(this.user);
  }
}
