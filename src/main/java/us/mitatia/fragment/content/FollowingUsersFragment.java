/*
 * Lists the users the current user follows. It reuses the base user list and supplies a
 * GetFollowings request whenever the base asks for one, plus an empty-list message, a title and an
 * options menu whose add-friend item opens the find-friend screen.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Response;

import java.util.List;

import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetFollowings;
import us.mitatia.webapi.process.GetUsers;
import us.mitatia.webapi.request.CursorParam;

public class FollowingUsersFragment extends BaseUserListFragment {
	public FollowingUsersFragment() {
		// Without this flag onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	protected GetUsers createUserRequest(CursorParam param,
			Response.Listener<List<User>> listener,
			Response.ErrorListener errorListener) {
		return new GetFollowings(getActivity(), param, listener, errorListener);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.list_options, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// notFoundMessageView is only usable once the base view exists, so the text is set after
		// super.onCreateView.
		notFoundMessageView.setText(R.string.no_followings_message);
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.addFriend:
			// There is no return here, so an add-friend click still reaches the base handler, and
			// its result is returned.
			this.contentListener.onContentOpened(Content.FIND_FRIEND, null);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(Content.FOLLOWING_USERS.getTitleResId());
	}
}
