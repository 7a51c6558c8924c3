/*
 * Click listener for the skip view; it keeps the login fragment and forwards each click and its
 * view to onClickSkip.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class LoginFragment$$ViewInjector$1
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$1(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickSkip(view);
  }
}
