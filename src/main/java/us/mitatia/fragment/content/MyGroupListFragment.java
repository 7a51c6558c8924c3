/*
 * Shows restaurants from followed users above a row of those users' icons. onFilterChanged picks
 * between two listener pairs using the inherited reloading flag. When reloading, the response's
 * user list is kept in users and drawn into userIcons along with the restaurants. Otherwise only
 * the restaurants are passed on. A failed combined request sets reloading so the next filter
 * change asks for users again. Icons load through an ImageLoader made in onCreate, and the stored
 * users are redrawn in onActivityCreated.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LruImageCache;
import us.mitatia.model.Content;
import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetFollowingRestaurants;

public class MyGroupListFragment extends BaseRestaurantListFragment {
    /**
     * This is bound by the view injector and nulled by ButterKnife.reset in onDestroyView, which
     * showUserIcons checks before drawing.
     */
    ViewGroup userIcons;

    ImageLoader imageLoader;
    /**
     * This holds the last received users. It outlives the view, so onActivityCreated can draw them
     * again from memory.
     */
    List<User> users;

    Response.Listener<Pair<List<User>, List<Restaurant>>> userRestaurantListener = new Response.Listener<Pair<List<User>, List<Restaurant>>>() {
        public void onResponse(Pair<List<User>, List<Restaurant>> pair) {
            users = pair.first;

            showUserIcons(users);
            onRestaurantsLoaded(pair.second);
        }
    };
    Response.ErrorListener userRestaurantErrorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError volleyError) {
            onError(volleyError);
            // This sets the flag after reporting the error, so the next onFilterChanged sends the
            // combined request with the user-drawing listeners.
            reloading = true;
        }
    };
    Response.Listener<Pair<List<User>, List<Restaurant>>> restaurantListener = new Response.Listener<Pair<List<User>, List<Restaurant>>>() {
        public void onResponse(Pair<List<User>, List<Restaurant>> pair) {
            // The pair's user list is ignored here, so the icons from the last combined load stay
            // as they are.
            onRestaurantsLoaded(pair.second);
        }
    };
    Response.ErrorListener restaurantErrorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError volleyError) {
            onError(volleyError);
        }
    };

    @Override
    public View createItemView(int type, LayoutInflater inflater) {
        View view;

        // Type -1 inflates the list form of the empty view and any other type the map form. Both
        // must hold an empty_text view.
        if (type == -1) {
            view = inflater.inflate(R.layout.empty_my_group_list, null);
        } else {
            view = inflater.inflate(R.layout.empty_my_group_map, null);
        }

        final TextView emptyView = (TextView) view.findViewById(R.id.empty_text);
        emptyView.setText(R.string.my_group_empty_message);

        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_group_list, null);
    }

    public void onClickToFollowing(View view) {
        // This closes this content toward FOLLOWING_USERS with no arguments and leaves navigation
        // to the content listener.
        contentListener.onContentClosed(Content.FOLLOWING_USERS, null);
    }

    @Override
    public synchronized void onFilterChanged(Filter filter, String query, int page, int maxPageSize) {
        // While reloading, the request passes 6 and the listeners that also store and draw users.
        // Otherwise it passes 0 and the restaurant-only listeners. The filter, query, paging and
        // client secret are the same in both cases.
        if (reloading) {
            addRequest(new GetFollowingRestaurants(getActivity(), 6, filter, query, page, maxPageSize, getClientState().getSecret(), userRestaurantListener, userRestaurantErrorListener));
        } else {
            addRequest(new GetFollowingRestaurants(getActivity(), 0, filter, query, page, maxPageSize, getClientState().getSecret(), restaurantListener, restaurantErrorListener));
        }
    }

    @Override
    protected boolean isFilterAvailable() {
        return false;
    }

    @Override
    public boolean isLoadingBlocked() {
        // No load more
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // users is null until the first combined response. After that, a rebuilt view gets its
        // icons from the stored list.
        if (users != null) {
            showUserIcons(users);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inherited requestQueue is used after super.onCreate. One loader with its own
        // LruImageCache serves every icon of this fragment.
        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, userIcons is null, so responses that arrive late skip drawing until views
        // are bound again.
        ButterKnife.reset(this);
    }

    void openUserPage(int userId) {
        final Bundle args = new Bundle();
        // The user page reads its id from the "userId" key.
        args.putInt("userId", userId);
        contentListener.onContentOpened(Content.USERS_LIST, args);
    }

    void showUserIcons(List<User> users) {
        // A response can arrive after detach or while no view exists. Without an activity there is
        // no inflater or resources, and without a view no row; onActivityCreated draws users later.
        if (getActivity() == null || userIcons == null) return;

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final int dim = getResources().getDimensionPixelSize(R.dimen.followed_user_icon_size);

        // A reload draws the users again, so the icons drawn before are removed first.
        userIcons.removeAllViews();
        for (final User user : users) {
            final ImageView view = (ImageView) inflater.inflate(R.layout.item_user_icon, null);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserPage(user.getId());
                }
            });

            // Icons are dim by dim pixels. The margins, 5 left and right and 10 top and bottom,
            // are raw pixels rather than a dimension resource.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dim, dim);
            layoutParams.setMargins(5, 10, 5, 10);

            final String imageUrl = user.getThumbnailUrl();
            // The placeholder shows until the thumbnail arrives. An error resource of 0 sets no
            // error image.
            final ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(view, R.drawable.img_placeholder, 0);
            // The bitmap is requested at most 200 by 200 pixels and is then scaled into the
            // dim-sized view.
            imageLoader.get(imageUrl, imageListener, 200, 200);

            userIcons.addView(view, layoutParams);
        }
    }

    @Override
    public void onResume() {
        setHasOptionsMenu(false);
        super.onResume();
        setTitle(Content.MY_GROUPS_LIST.getTitleResId());
    }
}
