/*
 * Holds my own score, note and photo list for a restaurant and carries them between screens as a
 * Parcel. Each Photo in the list is written and rebuilt through Photo.CREATOR, so this parcel
 * holds the photos' own fields too.
 */
package us.mitatia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * My own entry for a restaurant: score, note and photos. A score of 0 means unscored.
 */
public class Favorite implements Parcelable {
    float score;
    String note;
    List<Photo> photos;

    public Favorite() {
    }

    Favorite(Parcel in) {
        score = in.readFloat();
        note = in.readString();
        // createTypedArrayList pairs with writeTypedList below, and a null list written there
        // reads back as null here; the reads must keep the order float, string, then list.
        photos = in.createTypedArrayList(Photo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(score);
        dest.writeString(note);
        dest.writeTypedList(photos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
