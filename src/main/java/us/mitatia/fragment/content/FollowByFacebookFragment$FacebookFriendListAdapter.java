/*
 * Friend list adapter for the Facebook screen. It supplies each row's social user name from the
 * user at that position and takes everything else from the base adapter.
 */
package us.mitatia.fragment.content;

import android.content.Context;

import com.android.volley.RequestQueue;

class FollowByFacebookFragment$FacebookFriendListAdapter
		extends BaseFollowBySocialServiceFragment$FriendListAdapter {

	public FollowByFacebookFragment$FacebookFriendListAdapter(Context context, RequestQueue requestQueue) {
		super(context, requestQueue);
	}

	@Override
	public String getSocialUserName(int position) {
		return getUser(position).getFacebookName();
	}
}
