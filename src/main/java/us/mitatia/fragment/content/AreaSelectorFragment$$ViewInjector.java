/*
 * Binds the area list, progress bar and error text of the area selector layout to the fragment's
 * fields, and sends list item clicks to onAreaItemClick with the same four arguments. Each lookup
 * is required, so a layout lacking any of the three ids fails inside inject. reset nulls the three
 * fields so the fragment keeps no views once its view is destroyed.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class AreaSelectorFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.content.AreaSelectorFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_list, "field 'listView' and method 'onAreaItemClick'");
    // The view is cast to AdapterView because the item click listener is set there and not on a
    // plain View.
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View v,
          int position,
          long id
        ) {
          target.onAreaItemClick(parent, v, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessageView'");
    target.errorMessageView = (TextView) view;
  }

    public static void reset(AreaSelectorFragment target) {
    target.listView = null;
    target.progressBar = null;
    target.errorMessageView = null;
  }
}
