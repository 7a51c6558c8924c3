/*
 * Lists the app's screens, pairing each with a title string resource and the ContentFragment
 * subclass that shows it. Callers choose a constant, use its title id for display and call
 * getFragment for a fragment. The enum keeps no fragment instances, so every call builds a new
 * one.
 */
package us.mitatia.model;

import us.mitatia.R;
import us.mitatia.fragment.content.AddRestaurantToMyListFragment;
import us.mitatia.fragment.content.AllRestaurantFragment;
import us.mitatia.fragment.content.AreaSelectorFragment;
import us.mitatia.fragment.content.CuisineSelectorFragment;
import us.mitatia.fragment.content.EditFragment;
import us.mitatia.fragment.content.FindFriendsFragment;
import us.mitatia.fragment.content.FollowByFacebookFragment;
import us.mitatia.fragment.content.FollowByGooglePlusFragment;
import us.mitatia.fragment.content.FollowByInstagramFragment;
import us.mitatia.fragment.content.FollowByTwitterFragment;
import us.mitatia.fragment.content.FollowingUsersFragment;
import us.mitatia.fragment.content.LoginFragment;
import us.mitatia.fragment.content.MyFollowersFragment;
import us.mitatia.fragment.content.MyGroupListFragment;
import us.mitatia.fragment.content.MyListFragment;
import us.mitatia.fragment.content.PriceSelectorFragment;
import us.mitatia.fragment.content.RestaurantDetailFragment;
import us.mitatia.fragment.content.RestaurantDetailMapFragment;
import us.mitatia.fragment.content.SettingFragment;
import us.mitatia.fragment.content.SignUpFragment;
import us.mitatia.fragment.content.TutorialFragment;
import us.mitatia.fragment.content.UsersListFragment;
import us.mitatia.fragment.fw.ContentFragment;

public enum Content {
    /**
     * Reordering constants changes their ordinal() and the order of values().
     */
    MY_LIST(R.string.title_menu_mylist, MyListFragment.class),
    MY_GROUPS_LIST(R.string.title_menu_mygroups, MyGroupListFragment.class),
    ALL_RESTAURANTS(R.string.title_menu_allrestaurants, AllRestaurantFragment.class),
    FOLLOWING_USERS(R.string.title_menu_followings, FollowingUsersFragment.class),
    MY_FOLLOWERS(R.string.title_menu_followers, MyFollowersFragment.class),
    SETTING(R.string.title_menu_setting, SettingFragment.class),
    AREA(R.string.title_area, AreaSelectorFragment.class),
    CUISINE(R.string.title_cuisine, CuisineSelectorFragment.class),
    PRICE(R.string.title_price, PriceSelectorFragment.class),
    ADD_TO_MYLIST(R.string.title_add_rest_to_mylist, AddRestaurantToMyListFragment.class),
    LOGIN(R.string.title_login, LoginFragment.class),
    EDIT(R.string.title_edit, EditFragment.class),
    RESTAURANT_DETAIL(R.string.title_rest_detail, RestaurantDetailFragment.class),
    RESTAURANT_DETAIL_MAP(R.string.title_rest_detail_map, RestaurantDetailMapFragment.class),
    USERS_LIST(R.string.title_users, UsersListFragment.class),
    FIND_FRIEND(R.string.title_find_friends, FindFriendsFragment.class),
    FOLLOW_BY_FACEBOOK(R.string.title_follow_by_facebook, FollowByFacebookFragment.class),
    FOLLOW_BY_GOOGLE_PLUS(R.string.title_follow_by_google_plus, FollowByGooglePlusFragment.class),
    FOLLOW_BY_TWITTER(R.string.title_follow_by_twitter, FollowByTwitterFragment.class),
    FOLLOW_BY_INSTAGRAM(R.string.title_follow_by_instagram, FollowByInstagramFragment.class),
    SIGN_UP(R.string.title_sign_up, SignUpFragment.class),
    TUTORIAL(R.string.title_tutorial, TutorialFragment.class);

    /**
     * Both values are fixed per constant when the enum class loads.
     */
    Content(int titleResId, Class<? extends ContentFragment> fragmentClass) {
        this.titleResId = titleResId;
        this.fragmentClass = fragmentClass;
    }

    private int titleResId;
    private Class<? extends ContentFragment> fragmentClass;

    /**
     * Builds a new fragment by reflection through the class's no-argument constructor. Each listed
     * class must therefore be concrete and have an accessible no-argument constructor. If that
     * fails, the reflection exception is rethrown unchecked as the cause, so callers need no try
     * block but fail at the moment the screen is requested.
     */
    public ContentFragment getFragment() {
        try {
            return fragmentClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the resource id, not the text; resolve it through a Context.
     */
    public int getTitleResId() {
        return this.titleResId;
    }
}
