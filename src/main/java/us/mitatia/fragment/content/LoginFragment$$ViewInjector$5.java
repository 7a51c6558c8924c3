package us.mitatia.fragment.content;

import android.view.View;

/**
 * Click listener for the email sign-up view; it forwards each click and its view to the fragment's
 * onClickSignUpWithEmail.
 */
final class LoginFragment$$ViewInjector$5
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$5(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickSignUpWithEmail(view);
  }
}
