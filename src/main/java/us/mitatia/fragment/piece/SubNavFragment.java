/*
 * Drives the slide menu: it shows the signed-in user's profile header and turns menu clicks into
 * content switches. Each menu click closes the slide and tells contentListener which Content to
 * open. The auth button either opens login (in login-skip mode) or logs out. onCreate takes the
 * user from the arguments, or, when logged in without one, fetches it; onCreateView binds the
 * views and shows any user held. A successful logout hides the header, notifies the host activity,
 * opens login and marks the client state as login-skip. The host activity must implement
 * OnLogoutEventListener.
 */
package us.mitatia.fragment.piece;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import us.mitatia.R;
import us.mitatia.SlideActivity;
import us.mitatia.common.LruImageCache;
import us.mitatia.fragment.fw.ContentFragment;
import us.mitatia.model.ClientState;
import us.mitatia.model.Content;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetMyInfo;
import us.mitatia.webapi.process.Logout;

public class SubNavFragment extends ContentFragment implements DialogInterface.OnCancelListener {

	ImageLoader imageLoader;
	OnLogoutEventListener onLogoutListener;

	ViewGroup headerView;

	ImageView userBgView;

	ImageView userIconView;

	TextView userNameView;

	TextView wentCountView;

	TextView goCountView;

	TextView authButtonView;

	User user;

	/**
	 * The null check covers callbacks that arrive while detached; the cast requires the host to be
	 * a SlideActivity.
	 */
	void closeSlide() {
		if (getActivity() != null) {
			((SlideActivity)getActivity()).showContent();
		}
	}

	/**
	 * In login-skip mode the button means "log in"; otherwise it logs out with the stored secret.
	 */
	public void onClickAuth(View view) {
		if (getClientState().isLoginSkip()) {
			closeSlide();
			contentListener.onContentClosed(Content.LOGIN, null);
		} else {
			logout(getClientState().getSecret());
		}
	}

	public void onClickMyList(View view) {
		closeSlide();
		contentListener.onContentClosed(Content.MY_LIST, null);
	}

	public void onClickMyGroupList(View view) {
		closeSlide();
		contentListener.onContentClosed(Content.MY_GROUPS_LIST, null);
	}

	public void onClickFollowingUsers(View view) {
		closeSlide();
		contentListener.onContentClosed(Content.FOLLOWING_USERS, null);
	}

	public void onClickMyFollowers(View view) {
		closeSlide();
		contentListener.onContentClosed(Content.MY_FOLLOWERS, null);
	}

	public void onClickSetting(View view) {
		closeSlide();
		contentListener.onContentClosed(Content.SETTING, null);
	}

	public void fetchMyInfo(String secret) {
		addRequest(new GetMyInfo(getActivity(), secret, userListener, userErrorListener));
	}

	Response.Listener<User> userListener = new Response.Listener<User>() {

		@Override
		public void onResponse(User user) {
			// The user is kept so that a view created later shows the profile through
			// onCreateView.
			SubNavFragment.this.user = user;
			showUser(user);
		}
	};
	Response.ErrorListener userErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError e) {
			// This request only runs when not in login-skip mode, so the button still offers
			// logout even if the profile fails to load. Without a view there is no button.
			if (authButtonView != null) {
				authButtonView.setText(R.string.logout);
			}
		}
	};

	/**
	 * Does nothing when the user is null or the views are not bound (before onCreateView, or after
	 * onDestroyView resets them). userBgView is checked for all the views because they are bound
	 * and reset together. The icon is limited to 200x200, while the background is requested at
	 * full size.
	 */
	public void showUser(User user) {
		if (userBgView != null && user != null) {
			String bgUrl = user.getCoverUrl();
			String iconUrl = user.getThumbnailUrl();
			imageLoader.get(bgUrl, ImageLoader.getImageListener(userBgView, R.drawable.bg, 0));
			imageLoader.get(iconUrl, ImageLoader.getImageListener(userIconView, R.drawable.avatar, 0), 200, 200);
			userNameView.setText(user.getName());
			wentCountView.setText(String.valueOf(user.getWentCount()));
			goCountView.setText(String.valueOf(user.getGoCount()));
			headerView.setVisibility(View.VISIBLE);
			authButtonView.setText(R.string.logout);
			authButtonView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_reset, 0, 0, 0);
		}
	}

	/**
	 * Shows the loading indicator first; both the success and error listeners hide it again.
	 */
	void logout(String secret) {
		showLoading();
		addRequest(new Logout(getActivity(), secret, logoutListener, logoutErrorListener));
	}

	Response.Listener<Void> logoutListener = new Response.Listener<Void>() {

		@Override
		public void onResponse(Void response) {
			closeSlide();
			headerView.setVisibility(View.GONE);
			authButtonView.setText(R.string.login);
			authButtonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_enter, 0, 0, 0);
			// The host is notified before the login content is opened and before the client state
			// changes to login-skip. After that change, the next auth click goes to login rather
			// than logout.
			onLogoutListener.onLogout();
			contentListener.onContentClosed(Content.LOGIN, null);
			ClientState state = getClientState();
			state.setLoginSkip(true);
			state.setName(null);
			// A view made again shows no profile.
			user = null;
			hideLoading();
		}
	};
	Response.ErrorListener logoutErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError e) {
			// The error is passed to handleError, and the loading indicator is hidden.
			handleError(e);
			hideLoading();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			onLogoutListener = (OnLogoutEventListener)activity;
		} catch (ClassCastException e) {
			// Rethrown with a message that names the interface the host activity must implement.
			throw new ClassCastException(
					"must implements OnLogoutEventListener");
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog calls cancelRequest.
		cancelRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The image loader is created before onCreateView, where showUser may use it.
		imageLoader = new ImageLoader(requestQueue, new LruImageCache());

		Bundle bundle = getArguments();
		if (bundle != null) {
			user = bundle.getParcelable("user");
		}

		ClientState state = getClientState();
		// The profile is fetched only when the user is logged in and no user was passed in the
		// arguments.
		if (!state.isLoginSkip() && user == null) {
			fetchMyInfo(state.getSecret());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sub_nav, null);
		ButterKnife.inject(this, view);
		if (user != null) {
			showUser(user);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, so that late callbacks (showUser, the user error listener) find
		// no view and do nothing.
		ButterKnife.reset(this);
	}

	/**
	 * Called once after each successful logout.
	 */
	public static interface OnLogoutEventListener {

		public void onLogout();
	}
}
