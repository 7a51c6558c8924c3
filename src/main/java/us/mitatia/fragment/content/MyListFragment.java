/*
 * Shows the user's own restaurant list, with a filter and load-more enabled. Each filter change
 * fetches through requestManager. When the client state skipped login, searching an area or
 * toggling the filter is refused with a login alert. The empty view's search button and the search
 * menu item both close this content toward ALL_RESTAURANTS with showFilter set.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.model.Filter;

public class MyListFragment extends BaseRestaurantListFragment {
    public MyListFragment() {
        // The menu is enabled in the constructor, so onCreateOptionsMenu adds list_options as soon
        // as the fragment is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View createItemView(int type, LayoutInflater inflater) {
        View view;

        if (type == -1) {
            view = inflater.inflate(R.layout.empty_my_list, null);
        } else {
            view = inflater.inflate(R.layout.empty_my_list_map, null);
        }

        final ImageButton searchButton = (ImageButton) view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Bundle args = new Bundle();
                args.putBoolean("showFilter", true); // to show filter
                // These are the same arguments as the search menu item, so both paths reach the
                // full restaurant list the same way.
                contentListener.onContentClosed(Content.ALL_RESTAURANTS, args);
            }
        });
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_list, null);
    }

    @Override
    public void onSearchArea(double lat, double lng, float distance) {
        if (getClientState().isLoginSkip()) {
            // Without login, the area search is not passed to the base class at all.
            showAlert(getString(R.string.login_required_message));
        } else {
            super.onSearchArea(lat, lng, distance);
        }
    }

    @Override
    public synchronized void onFilterChanged(Filter filter, String query, int page, int maxPageSize) {
        // Every page and filter change goes through requestManager, with this fragment passed to
        // receive the results.
        requestManager.fetchRestaurants(filter, query, page, maxPageSize, this);
    }

    @Override
    public void onFilterVisibilityChanged(boolean visible) {
        if (getClientState().isLoginSkip()) {
            // The filter's visibility is set back to the opposite of the requested state before
            // alerting, so a skipped login cannot open or close it.
            searchFragment.setFilterVisible(!visible);
            showAlert(getString(R.string.login_required_message));
        } else {
            super.onFilterVisibilityChanged(visible);
        }
    }

    @Override
    protected boolean isFilterAvailable() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected Content getCurrentContent() {
        return Content.MY_LIST;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.list_options, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_open_search) {
            final Bundle args = new Bundle();
            args.putBoolean("showFilter", true); // to show filter
            contentListener.onContentClosed(Content.ALL_RESTAURANTS, args);
        }
        // The base handler runs for every item, menu_open_search included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Content.MY_LIST.getTitleResId());
    }
}
