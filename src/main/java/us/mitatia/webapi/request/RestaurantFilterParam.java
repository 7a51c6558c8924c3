/*
 * Collects restaurant search filters on top of paging: area, cuisine, distance from a point, a
 * name query, a budget bracket, and flags for places the user went to or wants to go to. Area,
 * cuisine, radius, latitude, longitude and cost start at -199 and are serialized with that value
 * unless a setter replaces it. went and go start at 0, and restaurantName starts null, which Gson
 * leaves out by default.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

/**
 * Inherits page and per from CursorParam, so one object holds both the filters and the page to
 * fetch.
 */
public class RestaurantFilterParam extends CursorParam {

	/**
	 * 同エリアのお店だけに絞り込みを行う。
	 */
	@SerializedName("area_id")
	int areaId = -199;

	/**
	 * 同ジャンルのお店だけに絞り込みを行う。
	 */
	@SerializedName("cuisine_id")
	int cuisineId = -199;

	/**
	 * 指定した位置から半径で指定したメートル［m］以内のお店だけに絞り込みを行う。
	 * 5000を超えない。
	 */
	float radius = -199.0F;

	/**
	 * latitude and longitude have no SerializedName, so they are written under their field names;
	 * radius is measured from this point.
	 */
	double latitude = -199.0;

	double longitude = -199.0;

	/**
	 * 自分が行ったことのお店からのみ検索を行う。
	 */
	int went;

	/**
	 * restaurant name
	 */
	@SerializedName("q")
	String restaurantName;

	/**
	 * 自分が行きたいことのお店からのみ検索を行う。
	 */
	@SerializedName("like")
	int go;

	/**
	 * <pre>
	 * 同じ予算のお店だけに絞り込みを行う。
	 *   1 夜ランチ
	 *   2 ～￥999
	 *   3 ￥1,000~￥1,999
	 *   4 ￥2,000~￥2,999
	 *   5 ￥3,000~￥3,999
	 *   6 ￥4,000~￥4,999
	 *   7 ￥5,000～￥5,999
	 *   8 ￥6,000～￥7,999
	 *   9 ￥8,000～￥9,999
	 *   10	￥10,000~￥14,999
	 *   11	￥15,000~￥19,999
	 *   12	￥20,000~
	 * </pre>
	 */
	int cost = -199;

	public int getAreaId() {
		return areaId;
	}

	public int getCost() {
		return cost;
	}

	public int getCuisineId() {
		return cuisineId;
	}

	/**
	 * go is the flag Gson writes under the key like, not go.
	 */
	public int getGo() {
		return go;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * restaurantName is sent as q.
	 */
	public String getRestaurantName() {
		return restaurantName;
	}

	public int getWent() {
		return went;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setCuisineId(int cuisineId) {
		this.cuisineId = cuisineId;
	}

	public void setGo(int go) {
		this.go = go;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}

	public void setWent(int went) {
		this.went = went;
	}

}
