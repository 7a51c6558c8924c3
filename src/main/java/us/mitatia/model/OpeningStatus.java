/*
 * Opening states as read by Gson, which maps each lowercase JSON string to its annotated constant.
 */
package us.mitatia.model;

import com.google.gson.annotations.SerializedName;

public enum OpeningStatus {
    @SerializedName("opened") OPENED,
    @SerializedName("closed") CLOSED,
    @SerializedName("tmp_closed") TMP_CLOSED,
    @SerializedName("upcoming") UPCOMING,
    @SerializedName("pending") PENDING;
}
