/*
 * Fragment that shows one posted review (a Favorite): its score on a rating bar and as text, its
 * note, and a swipeable pager of its photos. The favorite comes from the "favorite" parcelable
 * argument in onCreate or from a showFavorite call. If the views are not injected yet, it is held
 * in the favorite field, and onActivityCreated shows it after onCreateView has injected them.
 * ButterKnife binds the widget fields in onCreateView and resets them in onDestroyView.
 */
package us.mitatia.fragment.piece;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import us.mitatia.R;
import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.Favorite;
import us.mitatia.model.Photo;

public class PostedReviewFragment extends NestedFragment {

    // injected by PostedReviewFragment$$ViewInjector
    RatingBar scoreBar;
    TextView scoreText;
    TextView commentText;
    CirclePageIndicator indicator;
    ViewPager pager;

    ViewGroup rootView;
    Favorite favorite;

    /**
     * Shows the given favorite, or keeps it until the views are injected.
     * @param favorite favorite to show
     */
    public void showFavorite(Favorite favorite) {
        // scoreBar stands in for all injected views: it is null until onCreateView injects them.
        if (scoreBar == null) {
            this.favorite = favorite;
        } else {
            final float rating = favorite.getScore();
            // The rating bar update is posted to the main looper instead of being set directly, so
            // it runs as a later main-thread message.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new PostedReviewFragment$1(this, rating));
            // A positive score is shown as its number in gold; 0 or below shows the unscored text
            // in gray.
            if (rating > 0f) {
                scoreText.setTextColor(getResources().getColor(R.color.favorite_gold));
                scoreText.setText(String.valueOf(favorite.getScore()));
            } else {
                scoreText.setTextColor(getResources().getColor(R.color.dark_gray));
                scoreText.setText(R.string.general_unscored);
            }
            commentText.setText(favorite.getNote());
            List<Photo> photos = favorite.getPhotos();
            PostedReviewFragment$PhotoPagerAdapter adapter = new PostedReviewFragment$PhotoPagerAdapter(getActivity(), photos, requestQueue);
            // With null or empty photos the pager is hidden and the indicator is never attached to
            // it.
            if (photos != null && !photos.isEmpty()) {
                pager.setAdapter(adapter);
                indicator.setViewPager(pager);
            } else {
                pager.setVisibility(View.GONE);
            }
            // The root view is made visible only after every field has been bound.
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On activity created.
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows a favorite kept from the arguments or from an early showFavorite call, now that
        // the views exist.
        if (favorite != null) {
            showFavorite(favorite);
        }
    }

    /**
     * On create.
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            favorite = args.getParcelable("favorite");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then binds the widget fields found under this
        // root.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_review_posted, null);
        ButterKnife.inject(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
