/*
 * Forwards item clicks on the friend list to the fragment's onItemClick, passing the parent,
 * clicked view, position and id through unchanged.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.AdapterView;

final class BaseFollowBySocialServiceFragment$$ViewInjector$1 implements AdapterView.OnItemClickListener {
  BaseFollowBySocialServiceFragment$$ViewInjector$1(BaseFollowBySocialServiceFragment fragment) {
    this.fragment = fragment;
  }

  final BaseFollowBySocialServiceFragment fragment;

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }
}
