/*
 * Binds the map fragment's layout views to its fields by id and wires the redo-search button to
 * onClickRedoSearch. reset undoes the field bindings after the view is destroyed.
 */
package us.mitatia.fragment.piece;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class RestaurantsMapViewFragment$$ViewInjector {
    public static void inject(Finder finder, RestaurantsMapViewFragment target, Object source) {
        View view;
        // findRequiredView fails for a missing id, and the quoted text names the binding in that
        // error.
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.restaurant_map_view_pager, "field 'mViewPager'");
        target.mRedoSearchView = (ViewGroup) finder.findRequiredView(source, R.id.redo_search_view, "field 'mRedoSearchView'");
        target.mNotFoundView = (ViewGroup) finder.findRequiredView(source, R.id.not_found_container, "field 'mNotFoundView'");
        target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.redo_search_button, "method 'onClickRedoSearch'");
        view.setOnClickListener(new RestaurantsMapViewFragment$$ViewInjector$1(target));
    }

    /**
     * Nulls only the four view fields; the click listener stays set on the button.
     */
    public static void reset(RestaurantsMapViewFragment target) {
        target.mViewPager = null;
        target.mRedoSearchView = null;
        target.mNotFoundView = null;
        target.mProgressBar = null;
    }
}
