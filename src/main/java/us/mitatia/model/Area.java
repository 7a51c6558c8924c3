/*
 * Holds one filter area as Gson reads it from the server's JSON, with has_children mapped to
 * hasChildren. It travels between screens either as a Parcel or through Java serialization. The
 * Parcel constructor reads the six fields in exactly the order writeToParcel writes them, and
 * CREATOR is the entry the platform calls to rebuild areas and arrays of them.
 */
package us.mitatia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An area of the filter. Areas from the server carry their id; an area built on the device around
 * a point keeps the id -1, which makes the restaurant requests send latitude, longitude and mile
 * instead of an area id.
 */
public class Area implements Parcelable, Serializable {
    /**
     * An area made with the public constructor keeps -1 until setId is called.
     */
    int id = -1;
    String text;
    @SerializedName("has_children")
    boolean hasChildren;
    double latitude;
    double longitude;
    float mile;

    public Area() {
    }

    /**
     * Reads in the order writeToParcel writes: the int id, the text, the flag as an int, the two
     * doubles, then the float; reordering either side shifts every later read.
     */
    Area(Parcel in) {
        id = in.readInt();
        text = in.readString();
        // The flag travels as an int written as 1 or 0, and any non-zero value reads back as true.
        hasChildren = in.readInt() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
        mile = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeInt(hasChildren ? 1 : 0);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(mile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getMile() {
        return mile;
    }

    public void setMile(float mile) {
        this.mile = mile;
    }
}
