/*
 * Holds one cuisine choice of the filter as Gson reads it, with has_children mapped to
 * hasChildren, and carries it between screens as a Parcel or through Java serialization.
 */
package us.mitatia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cuisine implements Parcelable, Serializable {
    int id;
    String text;
    @SerializedName("has_children")
    boolean hasChildren;

    public Cuisine() {
    }

    /**
     * Reads id, text and then the flag as an int, the order writeToParcel uses; the two methods
     * must change together.
     */
    Cuisine(Parcel in) {
        id = in.readInt();
        text = in.readString();
        hasChildren = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        // Writes 1 for true and 0 for false, which the reader turns back with != 0.
        dest.writeInt(hasChildren ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cuisine> CREATOR = new Creator<Cuisine>() {
        @Override
        public Cuisine createFromParcel(Parcel in) {
            return new Cuisine(in);
        }

        @Override
        public Cuisine[] newArray(int size) {
            return new Cuisine[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
