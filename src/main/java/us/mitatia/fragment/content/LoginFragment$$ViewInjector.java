/*
 * Binds the login layout's views to LoginFragment fields and attaches click listeners that call
 * its handler methods. ButterKnife.inject and ButterKnife.reset in LoginFragment reach the two
 * methods here: inject fills six fields and attaches seven listeners, and reset clears the same
 * six fields so the fragment drops its view references.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class LoginFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, LoginFragment fragment, Object source)
  {
    // findRequiredView fails when the id is absent from the layout, and the text names the field
    // or method for that error message.
    fragment.mEmailView = ((EditText)finder.findRequiredView(source, R.id.email, "field 'mEmailView'"));
    fragment.mPasswordView = ((EditText)finder.findRequiredView(source, R.id.password, "field 'mPasswordView'"));
    fragment.mContentView = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    fragment.mProgressBar = ((ProgressBar)finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"));
    // The skip view is both a field and a click target, so it is looked up once and used for both.
    View view = finder.findRequiredView(source, R.id.skip, "field 'mSkipView' and method 'onClickSkip'");
    fragment.mSkipView = ((TextView)view);
    view.setOnClickListener(new LoginFragment$$ViewInjector$1(fragment));
    fragment.mErrorMessageView = ((TextView)finder.findRequiredView(source, R.id.error_message, "field 'mErrorMessageView'"));
    // These views only get listeners and no field keeps them, so reset has nothing to clear for
    // them.
    finder.findRequiredView(source, R.id.login_button, "method 'onClickLogin'")
      .setOnClickListener(new LoginFragment$$ViewInjector$2(fragment));
    finder.findRequiredView(source, R.id.login_facebook, "method 'onClickFacebook'")
      .setOnClickListener(new LoginFragment$$ViewInjector$3(fragment));
    finder.findRequiredView(source, R.id.login_google_plus, "method 'onClickGooglePlus'")
      .setOnClickListener(new LoginFragment$$ViewInjector$4(fragment));
    finder.findRequiredView(source, R.id.sign_up_with_email, "method 'onClickSignUpWithEmail'")
      .setOnClickListener(new LoginFragment$$ViewInjector$5(fragment));
    finder.findRequiredView(source, R.id.forgot_password, "method 'onClickForgetPassword'")
      .setOnClickListener(new LoginFragment$$ViewInjector$6(fragment));
    finder.findRequiredView(source, R.id.unlock_account, "method 'onClickUnlockAccount'")
      .setOnClickListener(new LoginFragment$$ViewInjector$7(fragment));
  }

  /**
   * Called from onDestroyView; after it runs, LoginFragment$3 and $4 find null views and skip
   * their UI updates.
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
