/*
 * Handles a successful follow-all request by marking every user in the list adapter as followed,
 * redrawing the list, and then hiding the loading indicator.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response.Listener;

import us.mitatia.model.User;

class BaseFollowBySocialServiceFragment$3 implements Listener<Void> {
    BaseFollowBySocialServiceFragment$3(BaseFollowBySocialServiceFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFollowBySocialServiceFragment fragment;

    @Override public void onResponse(Void response) {
        BaseFollowBySocialServiceFragment$FriendListAdapter adapter = (BaseFollowBySocialServiceFragment$FriendListAdapter)fragment.mUsersView.getAdapter();
        // The adapter holds the same User objects that came from the fragment's users list, so
        // onClickFollowAll sees these flags too; users followed earlier are set to true again.
        for (User user : adapter.getUsers()) {
            user.setFollowing(true);
        }
        adapter.notifyDataSetChanged();

        fragment.hideLoading();
    }
}
