/*
 * Holds one restaurant as Gson reads it from the web API, with snake_case keys mapped through
 * SerializedName, and carries it between screens as a Parcel. The Parcel constructor and
 * writeToParcel must list the fields in the same order and with the same types, since a Parcel
 * carries no field names and a mismatch shifts every later read. Identity is the id alone: equals
 * and hashCode ignore every other field, so lists and sets treat two copies of one restaurant as
 * equal even when their scores or status differ.
 */
package us.mitatia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A restaurant as the web API returns it. MyListRequestManager.copyFields copies the first sixteen
 * fields by name to and from the local table's entity, so they must stay declared here.
 */
public class Restaurant implements Parcelable {
    long id;
    String name;
    String state;
    String city;
    String address;
    String area;
    String cuisine;
    String dish;
    @SerializedName("phone_number")
    String phoneNumber;
    float score;
    @SerializedName("favorite_status")
    String favoriteStatus;
    @SerializedName("cost_level")
    int costLevel;
    @SerializedName("opening_status")
    OpeningStatus openingStatus;
    double latitude;
    double longitude;
    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    /**
     * A Boolean object, not a primitive, so a missing value stays null; writeValue and readValue
     * below keep that null through a parcel.
     */
    Boolean available;
    @SerializedName("cost_text")
    String costText;
    @SerializedName("my_score")
    boolean myScore;
    @SerializedName("food_score")
    float foodScore;
    @SerializedName("service_score")
    float serviceScore;
    @SerializedName("decor_score")
    float decorScore;
    @SerializedName("open_hours")
    String[] openHours;
    List<Photo> photos;
    @SerializedName("photos_url")
    String photosUrl;

    public Restaurant() {
    }

    Restaurant(Parcel in) {
        id = in.readLong();
        name = in.readString();
        state = in.readString();
        city = in.readString();
        address = in.readString();
        area = in.readString();
        cuisine = in.readString();
        dish = in.readString();
        phoneNumber = in.readString();
        score = in.readFloat();
        favoriteStatus = in.readString();
        costLevel = in.readInt();
        // The enum travels as its constant name or as null, and valueOf needs exactly the name
        // that name() wrote, so both sides must use the same OpeningStatus constants.
        String status = in.readString();
        openingStatus = status != null ? OpeningStatus.valueOf(status) : null;
        latitude = in.readDouble();
        longitude = in.readDouble();
        thumbnailUrl = in.readString();
        // Passing no class loader is enough here, since the value written is only ever null, TRUE
        // or FALSE.
        available = (Boolean) in.readValue(null);
        costText = in.readString();
        myScore = in.readInt() != 0;
        foodScore = in.readFloat();
        serviceScore = in.readFloat();
        decorScore = in.readFloat();
        // createStringArray and createTypedArrayList give null back when null was written, so
        // openHours and photos may be null after a round trip as well as after parsing.
        openHours = in.createStringArray();
        photos = in.createTypedArrayList(Photo.CREATOR);
        photosUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(area);
        dest.writeString(cuisine);
        dest.writeString(dish);
        dest.writeString(phoneNumber);
        dest.writeFloat(score);
        dest.writeString(favoriteStatus);
        dest.writeInt(costLevel);
        dest.writeString(openingStatus != null ? openingStatus.name() : null);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(thumbnailUrl);
        dest.writeValue(available);
        dest.writeString(costText);
        dest.writeInt(myScore ? 1 : 0);
        dest.writeFloat(foodScore);
        dest.writeFloat(serviceScore);
        dest.writeFloat(decorScore);
        dest.writeStringArray(openHours);
        dest.writeTypedList(photos);
        dest.writeString(photosUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Restaurant(in);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };

    /**
     * Two rows are the same restaurant when their ids match, so a page that overlaps the loaded
     * rows adds nothing twice.
     */
    @Override
    public boolean equals(Object o) {
        // Compares only the ids. Example: two objects with id 1001 but scores 3.5 and 4.0 are
        // equal, so the second is taken for the first.
        return o instanceof Restaurant && ((Restaurant) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, by XOR of its high and low
        // halves, so equal ids give equal hashes as equals needs. Example: id 1001 has a zero high
        // half and hashes to 1001.
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getDish() {
        return dish;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public float getScore() {
        return score;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    /**
     * The only setter this class has.
     */
    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getCostLevel() {
        return costLevel;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Boolean getAvailable() {
        return available;
    }

    public String getCostText() {
        return costText;
    }

    public boolean isMyScore() {
        return myScore;
    }

    public float getFoodScore() {
        return foodScore;
    }

    public float getServiceScore() {
        return serviceScore;
    }

    public float getDecorScore() {
        return decorScore;
    }

    public String[] getOpenHours() {
        return openHours;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getPhotosUrl() {
        return photosUrl;
    }
}
