/*
 * Shows the current account's followers in the shared user list. It plugs a GetFollowers request
 * into the base class, swaps in a followers-specific empty message and sets the title on each
 * resume.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;

import java.util.List;

import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetFollowers;
import us.mitatia.webapi.process.GetUsers;
import us.mitatia.webapi.request.CursorParam;

public class MyFollowersFragment extends BaseUserListFragment {
    @Override
    protected GetUsers createUserRequest(CursorParam cursorParam, Response.Listener<List<User>> listener, Response.ErrorListener errorListener) {
        return new GetFollowers(getActivity(), cursorParam, listener, errorListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // This runs after super.onCreateView so the inherited message view can be given the
        // followers text.
        notFoundMessageView.setText(R.string.no_followers_message);

        return v;
    }

    @Override
    public void onResume() {
        setHasOptionsMenu(false);
        super.onResume();
        setTitle(Content.MY_FOLLOWERS.getTitleResId());
    }
}
