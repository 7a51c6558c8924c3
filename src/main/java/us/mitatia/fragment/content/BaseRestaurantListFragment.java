/*
 * Shows a restaurant search screen made of search, filter and result child fragments, and drives
 * its paged loading. onCreate starts an unfiltered first page of 20, and its answer goes to
 * onRestaurantsLoaded or onError. Both branch on two shared flags: reloading marks the initial
 * load, which builds the child fragments, and loadingMore marks a next-page request, whose results
 * are appended instead of replacing the shown ones. restaurantList gathers every distinct
 * restaurant received and seeds any list or map fragment created later. Subclasses supply the
 * content view and whether the filter is available, and may enable paging or show the filter by
 * default.
 */
package us.mitatia.fragment.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.fragment.dialog.AlertDialogFragment;
import us.mitatia.fragment.fw.HeaderMenuFragment;
import us.mitatia.fragment.piece.FilterFragment;
import us.mitatia.fragment.piece.RestaurantsFragment;
import us.mitatia.fragment.piece.RestaurantsListViewFragment;
import us.mitatia.fragment.piece.RestaurantsListViewFragment$OnClickListener;
import us.mitatia.fragment.piece.RestaurantsListViewFragment$OnPullToRefreshListener;
import us.mitatia.fragment.piece.RestaurantsListViewFragment$OnScrollListener;
import us.mitatia.fragment.piece.RestaurantsMapViewFragment;
import us.mitatia.fragment.piece.RestaurantsMapViewFragment$OnClickListener;
import us.mitatia.fragment.piece.SearchFragment;
import us.mitatia.listener.OnRestaurantListEventListener;
import us.mitatia.manager.MyListRequestManager;
import us.mitatia.model.Area;
import us.mitatia.model.Content;
import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;
import us.mitatia.widget.HeaderMenu;

/**
 * レストラン検索結果リスンするフラグメント
 */
public abstract class BaseRestaurantListFragment extends HeaderMenuFragment implements DialogInterface.OnCancelListener,
		FilterFragment.OnFilterListener, RestaurantsListViewFragment$OnClickListener, RestaurantsListViewFragment$OnPullToRefreshListener, RestaurantsListViewFragment$OnScrollListener, OnRestaurantListEventListener,
		SearchFragment.OnSearchEventListener, RestaurantsMapViewFragment$OnClickListener, MyListRequestManager.OnChangeFavoriteStatusListener, MyListRequestManager.OnGetRestaurantsListener {
	/**
	 * Created in onCreate before the first request is sent, and set to null again in onDestroy.
	 */
	protected MyListRequestManager requestManager;

	protected TextView errorMessageView;
	protected ProgressBar progressBar;

	/**
	 * Set only when the initial load fails. It is kept so that onCreateView can show it if the
	 * failure arrived before the view existed.
	 */
	protected String errorMessage;

	protected SearchFragment searchFragment;
	protected FilterFragment filterFragment;
	protected RestaurantsFragment restaurantsFragment;

	/**
	 * Null until the initial load answers. Each new search or area search replaces it with an
	 * empty list, and results are merged into it without duplicates.
	 */
	protected ArrayList<Restaurant> restaurantList;
	/**
	 * True while a next-page request is outstanding. It makes onRestaurantsLoaded append instead
	 * of replace, and it stops onReachBottom from sending a second page request.
	 */
	protected boolean loadingMore;
	/**
	 * True from startInitialLoad until the first answer or error is handled. While it is set,
	 * results build the child fragments instead of updating the existing ones.
	 */
	protected boolean reloading;

	public abstract View createContentView(LayoutInflater inflater);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingMore = false;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancelRequest();
		restaurantsFragment.hideLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestManager = new MyListRequestManager(this);
		// The load starts before any view exists, so its answer may arrive while progressBar is
		// still null; onCreateView then finishes the setup.
		startInitialLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createContentView(inflater);
		ButterKnife.inject(this, view);

		// A non-null restaurantList means the initial load already finished while no view was
		// shown. If its children were not built then, they are built now.
		if (restaurantList != null) {
			progressBar.setVisibility(View.GONE);
			if (restaurantsFragment == null) {
				initChildFragments(restaurantList);
			}
		} else if (errorMessage != null) {
			showErrorMessage(errorMessage);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestManager = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onContentSelected(Content content) {
		contentListener.onContentOpened(content, null);
	}

	@Override
	public void onRestaurantSelected(Restaurant restaurant) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("restaurant", restaurant);
		bundle.putLong("restaurantId", restaurant.getId());
		contentListener.onContentOpened(Content.RESTAURANT_DETAIL, bundle);
	}

	@Override
	public void onEditRestaurant(Restaurant restaurant) {
		// A restaurant without a favorite status is first marked "like". The edit screen then
		// opens from favoriteStatusListener once the change succeeds, not from here.
		if (restaurant.getFavoriteStatus() == null) {
			showLoading();
			requestManager.changeFavoriteStatus(restaurant, "like", favoriteStatusListener);
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("restaurant", restaurant);
			contentListener.onContentOpened(Content.EDIT, bundle);
		}
	}

	@Override
	public void onReachBottom() {
		if (!loadingMore) {
			loadingMore = true;
			// The next page follows the pages already held, as counted by pageCount. With 40
			// restaurants that is 2 pages, so page 3 is requested at 20 per page.
			int page = pageCount(20, restaurantList) + 1;
			onFilterChanged(filterFragment.getFilter(), searchFragment.getQuery(), page, 20);
		}
	}

	/**
	 * Used only for the like-then-edit path of onEditRestaurant. Other favorite changes pass this
	 * fragment itself, whose callback refreshes the list without opening the edit screen.
	 */
	MyListRequestManager.OnChangeFavoriteStatusListener favoriteStatusListener = new MOnChangeFavoriteStatusListener();

	class MOnChangeFavoriteStatusListener implements MyListRequestManager.OnChangeFavoriteStatusListener {
		@Override
		public void onFavoriteStatusError(VolleyError e) {
			handleError(e);
			hideLoading();
		}

		@Override
		public void onFavoriteStatusChanged(Restaurant restaurant, String favoriteStatus) {
			restaurant.setFavoriteStatus(favoriteStatus);
			restaurantsFragment.refreshList();
			hideLoading();

			Bundle bundle = new Bundle();
			bundle.putParcelable("restaurant", restaurant);
			contentListener.onContentOpened(Content.EDIT, bundle);

		}
	}

	@Override
	public void onFilterApplied(Filter filter) {
		search(filter, searchFragment.getQuery());
	}

	public void prepareReload() {
		reloading = true;
	}

	@Override
	public void onFilterVisibilityChanged(boolean visible) {
		setFilterVisible(visible);
	}

	@Override
	public void onLoadMore() {
		// Clearing the flag first lets onReachBottom send a request even when an earlier page
		// request is still marked as outstanding.
		loadingMore = false;
		onReachBottom();
	}

	@Override
	public void onRefresh() {
		onFilterApplied(filterFragment.getFilter());
	}

	@Override
	public void onSpaceClicked() {
		setFilterVisible(false);
		searchFragment.setSearchEnabled(false);
	}

	@Override
	public void onMapToggled(boolean showMap) {
		if (showMap) {
			showView(-2);
		} else {
			showView(-1);
		}
	}

	public void clearReloading() {
		reloading = false;
	}

	@Override
	public synchronized void onError(VolleyError error) {
		// An initial-load failure replaces the screen with an error message. The message is kept
		// in errorMessage so that a view created later shows it too.
		if (reloading) {
			errorMessage = AppUtil.getErrorMessage(getActivity(), error);
			showErrorMessage(errorMessage);
			clearReloading();
			handleLoginError(error);
		} else if (!loadingMore) {
			restaurantsFragment.clearRestaurants();
			handleError(error);
			searchFragment.setSearchLoaded(false);
		} else {
			restaurantsFragment.resetFooter();
			handleError(error);
			loadingMore = false;
		}
	}

	@Override
	public void onFavoriteStatusError(VolleyError error) {
		hideLoading();
		handleError(error);
	}


	@Override
	public synchronized void onRestaurantsLoaded(List<Restaurant> fetched) {
		if (reloading) {
			// Copied so that later merges do not change the list passed in by the request manager.
			restaurantList = new ArrayList<>(fetched);
			// Does nothing while the view is not bound; onCreateView then builds the children from
			// restaurantList.
			initChildFragments(restaurantList);
			clearReloading();
		} else {
			searchFragment.setSearchLoaded(true);
			// A first page replaces the shown results, while a next page is appended to them.
			if (!loadingMore) {
				restaurantsFragment.setRestaurants(fetched);
			} else {
				restaurantsFragment.appendRestaurants(fetched);
				loadingMore = false;
			}
			// contains relies on Restaurant equality, so a restaurant already held is not added
			// twice, and pageCount counts only distinct entries.
			for (Restaurant restaurant : fetched) {
				if (!restaurantList.contains(restaurant)) {
					restaurantList.add(restaurant);
				}
			}
		}
	}

	@Override
	public void onSearchArea(double latitude, double longitude, float mile) {
		Area area = new Area();
		area.setLatitude(latitude);
		area.setLongitude(longitude);
		area.setMile(mile);

		Filter filter = filterFragment.getFilter();
		// The area is set on the filter object returned by filterFragment, and a fresh first page
		// is then requested with it.
		filter.setArea(area);

		restaurantList = new ArrayList<>();
		restaurantsFragment.showLoading();
		onFilterChanged(filter, searchFragment.getQuery(), 1, 20);
	}

	@Override
	public void onSearchQuery(CharSequence query) {
		// Cancelled first so a response to the previous query cannot be merged into this one. A
		// cancelled page request no longer clears loadingMore, so it is cleared here.
		cancelRequest();
		loadingMore = false;
		restaurantList = new ArrayList<>();
		if (restaurantsFragment != null) {
			restaurantsFragment.showLoading();
		}
		onFilterChanged(filterFragment.getFilter(), query.toString(), 1, 20);
	}

	@Override
	public void onFavoriteStatusChanged(Restaurant restaurant, String status) {
		restaurant.setFavoriteStatus(status);
		restaurantsFragment.refreshList();
		hideLoading();
	}

	@Override
	public void onFavoriteToggled(Restaurant restaurant, boolean favorite) {
		changeFavoriteStatus(restaurant, favorite ? "like" : null);
	}

	public void changeFavoriteStatus(Restaurant restaurant, String favoriteStatus) {
		// The progress shown here is hidden by onFavoriteStatusChanged or onFavoriteStatusError
		// when the request manager answers.
		showLoading();
		requestManager.changeFavoriteStatus(restaurant, favoriteStatus, this);
	}

	@Override
	public void onVisitedToggled(Restaurant restaurant, boolean visited) {
		changeFavoriteStatus(restaurant, visited ? "went" : null);
	}

	public synchronized void search(Filter filter, String query) {
		cancelRequest();
		// Reset so that the first-page answer replaces the shown results instead of being
		// appended.
		loadingMore = false;
		searchFragment.setSearchEnabled(false);
		restaurantList = new ArrayList<>();
		restaurantsFragment.showLoading();
		onFilterChanged(filter, query, 1, 20);
	}

	public void setFilterVisible(boolean visible) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (visible) {
			transaction.show(filterFragment);
		} else {
			transaction.hide(filterFragment);
		}
		transaction.commit();
	}

	public void showView(int viewType) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// -2 selects the map view, anything else the list view
		if (viewType == -2) {
			// Both views are built from the same restaurantList, so toggling keeps the loaded
			// results. The new fragment becomes restaurantsFragment and receives all later
			// updates.
			restaurantsFragment = RestaurantsMapViewFragment.newInstance(this, restaurantList);
		} else {
			restaurantsFragment = RestaurantsListViewFragment.newInstance(this, restaurantList, isLoadMoreEnabled());
		}
		transaction.replace(R.id.restaurants_container, restaurantsFragment);
		transaction.commit();
	}

	protected boolean isLoadMoreEnabled() { return false; }

	protected boolean isFilterVisibleByDefault() { return false; }

	protected abstract boolean isFilterAvailable();

	void startInitialLoad() {
		prepareReload();
		onFilterChanged(new Filter(), "", 1, 20);
	}

	void initChildFragments(ArrayList<Restaurant> fetched) {
		// progressBar is set only while the view is bound, so this also checks that the containers
		// exist.
		if (progressBar != null) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			searchFragment = SearchFragment.newInstance(this);
			transaction.replace(R.id.search_container, searchFragment);

			filterFragment = FilterFragment.newInstance(this, isFilterAvailable());
			transaction.replace(R.id.filter_container, filterFragment);

			boolean visible = isFilterVisibleByDefault();

			// A hidden filter leaves search as it is, while a filter shown by default also enables
			// search.
			if (!visible) {
				transaction.hide(filterFragment);
			} else {
				searchFragment.setSearchEnabled(true);
			}

			restaurantsFragment = RestaurantsListViewFragment.newInstance(this, fetched, isLoadMoreEnabled());
			transaction.replace(R.id.restaurants_container, restaurantsFragment);

			transaction.commit();

			progressBar.setVisibility(View.GONE);
		}
	}

	void showErrorMessage(String message) {
		if (errorMessageView != null) {
			errorMessageView.setText(message);
			errorMessageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	void showAlert(String message) {
		AlertDialogFragment.newInstance(message).show(getChildFragmentManager(), "alert");
	}

	@Override
	protected HeaderMenu getHeaderMenu() {
		return new HeaderMenu(getActivity(), AppUtil.getMainContents(), getCurrentContent());
	}

	static int pageCount(int perPage, List<Restaurant> restaurants) {
		// Rounds up so that a partial last page counts as a page. For example, 45 restaurants at
		// 20 per page give ceil(2.25) = 3, and an empty list gives 0, so paging starts at page 1.
		return (int) Math.ceil(restaurants.size() / (double) perPage);
	}

}
