/*
 * Relays clicks on the follow-all view to the fragment's onClickFollowAll, handing over the
 * clicked view.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class BaseFollowBySocialServiceFragment$$ViewInjector$2 implements View.OnClickListener {
  BaseFollowBySocialServiceFragment$$ViewInjector$2(BaseFollowBySocialServiceFragment fragment) {
    this.fragment = fragment;
  }

  final BaseFollowBySocialServiceFragment fragment;

  @Override public void onClick(View view) {
    fragment.onClickFollowAll(view);
  }
}
