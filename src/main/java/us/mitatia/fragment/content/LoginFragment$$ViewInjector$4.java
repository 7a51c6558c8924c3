package us.mitatia.fragment.content;

import android.view.View;

/**
 * Click listener for the Google+ login view; it forwards each click and its view to the fragment's
 * onClickGooglePlus.
 */
final class LoginFragment$$ViewInjector$4
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$4(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickGooglePlus(view);
  }
}
