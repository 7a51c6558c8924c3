/*
 * Supplies the rows of the friend list. It keeps a growing list of users, inflates a row layout
 * for each position or reuses one, and fills it with the user's thumbnail, names, counts and a
 * follow button whose look follows the user's following flag. Subclasses provide only the social
 * user name for each row. Each row's follow button forwards to the list's own item-click listener,
 * so the fragment's follow logic runs whether the row or its button is tapped.
 */
package us.mitatia.fragment.content;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LruImageCache;
import us.mitatia.model.User;

/** フレンドリストアダプター */
abstract class BaseFollowBySocialServiceFragment$FriendListAdapter extends BaseAdapter {

    /**
     * Starts empty and grows only through addUsers. The list object itself is never replaced, so
     * getUsers callers see later additions.
     */
    final List<User> users;

    Context context;

    ImageLoader imageLoader;

    LayoutInflater inflater;

    public BaseFollowBySocialServiceFragment$FriendListAdapter(Context context, RequestQueue requestQueue) {
        this.context = context;
        users = new ArrayList<User>();
        inflater = LayoutInflater.from(context);
        // Thumbnails are fetched through the given request queue and cached in the LruImageCache
        // passed here.
        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public void addUsers(List<User> newUsers) {
        // Appends without clearing or checking for duplicates, so two calls with the same three
        // users give a count of six.
        users.addAll(newUsers);
    }

    abstract public String getSocialUserName(int position);

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return getUser(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the user.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseFollowBySocialServiceFragment$ViewHolder holder;

        if (convertView == null) {
            // 画面描画時
            convertView = inflater.inflate(R.layout.follow_by_social_service_row, null);

            // 行のViewを保持し、高速化
            holder = new BaseFollowBySocialServiceFragment$ViewHolder(convertView);

            // The holder rides on the row's tag, so a recycled convertView brings its already
            // looked-up child views with it.
            convertView.setTag(holder);

        } else {
            // 保持したViewを再利用
            holder = (BaseFollowBySocialServiceFragment$ViewHolder)convertView.getTag();
        }

        User user = getUser(position);

        // サムネ設定
        String thumbnailUrl = user.getThumbnailUrl();
        // The icon's tag holds the image request from the last time this row was bound. Cancelling
        // it keeps a slow thumbnail for an earlier user from landing on a reused row.
        ImageContainer imageContainer = (ImageContainer)holder.userIcon.getTag();
        if (imageContainer != null) {
            imageContainer.cancelRequest();
        }
        // Shows the default thumbnail while loading; with an error resource of 0 the default image
        // stays when loading fails.
        ImageListener listener = ImageLoader.getImageListener(holder.userIcon,
                R.drawable.thumbnail_default_big, 0);
        // Requests the image scaled to at most 200 by 200 and stores the returned container as the
        // tag, for the next rebind to cancel.
        holder.userIcon.setTag(imageLoader.get(thumbnailUrl, listener, 200, 200));

        holder.userName.setText(user.getName());
        holder.socialUserName.setText(getSocialUserName(position));

        // The counts are converted to strings because setText given a bare int would treat it as a
        // resource id.
        holder.went.setText(String.valueOf(user.getWentCount()));
        holder.go.setText(String.valueOf(user.getGoCount()));

        // フォロー中か否かでボタン切り替え
        if (user.isFollowing()) {
            holder.followButton.setText(R.string.message_following);
            holder.followButton.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.followButton.setBackgroundResource(R.drawable.follow_btn);
        } else {
            holder.followButton.setText(R.string.message_follow);
            holder.followButton.setTextColor(Color.WHITE);
            holder.followButton.setBackgroundResource(R.drawable.unfollow_btn);
        }

        // Assumes the parent is an AdapterView, as the ListView this adapter is set on is. The
        // listener is read on every bind, so each button forwards to the listener set at bind
        // time.
        AdapterView adapterView = (AdapterView)parent;
        AdapterView.OnItemClickListener onItemClickListener = adapterView.getOnItemClickListener();

        // ボタンタップでもOnItemClickListenerイベント発火させるように
        holder.followButton.setOnClickListener(new BaseFollowBySocialServiceFragment$FriendListAdapter$1(this,
                onItemClickListener, adapterView, position));

        return convertView;
    }
}
