package us.mitatia.fragment.content;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginFragment$$ViewInjector
{
  /**
   * Called through ButterKnife.inject in onCreateView. Each findRequiredView needs its id in the
   * inflated layout, or injection fails.
   */
  public static void inject(ButterKnife.Finder finder, LoginFragment fragment, Object source)
  {
    fragment.mEmailView = ((EditText)finder.findRequiredView(source, 2131230903, "field 'mEmailView'"));
    fragment.mPasswordView = ((EditText)finder.findRequiredView(source, 2131230905, "field 'mPasswordView'"));
    fragment.mContentView = finder.findRequiredView(source, 2131230808, "field 'mContentView'");
    fragment.mProgressBar = ((ProgressBar)finder.findRequiredView(source, 2131230851, "field 'mProgressBar'"));
    // One lookup serves as both the mSkipView field and the onClickSkip binding.
    View view = finder.findRequiredView(source, 2131230917, "field 'mSkipView' and method 'onClickSkip'");
    fragment.mSkipView = ((TextView)view);
    view.setOnClickListener(new LoginFragment$$ViewInjector$1(fragment));
    fragment.mErrorMessageView = ((TextView)finder.findRequiredView(source, 2131230852, "field 'mErrorMessageView'"));
    finder.findRequiredView(source, 2131230907, "method 'onClickLogin'")
      .setOnClickListener(new LoginFragment$$ViewInjector$2(fragment));
    finder.findRequiredView(source, 2131230913, "method 'onClickFacebook'")
      .setOnClickListener(new LoginFragment$$ViewInjector$3(fragment));
    finder.findRequiredView(source, 2131230914, "method 'onClickGooglePlus'")
      .setOnClickListener(new LoginFragment$$ViewInjector$4(fragment));
    finder.findRequiredView(source, 2131230910, "method 'onClickSignUpWithEmail'")
      .setOnClickListener(new LoginFragment$$ViewInjector$5(fragment));
    finder.findRequiredView(source, 2131230908, "method 'onClickForgetPassword'")
      .setOnClickListener(new LoginFragment$$ViewInjector$6(fragment));
    finder.findRequiredView(source, 2131230909, "method 'onClickUnlockAccount'")
      .setOnClickListener(new LoginFragment$$ViewInjector$7(fragment));
  }

  /**
   * Only the fields are cleared. Click listeners stay on the views, which are discarded together
   * with the view tree.
   */
  public static void reset(LoginFragment fragment)
  {
    fragment.mEmailView = null;
    fragment.mPasswordView = null;
    fragment.mContentView = null;
    fragment.mProgressBar = null;
    fragment.mSkipView = null;
    fragment.mErrorMessageView = null;
  }
}
