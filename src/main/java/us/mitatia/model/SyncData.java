/*
 * Sync record mapped by Gson. id maps by field name, while updated_at and favorite_type map to the
 * annotated fields. Absent values leave id and favoriteType at 0 and updatedAt null.
 */
package us.mitatia.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SyncData {
    long id;
    @SerializedName("updated_at")
    Date updatedAt;
    @SerializedName("favorite_type")
    int favoriteType;

    public int getFavoriteType() {
        return favoriteType;
    }

    public long getId() {
        return id;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
