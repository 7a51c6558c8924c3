/*
 * Sends a list of SyncData entries under the key sync_data together with the inherited secret; the
 * list is kept by reference.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.SyncData;

public class SyncMyListParam extends Param {

	@SerializedName("sync_data")
	List<SyncData> syncDatas;

	public List<SyncData> getSyncDatas() {
		return syncDatas;
	}

	public void setSyncDatas(List<SyncData> syncDatas) {
		this.syncDatas = syncDatas;
	}
}
