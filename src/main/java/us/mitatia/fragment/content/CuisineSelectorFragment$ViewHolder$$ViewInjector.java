/*
 * Binds a cuisine row holder's text and arrow views from the row view; reset nulls both fields
 * again.
 */
package us.mitatia.fragment.content;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class CuisineSelectorFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, CuisineSelectorFragment$ViewHolder target, Object source) {
    // findRequiredView fails with the given description if either id is absent from the row
    // layout.
    target.cuisineText = ((TextView) finder.findRequiredView(source, R.id.cuisine_text, "field 'cuisineText'"));
    target.arrow = ((ImageView) finder.findRequiredView(source, R.id.arrow, "field 'arrow'"));
  }

  public static void reset(CuisineSelectorFragment$ViewHolder target) {
    target.cuisineText = null;
    target.arrow = null;
  }
}
