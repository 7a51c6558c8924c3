package us.mitatia.fragment.content;

import android.view.View;

/**
 * Click listener for the forgot-password view; it forwards each click and its view to the
 * fragment's onClickForgetPassword.
 */
final class LoginFragment$$ViewInjector$6
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$6(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickForgetPassword(view);
  }
}
