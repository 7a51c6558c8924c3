/*
 * Shows one user's profile header above a list of that user's restaurants, and lets the viewer
 * follow or unfollow that user. The user id comes from the arguments in onCreate. While reloading,
 * onFilterChanged sends a GetUser request whose reply fills both the header and the list.
 * Otherwise it sends a GetUsersRestaurants request for one filtered page. The loaded User is kept
 * in a field so the header can be redrawn when the views are rebuilt, and so a follow tap knows
 * which request to send. A follow change flips the toggle and the stored flag only after the
 * server succeeds.
 */
package us.mitatia.fragment.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LruImageCache;
import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;
import us.mitatia.model.User;
import us.mitatia.webapi.process.FollowUser;
import us.mitatia.webapi.process.GetUser;
import us.mitatia.webapi.process.GetUsersRestaurants;
import us.mitatia.webapi.process.UnFollowUser;
import us.mitatia.webapi.request.UserParam;

public class UsersListFragment extends BaseRestaurantListFragment {

    /**
     * Bound by the view injector and nulled again in onDestroyView, so they are only usable while
     * the view exists.
     */
    ToggleButton followToggle;
    ImageView coverImageView;
    ImageView userIconView;
    TextView userNameView;
    TextView wentCountView;
    TextView goCountView;
    View headerView;

    /**
     * Read from the "userId" argument; Bundle.getInt gives 0 when the key is absent.
     */
    int userId;
    ImageLoader imageLoader;
    /**
     * Null until the first GetUser reply arrives; later read by onActivityCreated and
     * onClickFollow.
     */
    User user;

    Response.Listener<User> userListener = new Response.Listener<User>() {
        @Override
        public void onResponse(User user) {
            // Stored before drawing so that a later view rebuild can redraw the header without
            // another request.
            UsersListFragment.this.user = user;
            showUser(user);
            onRestaurantsLoaded(user.getRestaurants());
        }
    };

    Response.ErrorListener userErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UsersListFragment.this.onError(error);
        }
    };

    Response.Listener<List<Restaurant>> restaurantsListener = new Response.Listener<List<Restaurant>>() {
        @Override
        public void onResponse(List<Restaurant> restaurants) {
            UsersListFragment.this.onRestaurantsLoaded(restaurants);
        }
    };

    Response.ErrorListener restaurantsErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UsersListFragment.this.onError(error);
        }
    };

    Response.Listener<Void> followListener = new Response.Listener<Void>() {
        @Override
        public void onResponse(Void result) {
            // The reply carries no state, so the new value is the stored flag inverted: true
            // becomes false after a successful UnFollowUser.
            boolean isFollowing = !user.isFollowing();
            followToggle.setChecked(isFollowing);
            user.setFollowing(isFollowing);
            hideLoading();
        }
    };

    Response.ErrorListener followErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The toggle was already reverted in onClickFollow, so on failure only the loading
            // state is cleared before the error is handled.
            hideLoading();
            handleError(error);
        }
    };

    @Override
    protected boolean isFilterAvailable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field is in place before any base-class code in
        // onCreate runs.
        userId = getArguments().getInt("userId");
        super.onCreate(savedInstanceState);
        // Uses the inherited requestQueue; each onCreate gives this fragment its own new image
        // cache.
        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The freshly bound views are empty, so the stored user is drawn again without a new
        // request.
        if (user != null) {
            showUser(user);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getSherlockActivity().getSupportActionBar().hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only while reloading does cancelling the loading dialog close the screen, through the
        // same callback as the back button.
        if (reloading) {
            contentListener.onContentClosed(null, null);
        }
    }

    @Override
    public synchronized void onFilterChanged(Filter filter, String query,
                                             int page, int maxPageSize) {
        String secret = getClientState().getSecret();
        // The reloading branch fetches the whole user, restaurants included, and ignores filter,
        // query, page and maxPageSize.
        if (reloading) {
            UserParam param = new UserParam();
            param.setSecret(secret);
            addRequest(new GetUser(getActivity(), userId, param,
                    userListener, userErrorListener));
        } else {
            addRequest(new GetUsersRestaurants(getActivity(), userId, filter,
                    query, page, maxPageSize, secret,
                    restaurantsListener, restaurantsErrorListener));
        }
    }

    void showUser(User user) {
        // userNameView stands in for all bound views: it is null before inject and after reset, so
        // a reply that arrives with no view is only stored.
        if (userNameView != null) {
            String coverUrl = user.getCoverUrl();
            // bk_menu shows while loading; an error resource of 0 means nothing is set on failure.
            imageLoader.get(coverUrl, ImageLoader.getImageListener(coverImageView,
                    R.drawable.bk_menu, 0));
            String userIconUrl = user.getThumbnailUrl();
            imageLoader.get(userIconUrl, ImageLoader.getImageListener(userIconView,
                    R.drawable.thumb, 0));
            userNameView.setText(user.getName());
            wentCountView.setText(String.valueOf(user.getWentCount()));
            goCountView.setText(String.valueOf(user.getGoCount()));
            followToggle.setChecked(user.isFollowing());
            headerView.setVisibility(View.VISIBLE);
            // Users who skipped login get no follow control at all.
            if (getClientState().isLoginSkip()) {
                followToggle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View createItemView(int itemType, LayoutInflater inflater) {
        int layoutId;
        // An itemType of -1 picks the layout without a price; every other value uses the full
        // layout.
        if (itemType == -1) {
            layoutId = R.layout.list_item_restaurant_without_price;
        } else {
            layoutId = R.layout.list_item_restaurant;
        }
        View view = inflater.inflate(layoutId, null);
        // Both layouts must contain list_txt_salt, because the result of findViewById is used
        // without a check.
        TextView saltView = (TextView)view.findViewById(R.id.list_txt_salt);
        saltView.setText(R.string.salt_users_empty);
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_users, null);
    }

    void onClickFollow(CompoundButton button) {
        // Undo the toggle; the state changes only once the server confirms it
        button.setChecked(!button.isChecked());
        showLoading();
        String secret = getClientState().getSecret();
        // The stored flag, not the button, chooses unfollow or follow; both requests share
        // followListener, which then inverts that flag.
        if (user.isFollowing()) {
            addRequest(new UnFollowUser(getActivity(), userId, secret,
                    followListener, followErrorListener));
        } else {
            addRequest(new FollowUser(getActivity(), userId, secret,
                    followListener, followErrorListener));
        }
    }

    public void onClickBack(View v) {
        // Same close callback as a cancel while reloading, with no arguments.
        contentListener.onContentClosed(null, null);
    }
}
