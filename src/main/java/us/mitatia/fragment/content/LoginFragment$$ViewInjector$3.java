package us.mitatia.fragment.content;

import android.view.View;

/**
 * Click listener for the Facebook login view; it forwards each click and its view to the
 * fragment's onClickFacebook.
 */
final class LoginFragment$$ViewInjector$3
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$3(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickFacebook(view);
  }
}
