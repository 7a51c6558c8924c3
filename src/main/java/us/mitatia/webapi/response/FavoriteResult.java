/*
 * Response that wraps one Favorite read from the favorite key.
 */
package us.mitatia.webapi.response;

import us.mitatia.model.Favorite;

public class FavoriteResult extends Result {
	Favorite favorite;

	public Favorite getFavorite() {
		return favorite;
	}

	public void setFavorite(Favorite favorite) {
		this.favorite = favorite;
	}
}
