/*
 * Handles the friend list response by storing it in the fragment's users field and then showing
 * it; onCreateView uses the stored list to show the friends again when the view is recreated.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response.Listener;

import java.util.List;

import us.mitatia.model.User;

class BaseFollowBySocialServiceFragment$5 implements Listener<List<User>> {
    BaseFollowBySocialServiceFragment$5(BaseFollowBySocialServiceFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFollowBySocialServiceFragment fragment;

    @Override public void onResponse(List<User> response) {
        fragment.users = response;
        fragment.showUsers(fragment.users);
    }
}
