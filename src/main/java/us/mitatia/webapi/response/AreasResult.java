/*
 * Reads a response whose areas key holds the list of areas, beside Result's status and message.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.Area;

public class AreasResult extends Result {
    @SerializedName("areas")
    List<Area> list;

    public List<Area> getList() {
        return list;
    }
}
