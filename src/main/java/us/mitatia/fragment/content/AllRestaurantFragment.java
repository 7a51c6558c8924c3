/*
 * Lists all restaurants on top of the base list fragment and fetches each page through the request
 * manager, with this fragment as the callback. Every item view, whatever its type, opens the
 * site's new-inquiry page in an external viewer when clicked. The filter is reported unavailable,
 * while whether it shows by default comes from the optional showFilter argument read in onCreate.
 * Each resume turns off the options menu and sets the title from the ALL_RESTAURANTS content.
 */
package us.mitatia.fragment.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.model.Filter;

public class AllRestaurantFragment extends BaseRestaurantListFragment {

    /**
     * False unless the arguments carry showFilter set to true; onCreate reads it and
     * isFilterVisibleByDefault returns it.
     */
    boolean showFilter;

    /**
     * The view, whatever its type, opens the same page.
     */
    @Override
    public View createItemView(int type, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_all_restaurant, null);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The URL is mitatia_url plus "/inquiries/new" and opens in whatever app handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(getString(R.string.mitatia_url)
                        + "/inquiries/new");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_all_restaurants, null);
    }

    /**
     * This fragment is passed as the callback, so results come back to it for any filter, query,
     * page and page size.
     */
    @Override
    public synchronized void onFilterChanged(
                                             Filter filter,
                                             String query,
                                             int page,
                                             int maxPageSize) {
        requestManager.fetchAllRestaurants(
                filter,
                query,
                page,
                maxPageSize,
                this);
    }

    @Override
    protected boolean isFilterAvailable() {
        // Reported unavailable even when showFilter makes the filter visible by default.
        return false;
    }

    @Override
    protected boolean isFilterVisibleByDefault() {
        return showFilter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is null for a fragment created without arguments, and then showFilter stays
        // false.
        if (args != null) {
            showFilter = args.getBoolean("showFilter", false);
        }
    }

    @Override
    public void onResume() {
        // Turns off this fragment's options menu on every resume, before the base resume runs.
        this.setHasOptionsMenu(false);
        super.onResume();
        setTitle(Content.ALL_RESTAURANTS.getTitleResId());
    }
}
