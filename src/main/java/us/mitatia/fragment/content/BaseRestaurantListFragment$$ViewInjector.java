package us.mitatia.fragment.content;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BaseRestaurantListFragment$$ViewInjector
{
  /**
   * ButterKnife.inject runs this; both views are required.
   */
  public static void inject(ButterKnife.Finder finder, BaseRestaurantListFragment target, Object source)
  {
    target.errorMessageView = ((TextView)finder.findRequiredView(source, 2131230852, "field 'mErrorMessageView'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, 2131230851, "field 'mProgressBar'"));
  }

  /**
   * ButterKnife.reset runs this from onDestroyView.
   */
  public static void reset(BaseRestaurantListFragment target)
  {
    target.errorMessageView = null;
    target.progressBar = null;
  }
}
