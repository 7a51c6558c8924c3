/*
 * Click listener that calls the fragment's followByFacebook for the view it is attached to.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class FindFriendsFragment$$ViewInjector$1 implements View.OnClickListener {
  final FindFriendsFragment fragment;

  FindFriendsFragment$$ViewInjector$1(FindFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.followByFacebook();
  }
}
