/*
 * Binds the fragment's view fields to views found by id in a layout source, wires two click
 * handlers, and clears those fields again. inject looks up each view with findRequiredView, whose
 * description string names the field or method in ButterKnife's error when the view is absent.
 * reset nulls the seven fields but does not detach the listeners from the views.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class BaseFollowBySocialServiceFragment$$ViewInjector {
  public static void inject(Finder finder, final us.mitatia.fragment.content.BaseFollowBySocialServiceFragment target, Object source) {
    target.mFriendsCountView = (TextView) finder.findRequiredView(source, R.id.friends_count, "field 'mFriendsCountView'");
    View view;
    // One lookup of the friend list serves both the field and the item-click handler.
    view = finder.findRequiredView(source, R.id.friend_list, "field 'mUsersView' and method 'onItemClick'");
    target.mUsersView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new BaseFollowBySocialServiceFragment$$ViewInjector$1(target));
    target.mNotFoundView = finder.findRequiredView(source, R.id.not_found, "field 'mNotFoundView'");
    target.mFoundView = finder.findRequiredView(source, R.id.found, "field 'mFoundView'");
    target.mMessageView = (TextView) finder.findRequiredView(source, R.id.message, "field 'mMessageView'");
    target.mErrorMessageView = (TextView) finder.findRequiredView(source, R.id.error_message, "field 'mErrorMessageView'");
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    // The follow-all view is looked up only for its click handler, so no field holds it and reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.follow_all, "method 'onClickFollowAll'");
    view.setOnClickListener(new BaseFollowBySocialServiceFragment$$ViewInjector$2(target));
  }

  public static void reset(us.mitatia.fragment.content.BaseFollowBySocialServiceFragment target) {
    target.mFriendsCountView = null;
    target.mUsersView = null;
    target.mNotFoundView = null;
    target.mFoundView = null;
    target.mMessageView = null;
    target.mErrorMessageView = null;
    target.mProgressBar = null;
  }
}
