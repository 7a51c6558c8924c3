/*
 * Handles a successful follow or unfollow request: it hides the loading indicator, flips the
 * following flag of the fragment's selectedUser, and redraws the list.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response.Listener;

class BaseFollowBySocialServiceFragment$1 implements Listener<Void> {
    BaseFollowBySocialServiceFragment$1(BaseFollowBySocialServiceFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFollowBySocialServiceFragment fragment;

    @Override public void onResponse(Void response) {
        fragment.hideLoading();

        // Toggles rather than sets the flag because this listener serves both follow and unfollow;
        // it relies on selectedUser being the user the request was sent for.
        fragment.selectedUser.setFollowing(!fragment.selectedUser.isFollowing());
        BaseFollowBySocialServiceFragment$FriendListAdapter adapter = (BaseFollowBySocialServiceFragment$FriendListAdapter)fragment.mUsersView.getAdapter();
        adapter.notifyDataSetChanged();
    }
}
