/*
 * Wires the three find buttons of an inflated find-restaurant layout to the click handlers of an
 * AddRestaurantToMyListFragment. inject looks up each view by id through the ButterKnife finder
 * and attaches a listener that passes the clicked view on to the target. reset has nothing to
 * clear because only listeners are bound and no view fields are kept.
 */
package us.mitatia.fragment.content;

import android.view.View;

import butterknife.ButterKnife;

import us.mitatia.R;

public class AddRestaurantToMyListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.content.AddRestaurantToMyListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the bound
    // handler in that failure.
    view = finder.findRequiredView(source, R.id.find_by_current_location, "method 'onClickFindByCurrentLocation'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickFindByCurrentLocation(v);
        }
      });
    view = finder.findRequiredView(source, R.id.find_by_map, "method 'onClickFindByMap'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickFindByMap(v);
        }
      });
    view = finder.findRequiredView(source, R.id.find_by_camera_roll, "method 'onClickFindByCameraRoll'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickFindByCameraRoll(v);
        }
      });
  }

    public static void reset(AddRestaurantToMyListFragment target) {
    }
}
