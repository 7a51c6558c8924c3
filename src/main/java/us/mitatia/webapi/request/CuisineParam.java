/*
 * Request parameter that picks which level of the cuisine tree to fetch; Gson writes parentId as
 * parent_id next to the inherited secret.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

public class CuisineParam extends Param {

    /**
     * そのidジャンルのさらに詳細なジャンルを取得
     * 最初は0を指定する
     */
    @SerializedName("parent_id")
    int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
