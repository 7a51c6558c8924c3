package us.mitatia.fragment.content;

import android.view.View;
import android.widget.Button;

/**
 * Login button listener; it casts the clicked view to Button for onClickLogin, so it must be
 * attached only to a Button.
 */
final class LoginFragment$$ViewInjector$2
  implements View.OnClickListener
{
  final LoginFragment fragment;

  LoginFragment$$ViewInjector$2(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onClickLogin((Button)view);
  }
}
