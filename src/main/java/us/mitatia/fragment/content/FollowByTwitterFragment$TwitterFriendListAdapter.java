/*
 * Friend list adapter built by FollowByTwitterFragment.createAdapter; it passes the context and
 * request queue unchanged to the base adapter and overrides the per-row social name lookup.
 */
package us.mitatia.fragment.content;

import android.content.Context;

import com.android.volley.RequestQueue;

class FollowByTwitterFragment$TwitterFriendListAdapter extends BaseFollowBySocialServiceFragment$FriendListAdapter
{
    public FollowByTwitterFragment$TwitterFriendListAdapter(Context context, RequestQueue requestQueue)
    {
        super(context, requestQueue);
    }
 
    @Override
    public String getSocialUserName(int position){
    	return getUser(position).getFacebookName();
    }
}
