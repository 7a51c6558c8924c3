/*
 * Base screen that lists friends from a social service and lets the user follow them. Subclasses
 * supply the list adapter, and the friendsListener and friendsErrorListener fields answer the
 * friend list request by putting the list or an error on screen through showUsers or
 * showErrorMessage. Tapping a row or its button sends a follow or unfollow request for that user,
 * and the follow-all button sends one request for everyone not yet followed. Each of these shows a
 * loading state that its response listener hides. The users and errorMessage fields outlive the
 * view, so onCreateView can restore the screen.
 */
package us.mitatia.fragment.content;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.model.User;
import us.mitatia.webapi.process.FollowAll;
import us.mitatia.webapi.process.FollowUser;
import us.mitatia.webapi.process.UnFollowUser;
import us.mitatia.webapi.request.FollowAllParam;

abstract public class BaseFollowBySocialServiceFragment extends ActionBarFragment implements
        DialogInterface.OnCancelListener {

    /** 取得したフレンド一覧 */
    protected List<User> users;

    /**
     * The view fields are set in onCreateView and nulled in onDestroyView, so they are null
     * whenever no view exists.
     */
    protected TextView mFriendsCountView;

    protected ListView mUsersView;

    protected View mNotFoundView;

    protected View mFoundView;

    protected TextView mMessageView;

    protected TextView mErrorMessageView;

    protected ProgressBar mProgressBar;

    /** エラーメッセージ */
    protected String errorMessage;

    /**
     * The user of the latest follow or unfollow tap, overwritten on every row tap and read by
     * followListener.
     */
    protected User selectedUser;

    public BaseFollowBySocialServiceFragment() {
        // Lets the fragment add the done item in onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    /**
     * Called on every onCreateView, so a recreated view gets a new adapter that showUsers then
     * fills from the users field.
     */
    protected abstract BaseFollowBySocialServiceFragment$FriendListAdapter createAdapter();

    @Override
    protected boolean shouldShowHome() {
        return false;
    }

    @Override
    protected ActionBar initActionBar() {
        ActionBar actionBar = super.initActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.yellow)));
        return actionBar;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.base_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // The done item reports the content as closed with null arguments, and the item is
            // still passed on to the superclass.
            contentListener.onContentClosed(null, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_follow_by_social_service,
                null);
        ButterKnife.inject(this, view);

        // The not-found view starts hidden; showUsers or showErrorMessage decide what becomes
        // visible.
        mNotFoundView.setVisibility(View.GONE);
        mMessageView.setText(R.string.message_follow_by_social_service);

        mUsersView.setAdapter(createAdapter());
        // Restores an earlier result after the view is recreated, and a stored friend list wins
        // over a stored error. With neither, the screen waits for friendsListener or
        // friendsErrorListener.
        if (users != null) {
            showUsers(users);

        } else if (errorMessage != null) {
            showErrorMessage(errorMessage);

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; showErrorMessage checks mUsersView for null so it does
        // nothing after this point.
        ButterKnife.reset(this);
    }

    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog this fragment listens to calls cancelRequest.
        cancelRequest();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the user from the parent, so this works both for row taps and for the button
        // forwarding done in the adapter.
        User user = (User)parent.getItemAtPosition(position);

        int userId = user.getId();
        String secret = getClientState().getSecret();
        showLoading();
        // The current flag picks the request: a followed user is unfollowed and any other user is
        // followed. Both requests share followListener, which flips the flag on success.
        if (user.isFollowing()) {
            addRequest(new UnFollowUser(getActivity(), userId, secret, followListener,
                    followErrorListener));
        } else {
            addRequest(new FollowUser(getActivity(), userId, secret, followListener,
                    followErrorListener));
        }

        // Set right after queuing; the response listener runs later on the main thread, so it sees
        // this user.
        selectedUser = user;
    }

    public void onClickFollowAll(View v) {
        // Nothing to follow when no list has arrived or the list is empty.
        if (users == null || users.isEmpty()) {
            return;
        }

        // Collects only users not yet followed; with five friends of whom two are followed, three
        // ids are sent.
        List<Integer> userIdsToFollow = new ArrayList<Integer>();
        for (User user : users) {
            if (!user.isFollowing()) {
                userIdsToFollow.add(user.getId());
            }
        }

        // When everyone is already followed, no request is sent and no loading state is shown.
        if (!userIdsToFollow.isEmpty()) {
            FollowAllParam param = new FollowAllParam();
            param.setUserIds(userIdsToFollow);
            param.setSecret(getClientState().getSecret());
            addRequest(new FollowAll(getActivity(), param, followAllListener,
                    followAllErrorListener));
            showLoading();
        }
    }

    // [フォローにするボタン][フォロー中ボタン][フォロー中です]のいずれか押下時
    Listener<Void> followListener = new BaseFollowBySocialServiceFragment$1(this);

    // [フォローにするボタン][フォロー中ボタン][フォロー中です]のいずれか押下がエラーとなった場合
    ErrorListener followErrorListener = new BaseFollowBySocialServiceFragment$2(this);

    // [全員フォローするボタン]こりっく時
    Listener<Void> followAllListener = new BaseFollowBySocialServiceFragment$3(this);

    // [全員フォローするボタン]こりっく がエラーとなった場合
    ErrorListener followAllErrorListener = new BaseFollowBySocialServiceFragment$4(this);

    /**
     * API取得が成功した場合
     */
    protected Listener<List<User>> friendsListener = new BaseFollowBySocialServiceFragment$5(this);

    /**
     * API取得がエラーの場合
     */
    protected ErrorListener friendsErrorListener = new BaseFollowBySocialServiceFragment$6(this);

    protected void showErrorMessage(String errorMessage) {
        // While no view is bound, this does nothing and the message is not kept for onCreateView.
        if (mUsersView != null) {
            this.errorMessage = errorMessage;
            mErrorMessageView.setText(this.errorMessage);
            mErrorMessageView.setVisibility(View.VISIBLE);
            mFoundView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void showUsers(List<User> users) {
        // A null or empty list shows the not-found view and leaves the adapter untouched.
        if (users != null && !users.isEmpty()) {
            mNotFoundView.setVisibility(View.GONE);

            mFoundView.setVisibility(View.VISIBLE);

            // The count shown is the size of the list passed in, not the adapter's total.
            mFriendsCountView.setText(getString(R.string.message_friends_count, users.size()));

            BaseFollowBySocialServiceFragment$FriendListAdapter adapter = (BaseFollowBySocialServiceFragment$FriendListAdapter)mUsersView.getAdapter();
            // Adds rather than replaces; onCreateView creates a fresh adapter before calling this,
            // so a recreated view shows the list once.
            adapter.addUsers(users);
        } else {
            mNotFoundView.setVisibility(View.VISIBLE);
            mFoundView.setVisibility(View.GONE);
        }
        // The progress bar is hidden in both branches.
        mProgressBar.setVisibility(View.GONE);
    }
}
