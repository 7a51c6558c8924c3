/*
 * Reads a response whose cuisines key holds the list of cuisines, beside Result's status and
 * message.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.Cuisine;

public class CuisinesResult extends Result {
    @SerializedName("cuisines")
    List<Cuisine> list;

    public List<Cuisine> getList() {
        return list;
    }
}
