/*
 * Shows up to three thumbnails from the "photos" list in the arguments, with a see-more link that
 * opens the "seeMore" URL in an ACTION_VIEW activity. onCreate reads both values and builds the
 * image loader. onCreateView binds the views and fills them through loadThumbnails, and an empty
 * or absent list replaces everything with a message.
 */
package us.mitatia.fragment.piece;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LruImageCache;
import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.Photo;

public class PhotosFragment extends NestedFragment {

    ImageView image1;
    ImageView image2;
    ImageView image3;
    TextView seeMore;

    ImageLoader imageLoader;
    String seeMoreUrl;
    ViewGroup container;
    List<Photo> photos;

    /**
     * Removes every child, the thumbnails and see-more included, and leaves only the full-width
     * message.
     */
    void showEmpty() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_message, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText("No photo");
        container.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.addView(view, params);
    }

    public void onClickSeeMore(View v) {
        final Uri uri = Uri.parse(seeMoreUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    void loadThumbnails(List<Photo> photos, ImageLoader imageLoader) {
        if (photos == null || photos.isEmpty()) {
            showEmpty();
        } else {

            // See-more appears only past three photos. INVISIBLE keeps its space in the layout.
            if (photos.size() > 3) {
                seeMore.setVisibility(View.VISIBLE);
            } else {
                seeMore.setVisibility(View.INVISIBLE);
            }

            // Position i fills image i+1 at most 300x300, and photos past the third are not drawn.
            // With 5 photos all three views are filled and see-more shows.
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                String thumbnailUrl = photo.getThumbnailUrl();

                switch (i) {
                    case 0: {
                        ImageListener l = ImageLoader.getImageListener(
                                image1, R.drawable.img_placeholder, 0);
                        imageLoader.get(thumbnailUrl, l, 300, 300);
                    }
                        break;
                    case 1: {
                        ImageListener l = ImageLoader.getImageListener(
                                image2, R.drawable.img_placeholder, 0);
                        imageLoader.get(thumbnailUrl, l, 300, 300);
                    }
                        break;
                    case 2: {
                        ImageListener l = ImageLoader.getImageListener(
                                image3, R.drawable.img_placeholder, 0);
                        imageLoader.get(thumbnailUrl, l, 300, 300);
                    }
                default:
                    break;
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
        Bundle arguments = getArguments();
        // getParcelableArrayList gives null when "photos" is absent, and loadThumbnails then shows
        // the empty message.
        photos = arguments.getParcelableArrayList("photos");
        seeMoreUrl = arguments.getString("seeMore");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
            Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(
                R.layout.fragment_photos, null);
        ButterKnife.inject(this, container);
        loadThumbnails(photos, imageLoader);
        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is destroyed.
        ButterKnife.reset(this);
    }
}
