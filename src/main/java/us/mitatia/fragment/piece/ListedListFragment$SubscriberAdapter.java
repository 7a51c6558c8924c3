package us.mitatia.fragment.piece;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Adapter for subscriber rows showing a thumbnail, a name and a favorite marker. Images load
 * through its own ImageLoader backed by an LRU cache.
 */
class ListedListFragment$SubscriberAdapter extends BaseAdapter {

    private final Object lock = new Object();
    LayoutInflater inflater;
    ImageLoader imageLoader;

    /**
     * A list passed in is used as-is, so changes made by its owner show in the adapter.
     */
    final List<User> users;

    public ListedListFragment$SubscriberAdapter(Context context, RequestQueue queue) {
        this(context, null, queue);
    }

    public ListedListFragment$SubscriberAdapter(Context context, List<User> data,
            RequestQueue requestQueue) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
        if (data == null) {
            users = new ArrayList<User>();
        } else {
            users = data;
        }
    }

    public User getUser(int i) {
        return users.get(i);
    }

    public void addUser(User user) {
        // Callers call notifyDataSetChanged after adding users.
        synchronized (lock) {
            users.add(user);
        }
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
        // Ids are positions, so they change if rows are inserted before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListedListFragment$ViewHolder holder;
        // A new row inflates its views and binds them once; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listed_item_user, null);
            holder = new ListedListFragment$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListedListFragment$ViewHolder) convertView.getTag();
        }

        User user = getUser(position);

        // The image request still pending for a recycled row is cancelled.
        ImageContainer container = (ImageContainer) holder.thumbnail.getTag();
        if (container != null) {
            container.cancelRequest();
        }

        String userImageUrl = user.getThumbnailUrl();
        ImageListener listener = ImageLoader.getImageListener(
                holder.thumbnail, R.drawable.img_placeholder, 0);
        // Decodes at most 200x200. The placeholder shows until the image loads, and 0 means no
        // error image is set. The container is kept in the tag for the next bind of this row.
        holder.thumbnail.setTag(imageLoader.get(userImageUrl, listener, 200, 200));

        holder.name.setText(user.getName());
        // "went" sets an icon and the score, while "like" sets only an icon. Any other type shows
        // neither, so a recycled row keeps nothing of its last user.
        if ("went".equals(user.getFavoriteType())) {
            holder.score.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_listed_went, 0,0,0);
            holder.score.setText(String.valueOf(user.getFavoriteScore()));
        } else if ("like".equals(user.getFavoriteType())) {
            holder.score.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_listed_like,0,0,0);
            holder.score.setText("");
        } else {
            holder.score.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.score.setText("");
        }
        return convertView;
    }
}
