/*
 * Binds and releases the five views of a BaseUserListFragment. inject looks up the user list, the
 * empty-text label, the not-found container, the error message and the progress bar by id in the
 * source, naming each field for findRequiredView. reset sets every one of them back to null.
 */
package us.mitatia.fragment.content;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class BaseUserListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, BaseUserListFragment target, Object source)
  {
    target.userListView = ((ListView)finder.findRequiredView(source, R.id.user_list, "field 'userListView'"));
    target.notFoundMessageView = ((TextView)finder.findRequiredView(source, R.id.empty_text, "field 'notFoundMessageView'"));
    // Stored without a cast, as a plain View.
    target.notFoundView = finder.findRequiredView(source, R.id.not_found, "field 'notFoundView'");
    target.errorMessageView = ((TextView)finder.findRequiredView(source, R.id.error_message, "field 'errorMessageView'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"));
  }

  public static void reset(BaseUserListFragment target)
  {
    target.userListView = null;
    target.notFoundMessageView = null;
    target.notFoundView = null;
    target.errorMessageView = null;
    target.progressBar = null;
  }
}
