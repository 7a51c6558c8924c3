/*
 * Maps the API status strings "ok", "error" and "failure" to constants through Gson's
 * SerializedName; Gson reads any other string as null.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

public enum Status {
    /**
     * 成功したことを表す
     */
    @SerializedName("ok")
    OK,

    /**
     * 来るはずがない想定外のことが起きていることを示す
     */
    @SerializedName("error")
    ERROR,

    /**
     * 失敗したことを表す
     * どうやら入力値が誤りになってるらしい
     * ただし詳細な理由はこちらに来ることはない
     */
    @SerializedName("failure")
    FAILURE,
}
