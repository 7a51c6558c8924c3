/*
 * Response carrying a single Restaurant read from the restaurant key; the field is null when the
 * key is absent.
 */
package us.mitatia.webapi.response;

import us.mitatia.model.Restaurant;

public class RestaurantResult extends Result {
    Restaurant restaurant;

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }
}
