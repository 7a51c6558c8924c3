/*
 * Fills CuisineSelectorFragment's list, progress bar and error text fields from an inflated layout
 * through ButterKnife's Finder, and attaches the list's item click listener. reset nulls the same
 * three fields, so after it the fragment's code can test cuisinesView for null to learn that its
 * view is gone.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class CuisineSelectorFragment$$ViewInjector {
  public static void inject(Finder finder, final CuisineSelectorFragment target, Object source) {
    // findRequiredView fails with this description when the id is absent, so a layout without
    // cuisine_list cannot bind.
    View view = finder.findRequiredView(source, R.id.cuisine_list, "field 'cuisinesView' and method 'onCuisineItemClick'");
    target.cuisinesView = ((ListView) view);
    ((AdapterView) view).setOnItemClickListener(new CuisineSelectorFragment$$ViewInjector$1(target));
    target.progressBar = ((ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"));
    target.errorMessageView = ((TextView) finder.findRequiredView(source, R.id.error_message, "field 'errorMessageView'"));
  }

  public static void reset(CuisineSelectorFragment target) {
    target.cuisinesView = null;
    target.progressBar = null;
    target.errorMessageView = null;
  }
}
