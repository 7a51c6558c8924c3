/*
 * Click listener that calls the fragment's followByInstagram for the view it is attached to.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class FindFriendsFragment$$ViewInjector$2 implements View.OnClickListener {
  final FindFriendsFragment fragment;

  FindFriendsFragment$$ViewInjector$2(FindFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.followByInstagram();
  }
}
