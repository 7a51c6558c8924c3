/*
 * Binds the tutorial layout's page indicator, pager and header image to the fragment's fields by
 * id and wires the skip view's click to onClickSkip. reset nulls the three fields so the destroyed
 * view is released.
 */
package us.mitatia.fragment.content;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import us.mitatia.R;

public class TutorialFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, TutorialFragment fragment, Object source) {
      fragment.indicator = (CirclePageIndicator)finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
      fragment.pager = (ViewPager)finder.findRequiredView(source, R.id.pager, "field 'pager'");
      fragment.headerImage = (ImageView)finder.findRequiredView(source, R.id.tutorial_header_image, "field 'headerImage'");
      // The skip view is only given a listener and is not stored in a field.
      finder.findRequiredView(source, R.id.skip_tutorial, "method 'onClickSkip'").setOnClickListener(new TutorialFragment$$ViewInjector$1(fragment));
   }

   public static void reset(TutorialFragment fragment) {
      fragment.indicator = null;
      fragment.pager = null;
      fragment.headerImage = null;
   }
}
