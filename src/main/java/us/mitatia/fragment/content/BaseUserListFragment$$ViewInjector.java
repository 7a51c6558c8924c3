package us.mitatia.fragment.content;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BaseUserListFragment$$ViewInjector
{
  /**
   * ButterKnife.inject runs this from onCreateView, and every view is required. errorMessageView
   * and progressBar use the same ids as BaseRestaurantListFragment's layout.
   */
  public static void inject(ButterKnife.Finder finder, BaseUserListFragment target, Object source)
  {
    target.userListView = ((ListView)finder.findRequiredView(source, 2131230897, "field 'mUserListView'"));
    target.notFoundMessageView = ((TextView)finder.findRequiredView(source, 2131230810, "field 'mNotFoundMessageView'"));
    target.notFoundView = finder.findRequiredView(source, 2131230893, "field 'mNotFoundView'");
    target.errorMessageView = ((TextView)finder.findRequiredView(source, 2131230852, "field 'mErrorMessageView'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, 2131230851, "field 'mProgressBar'"));
  }

  /**
   * ButterKnife.reset runs this from onDestroyView, so no destroyed view stays referenced.
   */
  public static void reset(BaseUserListFragment target)
  {
    target.userListView = null;
    target.notFoundMessageView = null;
    target.notFoundView = null;
    target.errorMessageView = null;
    target.progressBar = null;
  }
}
