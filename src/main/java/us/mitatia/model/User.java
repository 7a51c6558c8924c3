/*
 * Holds one user as Gson reads it from the web API, with snake_case keys mapped by SerializedName,
 * and carries it between screens as a Parcel. The Parcel constructor reads the fourteen fields in
 * the order writeToParcel writes them. The nested restaurants list goes through
 * Restaurant.CREATOR, so a user parcel also holds each restaurant's own fields, photos included.
 * setFollowing is the only setter.
 */
package us.mitatia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user of the service. following, favoriteType and favoriteScore are as seen by the user bound
 * to the client secret; restaurants comes only with a single user's page.
 */
public class User implements Parcelable {
    int id;
    String name;
    @SerializedName("thumbnail_url")
    String thumbnailUrl;
    @SerializedName("cover_url")
    String coverUrl;
    @SerializedName("went_count")
    int wentCount;
    @SerializedName("go_count")
    int goCount;
    boolean following;
    String gender;
    String age;
    String area;
    @SerializedName("facebook_name")
    String facebookName;
    @SerializedName("favorite_type")
    String favoriteType;
    @SerializedName("favorite_score")
    float favoriteScore;
    List<Restaurant> restaurants;

    /**
     * No other constructor is declared here; the reads must match the writes below field for
     * field, in type and order.
     */
    User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        thumbnailUrl = in.readString();
        coverUrl = in.readString();
        wentCount = in.readInt();
        goCount = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false.
        following = in.readInt() != 0;
        gender = in.readString();
        age = in.readString();
        area = in.readString();
        facebookName = in.readString();
        favoriteType = in.readString();
        favoriteScore = in.readFloat();
        // A null restaurants list, as when the JSON has no such key, is written by writeTypedList
        // as a null marker and comes back null here, so readers must allow for null.
        restaurants = in.createTypedArrayList(Restaurant.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumbnailUrl);
        dest.writeString(coverUrl);
        dest.writeInt(wentCount);
        dest.writeInt(goCount);
        dest.writeInt(following ? 1 : 0);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(facebookName);
        dest.writeString(favoriteType);
        dest.writeFloat(favoriteScore);
        dest.writeTypedList(restaurants);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWentCount() {
        return wentCount;
    }

    public int getGoCount() {
        return goCount;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * Changes only this object; a copy of the same user taken from a parcel keeps its old value.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public String getFavoriteType() {
        return favoriteType;
    }

    public float getFavoriteScore() {
        return favoriteScore;
    }

    public List<Restaurant> getRestaurants() {
        return restaurants;
    }
}
