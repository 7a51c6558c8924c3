/*
 * Binds FilterFragment's layout views to its package-visible fields and wires clicks and touches
 * to its handler methods. inject runs after inflation, and reset clears the view fields when the
 * view is destroyed. Each lookup is required, so an id missing from the layout makes the finder
 * fail, reporting the quoted description. Each cast follows the view type the field or handler
 * expects.
 */
package us.mitatia.fragment.piece;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import us.mitatia.R;

public class FilterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.piece.FilterFragment target, Object source) {
    View view;
    // Holds the two toggles; FilterFragment shows it only in my-list mode.
    view = finder.findRequiredView(source, R.id.go_went_area, "field 'goWentArea'");
    target.goWentArea = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.price, "field 'priceView' and method 'onSelectPrice'");
    target.priceView = (TextView) view;
    // Price, area and cuisine labels each forward clicks to their own select handler, which asks
    // the target to open the matching picker.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onSelectPrice(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_favor, "field 'goToggle'");
    target.goToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.btn_visited, "field 'wentToggle'");
    target.wentToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.area, "field 'areaView' and method 'onSelectArea'");
    target.areaView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onSelectArea(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.cuisine, "field 'cuisineView' and method 'onSelectCuisine'");
    target.cuisineView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onSelectCuisine(
            v
          );
        }
      });
    // The apply button has no field; the clicked view is cast to Button to match the onClickApply
    // parameter.
    view = finder.findRequiredView(source, R.id.apply_button, "method 'onClickApply'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClickApply(
            (Button) v
          );
        }
      });
    // A touch listener, not a click listener: each touch event on the blank area, down included,
    // reaches onClickSpace, which returns true and so consumes it.
    view = finder.findRequiredView(source, R.id.filter_space, "method 'onClickSpace'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View v, 
          MotionEvent event
        ) {
          return target.onClickSpace(
            v
          );
        }
      });
  }

  /**
   * Only the six view fields are cleared; the apply button and the blank area never had fields.
   */
  public static void reset(us.mitatia.fragment.piece.FilterFragment target) {
    target.goWentArea = null;
    target.priceView = null;
    target.goToggle = null;
    target.wentToggle = null;
    target.areaView = null;
    target.cuisineView = null;
  }
}
