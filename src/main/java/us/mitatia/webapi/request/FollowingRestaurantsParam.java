/*
 * Adds to the restaurant filter and paging fields a minimum count of users, sent as user_count; it
 * stays 0 unless set.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

public class FollowingRestaurantsParam extends RestaurantFilterParam {

	/**
	 * n人以上が行ったお店に絞り込みを行う。 required
	 */
	@SerializedName("user_count")
	int userCount;

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
