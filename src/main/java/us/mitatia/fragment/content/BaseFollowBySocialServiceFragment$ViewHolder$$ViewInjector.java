/*
 * Fills a row holder's six view fields by looking up each id in the row view with
 * findRequiredView, and nulls them again in reset. Each description string names its field for
 * ButterKnife's error when a view is absent.
 */
package us.mitatia.fragment.content;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class BaseFollowBySocialServiceFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final us.mitatia.fragment.content.BaseFollowBySocialServiceFragment$ViewHolder target, Object source) {
    target.userIcon = (ImageView) finder.findRequiredView(source, R.id.image, "field 'userIcon'");
    target.userName = (TextView) finder.findRequiredView(source, R.id.name, "field 'userName'");
    target.socialUserName = (TextView) finder.findRequiredView(source, R.id.social_user_name, "field 'socialUserName'");
    target.went = (TextView) finder.findRequiredView(source, R.id.went, "field 'went'");
    target.go = (TextView) finder.findRequiredView(source, R.id.go, "field 'go'");
    // This follow button is the view that getView later gives a click listener.
    target.followButton = (Button) finder.findRequiredView(source, R.id.follow_button, "field 'followButton'");
  }

  public static void reset(us.mitatia.fragment.content.BaseFollowBySocialServiceFragment$ViewHolder target) {
    target.userIcon = null;
    target.userName = null;
    target.socialUserName = null;
    target.went = null;
    target.go = null;
    target.followButton = null;
  }
}
