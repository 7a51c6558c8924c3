/*
 * Binds the restaurant detail fragment's view fields and click handlers to an inflated view tree,
 * and clears them again. inject looks up each id in source through the Finder, casts the view to
 * the field's type and stores it on target. For the map, the phone number, the two toggles and the
 * back button, it also sets a click listener that forwards to the matching method on target. reset
 * nulls the same fields but leaves the listeners on the views, so inject has to run after
 * inflation and before any field is read.
 */
package us.mitatia.fragment.content;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class RestaurantDetailFragment$$ViewInjector {
  /**
   * findRequiredView throws for an id missing from the layout and names the field or method from
   * the quoted text; each cast after it throws if the layout gives that id a view of another type.
   */
  public static void inject(Finder finder, final us.mitatia.fragment.content.RestaurantDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.restaurant_image, "field 'mRestaurantImage'");
    target.mRestaurantImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.restaurant_name, "field 'mRestaurantName'");
    target.mRestaurantName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_summary, "field 'mSummary'");
    target.mSummary = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.map_area, "field 'mMapArea'");
    // mMapArea and mContent are plain View fields, so they are stored without a cast.
    target.mMapArea = view;
    view = finder.findRequiredView(source, R.id.static_map, "field 'mMap' and method 'onClickMap'");
    target.mMap = (com.android.volley.toolbox.NetworkImageView) view;
    // The anonymous listener captures target, which is why the parameter is final; each click is
    // passed on together with the clicked view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickMap(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tel, "field 'mTel' and method 'onClickTel'");
    target.mTel = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickTel(v);
        }
      });
    view = finder.findRequiredView(source, R.id.open_hours, "field 'mOpenHoursView'");
    target.mOpenHoursView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_address, "field 'mAddress'");
    target.mAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceView'");
    target.mPriceView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_favor, "field 'mGoToggle' and method 'onClickGo'");
    target.mGoToggle = (android.widget.ToggleButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          // The toggle is cast to CompoundButton, which ToggleButton extends, so onClickGo gets
          // the button whose checked state it resets.
          target.onClickGo(
            (android.widget.CompoundButton) v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_visited, "field 'mWentToggle' and method 'onClickWent'");
    target.mWentToggle = (android.widget.ToggleButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickWent(
            (android.widget.CompoundButton) v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.score, "field 'mScore'");
    target.mScore = (us.mitatia.widget.ScoreView) view;
    view = finder.findRequiredView(source, R.id.score_food, "field 'mScoreFood'");
    target.mScoreFood = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.score_service, "field 'mScoreService'");
    target.mScoreService = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.score_decor, "field 'mScoreDecor'");
    target.mScoreDecor = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.error_message, "field 'mErrorMessageView'");
    target.mErrorMessageView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
    // The back button has only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_button, "method 'onClickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickBack(v);
        }
      });
  }

  /**
   * Clears the same eighteen fields that inject sets, so code that tests a field for null can tell
   * no view exists; the listeners stay on the old views.
   */
  public static void reset(us.mitatia.fragment.content.RestaurantDetailFragment target) {
    target.mRestaurantImage = null;
    target.mRestaurantName = null;
    target.mSummary = null;
    target.mMapArea = null;
    target.mMap = null;
    target.mTel = null;
    target.mOpenHoursView = null;
    target.mAddress = null;
    target.mPriceView = null;
    target.mGoToggle = null;
    target.mWentToggle = null;
    target.mScore = null;
    target.mScoreFood = null;
    target.mScoreService = null;
    target.mScoreDecor = null;
    target.mContent = null;
    target.mErrorMessageView = null;
    target.mProgressBar = null;
  }
}
