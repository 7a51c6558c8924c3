/*
 * Holds one review as Gson reads it: the reviewer as a User, title, content, overall score, the
 * visit both as the server's relative text and as a year and month, and the address of the full
 * review.
 */
package us.mitatia.model;

import com.google.gson.annotations.SerializedName;

public class Review {
    User reviewer;
    String title;
    String content;
    float overall;
    @SerializedName("relative_visit_on")
    String relativeVisitOn;
    /**
     * visit_on arrives as a nested object with year and month keys and is read into the Date class
     * below, not into java.util.Date.
     */
    @SerializedName("visit_on")
    Date visitOn;
    @SerializedName("review_url")
    String reviewUrl;

    /**
     * Year and month of the visit; month runs from 1 to 12.
     */
    public static class Date {
        int year;
        int month;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }
    }

    public User getReviewer() {
        return reviewer;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public float getOverall() {
        return overall;
    }

    public String getRelativeVisitOn() {
        return relativeVisitOn;
    }

    public Date getVisitOn() {
        return visitOn;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }
}
