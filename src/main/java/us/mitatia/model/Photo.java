/*
 * Holds one photo's id and the URLs of its full-size and thumbnail images, with thumbnail_url
 * mapped to thumbnailUrl, and travels as a Parcel inside Favorite and Restaurant parcels.
 */
package us.mitatia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * image1 is the full-size image and thumbnailUrl the small one.
 */
public class Photo implements Parcelable {
    int id;
    String image1;
    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    /**
     * Reads the id and then the two URL strings, in the order writeToParcel writes them.
     */
    Photo(Parcel in) {
        id = in.readInt();
        image1 = in.readString();
        thumbnailUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(image1);
        dest.writeString(thumbnailUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
