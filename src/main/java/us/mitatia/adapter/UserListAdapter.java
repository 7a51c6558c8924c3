/*
 * Shows users as list rows with a name, a thumbnail, a summary line and the went and go counts.
 * Row views are reused through a ViewHolder kept in the view's tag. Any thumbnail request still
 * pending from the view's last bind is cancelled before a new one starts. The constructor uses the
 * caller's list as given, while setUsers copies it.
 */
package us.mitatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.common.LruImageCache;
import us.mitatia.model.User;

public class UserListAdapter  extends BaseAdapter {

    Context context;

    LayoutInflater inflater;

    ImageLoader imageLoader;

    /**
     * Never null after construction; an empty list is created when none is given.
     */
    List<User> users;

    public UserListAdapter(Context context, RequestQueue queue) {
        this(context, null, queue);
    }

    public UserListAdapter(Context context, List<User> users, RequestQueue queue) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(queue, new LruImageCache());
        if (users == null) {
            this.users = new ArrayList<User>();
        }
        else {
            // The caller's list is used as is, so addUser changes that same list.
            this.users = users;
        }
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public void setUsers(List<User> users) {
        // Copies the input, so later changes to the caller's list do not reach the adapter; a null
        // argument throws.
        this.users = new ArrayList<User>(users);
        notifyDataSetChanged();
    }

    public void addUser(User user) {
        // Does not call notifyDataSetChanged; the caller must refresh the list after adding.
        this.users.add(user);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a user when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_user, null);
            assert convertView != null;
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final User user = getUser(position);
        holder.mUserName.setText(user.getName());

        /** Cancel the image request still pending for a recycled view. **/
        ImageContainer container = (ImageContainer) holder.mIcon.getTag();
        // The tag holds the ImageContainer from the previous bind; it is null on a fresh view.
        if (container != null) {
            container.cancelRequest();
        }

        String thumbnailUrl = user.getThumbnailUrl();
        ImageListener listener = ImageLoader.getImageListener(
                holder.mIcon, R.drawable.img_placeholder, 0);
        // The container is kept in the tag for the next bind to cancel; decoding is capped at 200
        // by 200 pixels.
        holder.mIcon.setTag(
                imageLoader.get(thumbnailUrl, listener, 200, 200));

        String detailString = AppUtil.formatUserSummary(user);
        holder.mDetail.setText(detailString);

        // The counts are integers converted to text for the two labels.
        holder.mWent.setText(String.valueOf(user.getWentCount()));
        holder.mGo.setText(String.valueOf(user.getGoCount()));

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.icon) ImageView mIcon;
        @InjectView(R.id.user_name) TextView mUserName;
        @InjectView(R.id.facebook_icon) ImageView mFacebookIcon;
        @InjectView(R.id.detail) TextView mDetail;
        @InjectView(R.id.btn_visited) TextView mWent;
        @InjectView(R.id.btn_favor) TextView mGo;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
