/*
 * Callbacks the hosting activity must implement; onAttach enforces this with a cast.
 */
package us.mitatia.fragment.content;

import us.mitatia.model.User;

public abstract interface LoginFragment$OnLoginEventListener
{
  public abstract void onLoginSuccess(User user);

  public abstract void onLoginCancel();
}
