package us.mitatia.fragment.content;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CuisineSelectorFragment$ViewHolder$$ViewInjector {
  /**
   * Binds the row's label and arrow. Each view must exist in the row layout.
   */
  public static void inject(Finder finder, CuisineSelectorFragment$ViewHolder target, Object source) {
    target.cuisineText = ((TextView) finder.findRequiredView(source, 2131230839, "field 'mCuisineText'"));
    target.arrow = ((ImageView) finder.findRequiredView(source, 2131230814, "field 'mArrow'"));
  }

  public static void reset(CuisineSelectorFragment$ViewHolder target) {
    target.cuisineText = null;
    target.arrow = null;
  }
}
