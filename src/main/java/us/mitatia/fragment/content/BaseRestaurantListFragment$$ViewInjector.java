/*
 * Binds and releases the two views of a BaseRestaurantListFragment. inject looks up the error
 * message text and the progress bar by id in the given source and stores them in the target's
 * fields. reset sets both fields back to null.
 */
package us.mitatia.fragment.content;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class BaseRestaurantListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, BaseRestaurantListFragment target, Object source)
  {
    target.errorMessageView = ((TextView)finder.findRequiredView(source, R.id.error_message, "field 'errorMessageView'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"));
  }

  public static void reset(BaseRestaurantListFragment target)
  {
    target.errorMessageView = null;
    target.progressBar = null;
  }
}
