/*
 * Turns a flat list of restaurants into a sectioned list, with one header per RatingGroup, which
 * is derived from each restaurant's score. addRestaurant keeps three structures in step:
 * ratingGroups holds one group per section in first-seen order, restaurantsBySection holds that
 * section's restaurants, and indexPaths maps each list position to a section and row, with row -1
 * for a header. Positions are appended in arrival order, so scores in groups A, B, A give header
 * A, A row 0, header B, B row 0, A row 1. getCount, getItem and getView all resolve a position
 * through indexPaths. Row button clicks go to an optional OnExpandableActionListener along with
 * the flat position.
 */
package us.mitatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import us.mitatia.model.IndexPath;
import us.mitatia.model.OpeningStatus;
import us.mitatia.model.RatingGroup;
import us.mitatia.model.Restaurant;

public class RestaurantListAdapter extends BaseAdapter {
    /**
     * Used both for colour resources and to start the dial activity from a row.
     */
    Context context;

    LayoutInflater inflater;

    /**
     * Each adapter builds its own loader over a new LruImageCache, so cached bitmaps are not
     * shared with other adapters.
     */
    ImageLoader imageLoader;

    /**
     * A group's index here is its section number; indexOf depends on RatingGroup equality to find
     * an existing section.
     */
    List<RatingGroup> ratingGroups = new ArrayList<RatingGroup>();

    /**
     * Parallel to ratingGroups: entry i holds the restaurants of section i, in the order they were
     * added.
     */
    List<List<Restaurant>> restaurantsBySection = new ArrayList<List<Restaurant>>();

    // One entry per list position; a row of -1 marks a section header
    List<IndexPath> indexPaths = new ArrayList<IndexPath>();

    /**
     * May be null; the toggles then still switch and refresh, but no one is told.
     */
    OnExpandableActionListener expandableActionListener;

    /**
     * When false, every row shows the went icon whatever the restaurant's status.
     */
    boolean showFavoriteStatus;

    public RestaurantListAdapter(Context context, RequestQueue queue, boolean showFavoriteStatus) {
        this(context, null, queue, showFavoriteStatus);
    }

    /**
     * Builds the sections by passing each restaurant through addRestaurant; a null list leaves the
     * adapter empty.
     */
    public RestaurantListAdapter(
            Context context, List<Restaurant> restaurants,
            RequestQueue queue, boolean showFavoriteStatus) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(queue, new LruImageCache());
        this.showFavoriteStatus = showFavoriteStatus;
        if (restaurants != null) {
            for (Restaurant restaurant : restaurants) {
                addRestaurant(restaurant);
            }
        }
    }

    /**
     * Only header views come in as convertView here, because getItemViewType gives headers their
     * own type.
     */
    View getHeaderView(View convertView, int section, int position, ViewGroup parent) {
        final ListHeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_header_rating, null);
            assert convertView != null;
            holder = new ListHeaderViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ListHeaderViewHolder) convertView.getTag();
        }
        RatingGroup ratingGroup = ratingGroups.get(section);
        holder.mRatingRange.setText(ratingGroup.getWord());
        return convertView;
    }

    /**
     * indexPath.row is at least 0 here, because getView sends header paths to getHeaderView.
     */
    View getRowView(View convertView, IndexPath indexPath, final int position, final ViewGroup parent) {

        final ListRowViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_restaurant, null);
            assert convertView != null;
            holder = new ListRowViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ListRowViewHolder) convertView.getTag();
        }

        /** Cancel the image request still pending for a recycled view. **/
        ImageContainer container = (ImageContainer) holder.mRestaurantImage.getTag();
        // The tag holds the ImageContainer from this view's previous bind; it is null on a freshly
        // inflated view.
        if (container != null) {
            container.cancelRequest();
        }

        final Restaurant restaurant = restaurantsBySection.get(indexPath.section).get(indexPath.row);
        boolean isOpened = restaurant.getOpeningStatus() == OpeningStatus.OPENED;

        String thumbnailUrl = restaurant.getThumbnailUrl();
        // The placeholder shows until the bitmap arrives; with an error resource of 0, Volley
        // leaves the view unchanged if the load fails.
        ImageListener listener = ImageLoader.getImageListener(
                holder.mRestaurantImage, R.drawable.img_placeholder, 0);
        // The container is stored in the tag so the next bind of this recycled view can cancel it;
        // decoding is capped at 200 by 200 pixels.
        holder.mRestaurantImage.setTag(
                imageLoader.get(thumbnailUrl, listener, 200, 200));

        String detailText = String.format("%s / %s / %s",
                restaurant.getArea(),
                restaurant.getCuisine(),
                AppUtil.repeatDollar(restaurant.getCostLevel()));
        holder.mDetail.setText(detailText);

        // One decimal place, so a score of 3.456 is shown as "3.5".
        holder.mRating.setText(
                String.format("%1.1f", restaurant.getScore()));
        // Both branches set a colour, because a recycled view keeps the colour from its last bind.
        if (restaurant.isMyScore()) {
            holder.mRating.setTextColor(
                    context.getResources().getColor(R.color.my_score));
        }
        else {
            holder.mRating.setTextColor(Color.WHITE);
        }

        // Only the exact status "went" gives the went icon; null or any other status gives the
        // want icon.
        if (showFavoriteStatus) {
            if ("went".equals(restaurant.getFavoriteStatus())) {
                holder.mFavIcon.setImageResource(R.drawable.ic_status_went);
            }
            else {
                holder.mFavIcon.setImageResource(R.drawable.ic_status_want);
            }
        } 
        else {
            holder.mFavIcon.setImageResource(R.drawable.ic_status_went);
        }

        holder.mRestaurantName.setText(restaurant.getName());

        // Show the closed label and switch text colors for restaurants that are not open
        if (isOpened) {
            holder.mClosed.setVisibility(View.GONE);
            int color = context.getResources().getColor(R.color.brand_dark);
            holder.mRestaurantName.setTextColor(color);
            holder.mDetail.setTextColor(color);
        }
        else {
            holder.mClosed.setVisibility(View.VISIBLE);
            int color = context.getResources().getColor(R.color.text_closed);
            holder.mRestaurantName.setTextColor(color);
            holder.mDetail.setTextColor(color);
        }

        // call the restaurant
        holder.mCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The restaurant is the final local from this bind, so the click dials the
                // restaurant the row currently shows.
                Uri phoneNumber = Uri.parse("tel:" + restaurant.getPhoneNumber());
                // ACTION_CALL starts dialling directly and needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, phoneNumber);
                context.startActivity(intent);
            }
        });
        // disable the button in the case of closing
        holder.mCallButton.setEnabled(
                isOpened && restaurant.getPhoneNumber() != null);

        holder.mWent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the state after the click has toggled it; forcing it
                // checked and refreshing then lets the rebind at the setChecked call below reset
                // it from the restaurant's favourite status.
                CompoundButton toggleButton = (CompoundButton) v;
                if (expandableActionListener != null) {
                    expandableActionListener.onActionChecked(
                            (AdapterView)parent, v, position, toggleButton.isChecked());
                }
                toggleButton.setChecked(true);
                notifyDataSetChanged();
            }
        });
        // Set after the click listener is attached; CompoundButton.setChecked does not fire
        // OnClickListener, so this never triggers the handler.
        holder.mWent.setChecked("went".equals(restaurant.getFavoriteStatus()));

        holder.mGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundButton toggleButton = (CompoundButton) v;
                if (expandableActionListener != null) {
                    expandableActionListener.onActionChecked(
                            (AdapterView)parent, v, position, toggleButton.isChecked());
                }
                toggleButton.setChecked(true);
                notifyDataSetChanged();
            }
        });
        // Checked only for the status "like"; "went" and "like" map to different toggles.
        holder.mGo.setChecked("like".equals(restaurant.getFavoriteStatus()));

        holder.mEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableActionListener != null) {
                    expandableActionListener.onAction(
                            (AdapterView)parent, v, position);
                }
            }
        });
        // The background follows the same status, with the plain background for null or any other
        // value.
        if ("like".equals(restaurant.getFavoriteStatus())) {
            holder.mEdit.setBackgroundResource(R.drawable.edit_btn_bg_like);
        }
        else if ("went".equals(restaurant.getFavoriteStatus())) {
            holder.mEdit.setBackgroundResource(R.drawable.edit_btn_bg_went);
        }
        else {
            holder.mEdit.setBackgroundResource(R.drawable.edit_btn_bg);
        }

        return convertView;
    }

    /**
     * Replaces all three lists with new ones instead of clearing them, then rebuilds in input
     * order and refreshes the list; a null argument throws.
     */
    public void setRestaurants(List<Restaurant> restaurants) {
        ratingGroups = new ArrayList<RatingGroup>();
        restaurantsBySection  = new ArrayList<List<Restaurant>>();
        indexPaths = new ArrayList<IndexPath>();
        for (Restaurant restaurant : restaurants) {
            addRestaurant(restaurant);
        }
        notifyDataSetChanged();
    }

    public void setOnExpandableActionListener(OnExpandableActionListener listener) {
        expandableActionListener = listener;
    }

    /**
     * Does not call notifyDataSetChanged, so a caller adding rows after the list is shown must
     * refresh the list itself. For example, adding a score in a new group to an adapter with two
     * sections adds a header for section 2 and then row 0 of section 2.
     */
    public void addRestaurant(Restaurant restaurant) {
        RatingGroup group = RatingGroup.valueOf(restaurant.getScore());
        int groupIndex = ratingGroups.indexOf(group);
        if (groupIndex == -1) {
            // new group
            IndexPath indexPath = new IndexPath();
            // A new section's index is the number of groups before it is added.
            indexPath.section = ratingGroups.size();
            indexPath.row = -1;
            indexPaths.add(indexPath);
            ratingGroups.add(group);

            IndexPath rowIndexPath = new IndexPath();
            rowIndexPath.section = indexPath.section;
            rowIndexPath.row = 0;
            indexPaths.add(rowIndexPath);
            List<Restaurant> restList = new ArrayList<Restaurant>();
            restList.add(restaurant);
            restaurantsBySection.add(restList);
        }
        else {
            // existing group
            List<Restaurant> restList = restaurantsBySection.get(groupIndex);
            IndexPath indexPath = new IndexPath();
            indexPath.section = groupIndex;
            // The row is the section's size before the add, so rows are numbered from 0.
            indexPath.row = restList.size();
            indexPaths.add(indexPath);
            restList.add(restaurant);
        }
    }

    boolean isHeaderAt(int position) {
        IndexPath indexPath = indexPaths.get(position);
        return isHeaderPath(indexPath);
    }

    boolean isHeaderPath(IndexPath indexPath) {
        return -1 == indexPath.row;
    }

    /**
     * Counts headers plus restaurants; two groups holding three restaurants give 5.
     */
    @Override
    public int getCount() {
        return indexPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The result is either a RatingGroup or a Restaurant, so callers must check its type.
        IndexPath indexPath = indexPaths.get(position);
        if (isHeaderPath(indexPath)) {
            return ratingGroups.get(indexPath.section);
        }
        else {
            return restaurantsBySection.get(indexPath.section).get(indexPath.row);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever positions shift after
        // setRestaurants.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is type 0 and row is type 1; both must stay below getViewTypeCount.
        return isHeaderAt(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexPath indexPath = indexPaths.get(position);
        if (isHeaderPath(indexPath)) {
            return getHeaderView(convertView, indexPath.section, position, parent);
        }
        return getRowView(convertView, indexPath, position, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers can be neither clicked nor selected.
        return !isHeaderAt(position) && super.isEnabled(position);
    }
    
    /**
     * ButterKnife binds the header's rating label once per inflated header view.
     */
    static class ListHeaderViewHolder {
        @InjectView(R.id.rating_range) TextView mRatingRange;
        
        public ListHeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * ButterKnife fills these views once per inflated row; getRowView then only rebinds their
     * contents.
     */
    static class ListRowViewHolder {
        @InjectView(R.id.restaurant_image) ImageView mRestaurantImage;
        @InjectView(R.id.fav_icon) ImageView mFavIcon;
        @InjectView(R.id.rating) TextView mRating;
        @InjectView(R.id.detail) TextView mDetail;
        @InjectView(R.id.restaurant_closed) TextView mClosed;
        @InjectView(R.id.restaurant_name) TextView mRestaurantName;
        @InjectView(R.id.call_button) Button mCallButton;
        @InjectView(R.id.btn_visited) ToggleButton mWent;
        @InjectView(R.id.btn_favor) ToggleButton mGo;
        @InjectView(R.id.edit_button) ImageButton mEdit;

        public ListRowViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * onActionChecked reports the went and go toggles with their state after the click; onAction
     * reports the edit button.
     */
    public static interface OnExpandableActionListener {
        void onActionChecked(AdapterView<?> parent, View view, int position, boolean isChecked);
        void onAction(AdapterView<?> parent, View view, int position);
    }

}
