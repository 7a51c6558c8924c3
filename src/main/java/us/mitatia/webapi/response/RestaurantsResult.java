/*
 * Reads a response whose restaurants key holds the list of restaurants, beside Result's status and
 * message.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.Restaurant;

public class RestaurantsResult extends Result {
    @SerializedName("restaurants")
    List<Restaurant> list;

    public List<Restaurant> getList() {
        return list;
    }
}
