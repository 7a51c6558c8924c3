/*
 * Asks for a user together with a page of related restaurants, sent as restaurant_page and
 * restaurant_per. Unless the setters change them, page 1 with 20 restaurants per page is
 * requested.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

public class UserParam extends Param {

	/**
	 * 関連する restaurants を 指定したページから返す
	 * 
	 */
	@SerializedName("restaurant_page")
	int restaurantPage = 1;

	/**
	 * 関連する restaurants を 指定した数の分だけ返す
	 * 
	 */
	@SerializedName("restaurant_per")
	int restaurantPer = 20;

	public int getRestaurantPage() {
		return restaurantPage;
	}

	public int getRestaurantPer() {
		return restaurantPer;
	}

	public void setRestaurantPage(int restaurantPage) {
		this.restaurantPage = restaurantPage;
	}

	public void setRestaurantPer(int restaurantPer) {
		this.restaurantPer = restaurantPer;
	}

}
