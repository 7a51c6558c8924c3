/*
 * Binds the three thumbnail views and the see-more text by id, and makes a click on see-more call
 * onClickSeeMore. Each view is required, so a layout missing any of these ids fails injection.
 * reset nulls all four fields once the view is gone.
 */
package us.mitatia.fragment.piece;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class PhotosFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.mitatia.fragment.piece.PhotosFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.see_more, "field 'seeMore' and method 'onClickSeeMore'");
    target.seeMore = (TextView) view;
    view.setOnClickListener(new PhotosFragment$$ViewInjector$1(target));
  }

  public static void reset(us.mitatia.fragment.piece.PhotosFragment target) {
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.seeMore = null;
  }
}
