/*
 * Shows a paged list of users, 20 per page, fetched through requests that subclasses build.
 * onCreate asks for the first page before any view exists. onResponse and onErrorResponse either
 * store the result or the error message for onCreateView to show later, or update the list
 * directly when it is on screen. Scrolling to the bottom and stopping loads the next page while a
 * loading footer is shown. A failed page swaps that footer for a retry footer, and tapping it
 * requests the page again. Tapping a user opens a user list, passing that user's id.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import us.mitatia.R;
import us.mitatia.adapter.UserListAdapter;
import us.mitatia.common.AppUtil;
import us.mitatia.fragment.fw.HeaderMenuFragment;
import us.mitatia.model.Content;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetUsers;
import us.mitatia.webapi.request.CursorParam;
import us.mitatia.widget.HeaderMenu;

/**
 * フォローリスト看板フラグメント
 */
public abstract class BaseUserListFragment extends HeaderMenuFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		Response.ErrorListener, Response.Listener<List<User>> {
	/**
	 * Set while a next-page request is outstanding so that scrolling cannot send a second one. The
	 * first page never sets it.
	 */
	protected boolean loadingPage = false;
	protected List<User> users;

	protected ListView userListView;

	protected TextView notFoundMessageView;
	protected View notFoundView;
	protected TextView errorMessageView;
	protected ProgressBar progressBar;

	protected View footerView;
	protected View retryFooterView;

	/**
	 * True until the first page or its error arrives. It decides whether a response replaces the
	 * list or is appended to it.
	 */
	protected boolean initialLoad;
	/**
	 * Written by onScroll and read by onScrollStateChanged, which pages only when the list has
	 * stopped at its end.
	 */
	protected boolean atBottom;
	protected String errorMessage;

	protected abstract GetUsers createUserRequest(CursorParam param, Response.Listener<List<User>> responseListener,
			Response.ErrorListener errorListener);

	@Override
	protected HeaderMenu getHeaderMenu() {
		return new HeaderMenu(getActivity(), AppUtil.getFollowContents(), getCurrentContent());
	}

	@Override
	public boolean isLoadingBlocked() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialLoad = true;
		loadNextPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		footerView = inflater.inflate(R.layout.loading_nextpage, null);
		retryFooterView = inflater.inflate(R.layout.retry_user_loading, null);
		View view = inflater.inflate(R.layout.user_list, null);
		ButterKnife.inject(this, view);

		notFoundView.setVisibility(View.GONE);

		// Adding the footer before setAdapter makes the list wrap the adapter in a
		// HeaderViewListAdapter, which getUserListAdapter unwraps.
		userListView.addFooterView(footerView, null, false);
		UserListAdapter adapter = new UserListAdapter(getActivity(), requestQueue);

		userListView.setAdapter(adapter);
		userListView.setOnScrollListener(this);
		userListView.setOnItemClickListener(this);

		loadingPage = false;

		if (users != null) {
			showUsers(users, adapter);
		} else if (errorMessage != null) {
			showErrorMessage(errorMessage);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, 20 rows plus the footer with 8 visible from row 13 gives 13 + 8 = 21, which
		// equals the total, so the list is at its end.
		atBottom = totalItemCount == (firstVisibleItem + visibleItemCount);

		if (totalItemCount > visibleItemCount) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
			if (!initialLoad && view != null) {
				view.post(new Runnable() {
					@Override
					public void run() {
						hideFooter();
					}
				});
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadNextPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Swaps back to the loading footer and clears loadingPage, which the failed request left
		// set.
		if (view == retryFooterView) {
			loadingPage = false;
			userListView.addFooterView(footerView, null, false);
			userListView.removeFooterView(retryFooterView);
			loadNextPage();
		} else {
			User user = (User) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putInt("userId", user.getId());
			contentListener.onContentOpened(Content.USERS_LIST, bundle);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Without a view, onCreateView shows the kept message, or a new footer that pages again.
		if (initialLoad) {
			initialLoad = false;
			errorMessage = AppUtil.getErrorMessage(getActivity(), error);
			if (userListView != null) {
				showErrorMessage(errorMessage);
			}
			handleLoginError(error);
		} else {
			handleError(error);
			if (userListView != null) {
				showRetryFooter();
			}
		}
	}

	void showErrorMessage(String message) {
		notFoundView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorMessageView.setText(message);
		errorMessageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResponse(List<User> fetched) {
		if (userListView != null) {
			if (fetched == null || fetched.isEmpty()) {
				hideFooter();
			}

			UserListAdapter adapter = getUserListAdapter();

			if (initialLoad) {
				initialLoad = false;
				users = fetched;
				showUsers(fetched, adapter);
			} else if (fetched != null) {
				// Only a response after the first page clears loadingPage, because only those
				// requests set it.
				loadingPage = false;
				for (User user : fetched) {
					adapter.addUser(user);
				}
				users.addAll(fetched);
			}
			adapter.notifyDataSetChanged();

		} else if (initialLoad) {
			// The first page that arrives while no view exists is kept for onCreateView.
			initialLoad = false;
			users = fetched;
		}
	}

	void showUsers(List<User> users, UserListAdapter adapter) {
		if (users == null || users.isEmpty()) {
			userListView.setVisibility(View.GONE);
			notFoundView.setVisibility(View.VISIBLE);
		} else {
			notFoundView.setVisibility(View.GONE);
			userListView.setVisibility(View.VISIBLE);
			adapter.setUsers(users);
		}
		progressBar.setVisibility(View.GONE);
	}

	void loadNextPage() {
		if (!loadingPage) {
			if (!initialLoad) {
				loadingPage = true;
			}
			CursorParam param = new CursorParam();

			// For example, 40 users give page 2 and, since that page is full, page 3 is requested.
			// 35 users also give page 2, but 35 < 40, so the footer is removed. Null users request
			// page 1.
			int page = pageCount(20, users);

			// a partially filled last page means there is nothing more to load
			if (users == null || users.size() >= page * 20) {
				param.setSecret(getClientState().getSecret());
				param.setPage(page + 1);
				addRequest(createUserRequest(param, this, this));
			} else {
				userListView.removeFooterView(footerView);
			}
		}
	}

	UserListAdapter getUserListAdapter() {
		return (UserListAdapter) ((HeaderViewListAdapter) userListView.getAdapter()).getWrappedAdapter();
	}

	void hideFooter() {
		if (userListView != null && userListView.getFooterViewsCount() > 0) {
			userListView.removeFooterView(footerView);
		}
	}

	void showRetryFooter() {
		hideFooter();
		// Adds the retry footer only when no footer remains, so repeated failures add it just
		// once.
		if (userListView.getFooterViewsCount() == 0) {
			userListView.addFooterView(retryFooterView);
		}
	}

	int pageCount(int perPage, List<User> users) {
		int size = users == null ? 0 : users.size();
		// Rounds up so that a partly filled page counts. For example, 35 users give ceil(1.75) =
		// 2, and null or empty gives 0.
		return (int) Math.ceil(size / (double) perPage);
	}
}
