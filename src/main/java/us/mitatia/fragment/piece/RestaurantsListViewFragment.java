/*
 * Fragment that shows restaurants in a SlideListView with pull-to-refresh and paging footers, and
 * forwards user actions to its target fragment. newInstance stores the restaurants and the
 * isMyList flag as arguments, and onCreate reads them back. onCreateView builds the
 * RestaurantListAdapter, adds a loading footer and fills the list. The list shows one footer at a
 * time: a non-selectable loading footer, or a "more" button that onItemClick swaps back to the
 * loading footer before calling onLoadMore. Scrolling to the end sets loadingMore, and
 * onScrollStateChanged calls onReachBottom once scrolling goes idle.
 */
package us.mitatia.fragment.piece;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import us.mitatia.R;
import us.mitatia.adapter.RestaurantListAdapter;
import us.mitatia.listener.OnRestaurantListEventListener;
import us.mitatia.model.Restaurant;
import us.mitatia.widget.SlideListView;

public class RestaurantsListViewFragment extends RestaurantsFragment
        implements AbsListView.OnScrollListener,
                   AdapterView.OnItemClickListener,
                   OnRefreshListener,
                   RestaurantListAdapter.OnExpandableActionListener {

    // injected by RestaurantsListViewFragment$$ViewInjector
    PullToRefreshLayout pullToRefreshLayout;
    SlideListView restaurantList;
    ViewGroup notFoundView;
    ProgressBar progressBar;

    View moreButton;
    ViewGroup loadingFooter;

    List<Restaurant> restaurants;
    /**
     * This runs at construction, before any target fragment is set; newInstance and onCreate
     * assign the listener afterwards.
     */
    OnRestaurantListEventListener listener = (OnRestaurantListEventListener) getTargetFragment();

    /**
     * Set when the last row becomes visible during a scroll; onScrollStateChanged reads it and
     * clears it.
     */
    boolean loadingMore;
    /**
     * Read from the "isMyList" argument and passed to RestaurantListAdapter.
     */
    boolean isMyList;

    public static RestaurantsListViewFragment newInstance(Fragment fragment,
                                                          ArrayList<Restaurant> restaurants,
                                                          boolean isMyList) {
        RestaurantsListViewFragment f = new RestaurantsListViewFragment();
        // Request code 0. The target receives click, refresh and scroll callbacks through casts,
        // so it must implement those listener interfaces or a ClassCastException follows.
        f.setTargetFragment(fragment, 0);
        // onCreate later replaces this listener with the parent fragment.
        f.setListener((OnRestaurantListEventListener) fragment);
        Bundle args = new Bundle();
        args.putParcelableArrayList("restaurants", restaurants);
        args.putBoolean("isMyList", isMyList);
        f.setArguments(args);
        return f;
    }

    private void setListener(OnRestaurantListEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void resetFooter() {
        // Swaps the loading footer for the more button. The button is added only if no footer is
        // left, so it is never added twice.
        if (restaurantList != null) {
            restaurantList.removeFooterView(loadingFooter);
            if (restaurantList.getFooterViewsCount() == 0) {
                restaurantList.addFooterView(moreButton);
            }
        }
    }

    @Override
    public void onRefreshStarted(View v) {
        ((RestaurantsListViewFragment$OnPullToRefreshListener) getTargetFragment()).onRefresh();
        // The thread only hands RestaurantsListViewFragment$2$1 back to the main looper, so the
        // indicator is cleared right after onRefresh returns.
        Handler handler = new Handler(Looper.getMainLooper());
        Thread t = new Thread(new RestaurantsListViewFragment$2(this, handler));
        t.start();
    }

    @Override
    public void onAction(AdapterView<?> listView, View slideItem, int position) {
        // Edit action: resolves the row's restaurant through the list view and asks the target
        // fragment to edit it.
        Restaurant r = (Restaurant) listView.getItemAtPosition(position);
        RestaurantsListViewFragment$OnClickListener parent = (RestaurantsListViewFragment$OnClickListener) getTargetFragment();
        parent.onEditRestaurant(r);
    }

    @Override
    public void onActionChecked(AdapterView<?> listView, View slideItem, int position, boolean checked) {
        Restaurant r = (Restaurant) listView.getItemAtPosition(position);
        RestaurantsListViewFragment$OnClickListener parent = (RestaurantsListViewFragment$OnClickListener) getTargetFragment();
        // The toggle is identified by the slide item's view id; any id other than favor or visited
        // is ignored.
        switch (slideItem.getId()) {
            case R.id.btn_favor:
                parent.onFavoriteToggled(r, checked);
                break;
            case R.id.btn_visited:
                parent.onVisitedToggled(r, checked);
                break;
        }
    }

    @Override
    public void appendRestaurants(List<Restaurant> results) {
        // Does nothing before the views exist. A null or empty page means no more results, so the
        // loading footer is removed.
        if (restaurantList == null) {
            return;
        }
        if (results == null || results.size() == 0) {
            removeLoadingFooter();
            return;
        }
        // Each result is added to the adapter and the batch is also appended to the restaurants
        // field; one notifyDataSetChanged covers the whole batch.
        RestaurantListAdapter adapter = getRestaurantAdapter();
        for (Restaurant r : results) {
            adapter.addRestaurant(r);
        }
        adapter.notifyDataSetChanged();
        restaurants.addAll(results);
    }

    @Override
    public void clearRestaurants() {
        // Hides the progress bar and the not-found view and drops the list reference; the
        // adapter's rows are not touched.
        progressBar.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
        restaurants = null;
    }

    @Override
    public void setRestaurants(List<Restaurant> results) {
        if (restaurantList != null) {
            RestaurantListAdapter adapter = getRestaurantAdapter();
            // Non-empty results are copied, shown, and the list scrolls to the top. For null or
            // empty results, the not-found view is shown and the adapter gets an empty list.
            if (results != null && results.size() != 0) {
                restaurants = new ArrayList<Restaurant>(results);
                notFoundView.setVisibility(View.GONE);
                adapter.setRestaurants(results);
                restaurantList.setVisibility(View.VISIBLE);
                restaurantList.setSelection(0);
            } else {
                removeLoadingFooter();
                notFoundView.setVisibility(View.VISIBLE);
                restaurants = new ArrayList<Restaurant>();
                adapter.setRestaurants(restaurants);
            }
            progressBar.setVisibility(View.GONE);
            // Runs in both branches; addLoadingFooter adds a fresh footer only when the list
            // currently has none.
            addLoadingFooter();
        }
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Closes open slides and hides the list and the not-found view, so only the progress bar
        // shows.
        if (restaurantList != null) {
            restaurantList.resetSlides();
            restaurantList.setVisibility(View.GONE);
            notFoundView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshList() {
        if (restaurantList != null) {
            getRestaurantAdapter().notifyDataSetChanged();
        }
    }

    public void removeLoadingFooter() {
        // Runs only when some footer exists; if that footer is not loadingFooter, removeFooterView
        // changes nothing.
        if (restaurantList != null && restaurantList.getFooterViewsCount() > 0) {
            restaurantList.removeFooterView(loadingFooter);
        }
    }

    /**
     *
     * @return RestaurantListAdapter
     */
    RestaurantListAdapter getRestaurantAdapter() {
        // A footer added before setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter, so this unwraps it. It relies on the order used in onCreateView.
        return (RestaurantListAdapter) ((HeaderViewListAdapter) restaurantList.getAdapter()).getWrappedAdapter();
    }

    void addLoadingFooter() {
        // Inflates a new footer each time and stores it in loadingFooter, so later removals target
        // this instance; it is added as non-selectable.
        if (restaurantList.getFooterViewsCount() <= 0) {
            loadingFooter = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.restaurant_loading_footer, null);
            restaurantList.addFooterView(loadingFooter, null, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment, which newInstance was given, is the listener, also when the system
        // made this fragment again.
        listener = (OnRestaurantListEventListener) getParentFragment();

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, restaurants stays null and isMyList stays false.
            restaurants = args.getParcelableArrayList("restaurants");
            isMyList = args.getBoolean("isMyList", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both footer views are inflated once here; the list starts with the loading footer.
        moreButton = inflater.inflate(R.layout.restaurant_more_button, null);
        loadingFooter = (ViewGroup) inflater.inflate(R.layout.restaurant_loading_footer, null);

        View view = inflater.inflate(R.layout.fragment_restuarants_list_view, null);

        ButterKnife.inject(this, view);

        // create not found view
        notFoundView.addView(listener.createItemView(LinearLayout.LayoutParams.MATCH_PARENT, inflater));

        RestaurantListAdapter adapter = new RestaurantListAdapter(getActivity(), requestQueue, isMyList);
        adapter.setOnExpandableActionListener(this);

        // Must come before setAdapter so that getRestaurantAdapter finds the HeaderViewListAdapter
        // wrapper.
        restaurantList.addFooterView(loadingFooter, null, false);
        restaurantList.setAdapter(adapter);
        restaurantList.setOnItemClickListener(this);
        restaurantList.setOnScrollListener(this);

        // init Pull to Refresh
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setup(pullToRefreshLayout);

        // Restaurants from the arguments fill the list. With none, the progress and not-found
        // views are hidden and the loading footer stays.
        if (restaurants != null) {
            setRestaurants(restaurants);
        } else {
            clearRestaurants();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the more button footer loads the next page
        if (restaurantList != null) {
            if (view == moreButton) {
                restaurantList.removeFooterView(moreButton);
                restaurantList.addFooterView(loadingFooter, null, false);
                ((RestaurantsListViewFragment$OnClickListener) getTargetFragment()).onLoadMore();
            } else {
                // Closes any open slide before reporting the selected restaurant to the listener.
                restaurantList.resetSlides();
                Restaurant selectedRestaurant = (Restaurant) parent.getItemAtPosition(position);
                listener.onRestaurantSelected(selectedRestaurant);
            }
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows each time the fragment resumes.
        RestaurantListAdapter adapter = getRestaurantAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When all rows fit (total equals visible, e.g. 5 of 5), no page can be reached by
        // scrolling, so the loading footer is removed in a later view message. Otherwise the
        // footer is shown, and reaching the end, e.g. first 15 + visible 5 == total 20, sets
        // loadingMore. The totals include the footer row.
        if (totalItemCount == visibleItemCount && view.getVisibility() == View.VISIBLE) {
            loadingMore = false;
            getView().post(new RestaurantsListViewFragment$1(this));
        } else {
            loadingFooter.setVisibility(View.VISIBLE);
            if (totalItemCount == firstVisibleItem + visibleItemCount) {
                loadingMore = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once scrolling stops at the bottom
        if (loadingMore && scrollState == SCROLL_STATE_IDLE) {
            ((RestaurantsListViewFragment$OnScrollListener) getTargetFragment()).onReachBottom();
            // Cleared so that each idle stop at the bottom requests one page.
            loadingMore = false;
        }
    }

}
