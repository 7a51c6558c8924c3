/*
 * Holds a list of reviews and a total_count. totalCount is read separately from the list, so it
 * need not equal reviews.size().
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.Review;

public class ReviewsResult extends Result {
    List<Review> reviews;

    @SerializedName("total_count")
    int totalCount;

    public List<Review> getReviews() {
        return reviews;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
