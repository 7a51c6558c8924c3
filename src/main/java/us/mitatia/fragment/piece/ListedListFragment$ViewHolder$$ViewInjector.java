/*
 * Binds the thumbnail, name and score views of one inflated user row onto the holder's fields.
 * Each lookup is required, so a row layout missing any of these ids fails injection. reset nulls
 * all three fields again.
 */
package us.mitatia.fragment.piece;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class ListedListFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ListedListFragment$ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'thumbnail'");
    target.thumbnail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = (TextView) view;
  }

  public static void reset(ListedListFragment$ViewHolder target) {
    target.thumbnail = null;
    target.name = null;
    target.score = null;
  }
}
