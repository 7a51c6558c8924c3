/*
 * One page of restaurants with the followed users that go with them, read from restaurants and
 * following_users. Paging values come from CursorResult. Either list is null if its key is absent.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.Restaurant;
import us.mitatia.model.User;

public class FollowingRestaurantsResult extends CursorResult {

	@SerializedName("following_users")
	List<User> followingUsers;

	List<Restaurant> restaurants;

	public List<User> getFollowingUsers() {
		return followingUsers;
	}

	public List<Restaurant> getRestaurants() {
		return restaurants;
	}

	public void setFollowingUsers(List<User> followingUsers) {
		this.followingUsers = followingUsers;
	}

	public void setRestaurants(List<Restaurant> restaurants) {
		this.restaurants = restaurants;
	}
}
