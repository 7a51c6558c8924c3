package us.mitatia.fragment.content;

import android.view.View;

/**
 * Click listener for the unlock-account view; it forwards each click and its view to the
 * fragment's onClickUnlockAccount.
 */
final class LoginFragment$$ViewInjector$7
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$7(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickUnlockAccount(view);
  }
}
