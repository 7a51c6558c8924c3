/*
 * Wraps a list of SocialFriend entries that Gson writes under the key result; the setter keeps the
 * caller's list by reference.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.SocialFriend;

public class FriendParam extends Param {

	@SerializedName("result")
	List<SocialFriend> list;

	public List<SocialFriend> getList() {
		return list;
	}

	public void setList(List<SocialFriend> list) {
		this.list = list;
	}
}
